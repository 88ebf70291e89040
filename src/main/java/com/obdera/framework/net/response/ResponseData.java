/*
 * Holds one request result; a new instance starts unsuccessful with a null list, which is exactly
 * what the error paths deliver.
 */
package com.obdera.framework.net.response;

import java.util.List;

/**
 * 一次请求的结果：是否成功，及解析出的数据列表
 */
public class ResponseData<T> {

    private boolean success;
    private List<T> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
