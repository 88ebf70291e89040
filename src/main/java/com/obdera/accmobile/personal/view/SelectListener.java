/*
 * A holder interface for the result callback of selection dialogs.
 */
package com.obdera.accmobile.personal.view;

/**
 * 选择框的结果回调
 */
public interface SelectListener {

    /**
     * T is whatever the dialog lets the user choose.
     */
    interface Callback<T> {
        void onSelected(T selected);
    }
}
