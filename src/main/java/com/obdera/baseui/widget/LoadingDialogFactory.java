/*
 * Builds a ProgressDialog with the given message that outside touches cannot dismiss; the caller
 * shows and dismisses it.
 */
package com.obdera.baseui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 创建"加载中"对话框
 */
public class LoadingDialogFactory {

    public static ProgressDialog create(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The back key can still cancel it, since setCancelable() is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
