/*
 * Inflates dialog_call and gathers its text view and two buttons into a holder that callers edit
 * directly. Cancel is wired in the constructor, but confirm does nothing until setConfirmListener
 * is called.
 */
package com.obdera.accmobile.personal.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.baseui.widget.BaseDialog;

/**
 * 提示对话框：一段文字，“确定”“取消”两个按钮。调用者经getHolder()设置文字和按钮，
 * setConfirmListener()设置确定的动作；取消默认关闭对话框。
 */
public class CallDialog extends BaseDialog {

    private final CallDialogHolder holder;

    public CallDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_call);
        holder = new CallDialogHolder();
        holder.contentView = (TextView) findViewById(R.id.call_dialog_content);
        holder.confirmButton = (TextView) findViewById(R.id.call_dialog_confirm);
        holder.cancelButton = (TextView) findViewById(R.id.call_dialog_cancel);
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses cancel() rather than dismiss(), so an OnCancelListener set on the
                // dialog also runs.
                cancel();
            }
        });
    }

    public CallDialogHolder getHolder() {
        return holder;
    }

    /**
     * Replaces any earlier listener. The dialog does not close on its own here, so the listener
     * must dismiss it when that is wanted.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        holder.confirmButton.setOnClickListener(listener);
    }

    /** 对话框的文字和按钮 */
    public static class CallDialogHolder {
        public TextView contentView;
        public TextView confirmButton;
        public TextView cancelButton;
    }
}
