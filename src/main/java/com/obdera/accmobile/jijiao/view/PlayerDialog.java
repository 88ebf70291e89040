/*
 * Dialog showing the ji_player_dialog layout, whose setters fill the image, exam name and limit
 * views. It wires no clicks itself, so callers attach listeners to the close and exam buttons it
 * exposes.
 */
package com.obdera.accmobile.jijiao.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 考试提醒对话框：图片、考试名称、考试期限，关闭和去考试两个按钮
 */
public class PlayerDialog extends Dialog {

    public PlayerDialog(Activity activity) {
        super(activity);
        // Every setter and getter below looks up its view by id in this layout, so they only work
        // after the content view is set here.
        setContentView(R.layout.ji_player_dialog);
    }

    public void setExamName(String examName) {
        ((TextView) findViewById(R.id.ji_dialog_exam_name)).setText(examName);
    }

    public void setLimit(String limit) {
        ((TextView) findViewById(R.id.ji_dialog_limit)).setText(limit);
    }

    public void setImageResource(int resId) {
        ((ImageView) findViewById(R.id.ji_dialog_image)).setImageResource(resId);
    }

    public View getCloseButton() {
        return findViewById(R.id.ji_dialog_close);
    }

    public View getExamButton() {
        return findViewById(R.id.ji_dialog_exam);
    }
}
