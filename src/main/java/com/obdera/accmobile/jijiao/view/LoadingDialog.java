/*
 * Dialog built in code from a padded row holding a spinner and one line of text. It is obtained
 * through create() and configured with the cancel and text setters.
 */
package com.obdera.accmobile.jijiao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框：转圈和一行提示
 */
public class LoadingDialog extends Dialog {

    private final TextView loadingText;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        // Sixteen density-independent pixels converted to pixels, for example 32 pixels on a
        // density-2 screen. The value is used for the outer padding and for the gap before the
        // text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        loadingText.setPadding(padding, 0, 0, 0);
        content.addView(loadingText);
        setContentView(content);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
