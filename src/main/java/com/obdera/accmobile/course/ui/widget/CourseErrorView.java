/*
 * Compound view that inflates the base error layout into itself and exposes the message text and
 * the retry click. Both child views are looked up once, in the constructor.
 */
package com.obdera.accmobile.course.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 课件列表的出错、空数据提示：提示语和重新加载按钮
 */
public class CourseErrorView extends LinearLayout {

    private final TextView messageView;
    private final View retryButton;

    public CourseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as the attached root, so the IDs looked up next must exist in
        // that layout.
        LayoutInflater.from(context).inflate(R.layout.base_error_view, this, true);
        messageView = (TextView) findViewById(R.id.error_text);
        retryButton = findViewById(R.id.error_retry);
    }

    public void setErrorMsg(String message) {
        messageView.setText(message);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
