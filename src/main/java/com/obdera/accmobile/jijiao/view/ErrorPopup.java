/*
 * Popup showing a message with a confirm button and a cancel button that just dismisses it.
 * Callers set the text and the confirm action, optionally hide cancel, then show the popup.
 */
package com.obdera.accmobile.jijiao.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 出错提示框：一段提示，确定和取消两个按钮（setSingleButton()后只有确定）；取消关闭提示框
 */
public class ErrorPopup extends PopupWindow {

    public ErrorPopup(Activity activity) {
        // Full width, content height and focusable. A background drawable is set so that outside
        // touches and back can dismiss the popup, and the transparent colour leaves the look to
        // the layout.
        super(LayoutInflater.from(activity).inflate(R.layout.ji_error_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.ji_error_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        ((TextView) getContentView().findViewById(R.id.ji_error_message)).setText(message);
    }

    public void setSingleButton() {
        getContentView().findViewById(R.id.ji_error_cancel).setVisibility(View.GONE);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // Confirm does not dismiss the popup by itself, so the listener has to call dismiss() if
        // the popup should close.
        getContentView().findViewById(R.id.ji_error_confirm).setOnClickListener(listener);
    }
}
