/*
 * Wraps a single integer option value that a request can supply through createOption.
 */
package com.obdera.framework.net.request;

/**
 * 请求选项，由请求的createOption()给出
 */
public class RequestOption<S> {

    private final int option;

    public RequestOption(int option) {
        this.option = option;
    }
}
