/*
 * A dialog whose body is a LoginDialogContent built in onCreate, sized to three quarters of the
 * display width and centred. The title and message setters and the button getters reach into
 * content. They only work after onCreate has run, which happens when the dialog is first created
 * or shown; before that, content is null.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.obdera.baseui.widget.BaseDialog;

/**
 * 带标题、消息和取消/退出按钮的对话框
 */

public class LoginDialog extends BaseDialog {
    public LoginDialogContent content;

    public LoginDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new LoginDialogContent(getContext());
        setContentView(content.getView());

        int w = getWindow().getWindowManager().getDefaultDisplay()
                .getWidth();
        // The width is 3/4 of the display in integer math: on a 1080 px display the dialog is 810
        // px wide.
        setWidthAndGravity(w * 3 / 4, Gravity.CENTER);
    }

    public void setDialogTitle(String title) {
        content.titleView.setText(title);
    }

    public void setDialogMessage(String message) {
        content.messageView.setText(message);
    }

    public TextView getExitButton() {
        return content.exitView;
    }

    public TextView getCancelButton() {
        return content.cancelView;
    }

}
