/*
 * Shows a tip dialog whose layout holds a header, a message, a footer and a confirm button;
 * callers fill and wire these through the getters.
 */
package com.obdera.accmobile.course.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 课件提示框：标题、提示语、底部说明和确定按钮
 */
public class CwareTipDialog extends Dialog {

    public CwareTipDialog(Activity activity) {
        super(activity);
        // The content is set in the constructor, so the getters find their views even before
        // show().
        setContentView(R.layout.dialog_cware_tip);
    }

    public View getHeaderView() {
        return findViewById(R.id.tv_cware_tip_header);
    }

    public TextView getMessageView() {
        return (TextView) findViewById(R.id.tv_cware_tip_message);
    }

    public View getFooterView() {
        return findViewById(R.id.tv_cware_tip_footer);
    }

    public View getConfirmButton() {
        return findViewById(R.id.tv_cware_tip_confirm);
    }
}
