/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): the error of a Weibo authorisation.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
