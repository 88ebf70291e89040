/*
 * Returns the device's System.currentTimeMillis as the current time.
 */
package com.obdera.accmobile.personal.common;

/**
 * 服务器的当前时间（毫秒），与服务器给出的有效期（如短信验证码）比较用；服务器与本机用同一时钟
 */
public class ServerTime {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
