/*
 * A confirmation dialog before sending a log. The owner fills in the path and file details, then
 * supplies the send action. Cancel and send both dismiss the dialog, and send then runs the
 * owner's listener.
 */
package com.obdera.accmobile.personal.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.baseui.widget.BaseDialog;

import java.io.File;

/**
 * 发送日志的确认框：显示日志文件的路径、大小和修改时间，“发送”调用setOnSendClickListener给出的动作
 */
public class SendLogDialog extends BaseDialog {

    private final TextView pathView;
    private final TextView infoView;
    private final View sendButton;

    public SendLogDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_send_log);
        pathView = (TextView) findViewById(R.id.send_log_path);
        infoView = (TextView) findViewById(R.id.send_log_info);
        sendButton = findViewById(R.id.send_log_send);
        findViewById(R.id.send_log_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only displays the path; it does not check the file. setLogInfo checks it separately.
     */
    public void setLogPath(String path) {
        pathView.setText(path);
    }

    /** 日志文件的大小和修改时间；文件不存在时提示 */
    public void setLogInfo(String path) {
        File file = new File(path);
        // isFile() is false both for a missing path and for a directory, so both show the "file
        // does not exist" text. For a 2048-byte file, the text is "2048 字节，" followed by the
        // modification time formatted as yyyy-MM-dd HH:mm.
        infoView.setText(file.isFile() ? file.length() + " 字节，"
                + DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()) : "日志文件不存在");
    }

    /**
     * Each call replaces the previous send action. Until it is called, the send button has no
     * click handler.
     */
    public void setOnSendClickListener(final View.OnClickListener listener) {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action runs, so the action can open new UI
                // without this dialog on top.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
