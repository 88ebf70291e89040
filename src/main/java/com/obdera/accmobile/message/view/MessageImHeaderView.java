/*
 * Header with three shortcut buttons and an unread badge, inflated into itself in the constructor.
 * All three buttons route through one onClick that forwards to the listener, and it does nothing
 * until a listener is set. The badge starts hidden and is driven by a string count, which
 * getUnReadCount fills from ImMessageFragment.
 */
package com.obdera.accmobile.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.message.ui.fragments.ImMessageFragment;

/**
 * 消息页顶部的快捷入口：回复我的、赞我的、在线咨询，以及未读推送消息数
 */
public class MessageImHeaderView extends LinearLayout implements View.OnClickListener {

    private final TextView unreadView;
    private OnHeaderItemActionListener listener;

    public MessageImHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_message_im_header, this, true);
        findViewById(R.id.tv_header_reply).setOnClickListener(this);
        findViewById(R.id.tv_header_praise).setOnClickListener(this);
        findViewById(R.id.tv_header_chat).setOnClickListener(this);
        unreadView = (TextView) findViewById(R.id.tv_unread_notice);
        unreadView.setVisibility(GONE);
    }

    public void setHeaderItemActionListener(OnHeaderItemActionListener listener) {
        this.listener = listener;
    }

    /** 显示未读数；为空或"0"时隐藏 */
    public void setTvUnreadCountNotice(String count) {
        unreadView.setText(count);
        // Example: "3" shows the badge with 3, while "", null or "0" hide it.
        unreadView.setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? GONE : VISIBLE);
    }

    /** 取当前用户的未读推送消息数并显示 */
    public int getUnReadCount() {
        // Updates the badge as a side effect before returning the number, so callers get both at
        // once.
        int count = ImMessageFragment.getUnreadPushCount();
        setTvUnreadCountNotice(count + "");
        return count;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_header_reply) {
            listener.onReplyClick();
        } else if (v.getId() == R.id.tv_header_praise) {
            listener.onPraiseClick();
        } else {
            listener.onChatClick();
        }
    }

    public interface OnHeaderItemActionListener {
        void onReplyClick();

        void onPraiseClick();

        void onChatClick();
    }
}
