/*
 * Callback for a quota lookup, called once with either a result or a failure.
 */
package com.obdera.accmobile.faq.quota;

/**
 * 额度查询的结果
 */
public interface QuotaCallback<T> {

    void onFailure();

    void onSuccess(T result);
}
