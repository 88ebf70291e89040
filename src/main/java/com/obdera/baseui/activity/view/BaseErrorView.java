/*
 * Overlay shown on failure: the constructor inflates a message text and a retry button into this
 * frame and starts hidden, and the setters change the message, the retry handler, its label and
 * its visibility.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 出错或没有数据时盖在界面内容上的视图：一行提示和一个重试按钮。
 * 基类的showErrorView()/hideErrorView()显示和隐藏它。
 */
public class BaseErrorView extends FrameLayout {

    private final TextView errorText;
    private final TextView retryButton;

    public BaseErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.base_error_view, this);
        errorText = (TextView) findViewById(R.id.error_text);
        retryButton = (TextView) findViewById(R.id.error_retry);
        // Clickable so touches on the visible overlay are consumed and do not reach the content
        // under it.
        setClickable(true);
        // Starts GONE; the page shows it only through showErrorView().
        setVisibility(GONE);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button takes no space.
     */
    public void setRetryVisible(boolean visible) {
        retryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRetryText(String text) {
        retryButton.setText(text);
    }
}
