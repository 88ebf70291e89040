/*
 * Lenient number parsing: any failure, including null input, gives zero instead of an exception.
 */
package com.obdera.framework.util;

/**
 * 数字转换
 */
public class IntUtil {

    /** 转不了时为0 */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "mm:ss"或"hh:mm:ss"转成秒 */
    public static int parseSeconds(String time) {
        int seconds = 0;
        for (String part : time.split(":")) {
            // Each part shifts the total by base 60: "1:02:03" gives (1*60+2)*60+3 = 3723; a part
            // that cannot be parsed counts as 0.
            seconds = seconds * 60 + parseInt(part);
        }
        return seconds;
    }
}
