/*
 * Loading overlay: inflates a layout with one text line into this frame, starts hidden, and lets
 * callers change the text.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 加载中视图：盖在界面内容上，基类的showLoadingView()/hideLoadingView()显示和隐藏它
 */
public class BaseLoadingView extends FrameLayout {

    private final TextView loadingText;

    public BaseLoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.base_loading_view, this);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // Clickable so that while visible it swallows touches aimed at the content below.
        setClickable(true);
        setVisibility(GONE);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
