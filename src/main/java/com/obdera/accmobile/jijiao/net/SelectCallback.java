/*
 * Reports one chosen item of type T back to the caller.
 */
package com.obdera.accmobile.jijiao.net;

/**
 * 选中了一项
 */
public interface SelectCallback<T> {

    void onSelect(T item);
}
