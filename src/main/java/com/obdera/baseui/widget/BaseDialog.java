/*
 * Dialog without a title bar; setWidthAndGravity() edits the window's layout params to set its
 * width and placement.
 */
package com.obdera.baseui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 无标题的对话框基类，可设置窗口宽度和位置
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Requested in the constructor because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setWidthAndGravity(int width, int gravity) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Pixels or a LayoutParams constant such as MATCH_PARENT.
        params.width = width;
        params.gravity = gravity;
        getWindow().setAttributes(params);
    }
}
