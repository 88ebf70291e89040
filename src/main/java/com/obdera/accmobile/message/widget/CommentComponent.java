/*
 * Vertical layout that fills itself with one text row per reply or like of a message, fetched
 * through the config's list API. It can also place a reply bar in the config's root layout. The
 * constructor adds the bar first, only when appending is requested and a save API exists, then
 * starts the first load. Sending trims the input and posts it with the uid and message id. On
 * success it clears the input, reloads the rows and notifies the callback.
 */
package com.obdera.accmobile.message.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.message.entity.CommentConfig;
import com.obdera.accmobile.message.entity.MessageDetail;
import com.obdera.accmobile.message.net.request.MessageRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.utils.ToastUtil;

/**
 * 一条消息的回复或赞的列表（按config的列表接口取，每行"发送人：内容"）。isAppend且有保存接口时，
 * 在config的根布局底部放回复输入框，发送成功后重新取列表并回调OnSaveSuccessCallback
 */
public class CommentComponent<S> extends LinearLayout {

    private final Activity activity;
    private final CommentConfig config;
    private final String type;
    /**
     * Null when no input bar was added; only the bar's send button calls save, which reads it.
     */
    private EditText inputView;
    private OnSaveSuccessCallback saveSuccessCallback;

    /**
     * @param type       "1"回复，"0"赞
     * @param focusInput 为true时输入框一出现就获得焦点
     */
    public CommentComponent(Activity activity, CommentConfig config, boolean isAppend, String type, boolean focusInput) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.type = type;
        setOrientation(VERTICAL);
        if (isAppend && config.getSaveApi() != null) {
            addInput(focusInput);
        }
        load();
    }

    public void setSaveSuccessCallback(OnSaveSuccessCallback saveSuccessCallback) {
        this.saveSuccessCallback = saveSuccessCallback;
    }

    private void addInput(boolean focusInput) {
        // Inflated with the root as parent but not attached, so it gets RelativeLayout params that
        // can take the bottom rule before addView.
        View inputBar = LayoutInflater.from(activity).inflate(R.layout.message_comment_input, config.getRootView(), false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputBar.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        config.getRootView().addView(inputBar, lp);
        inputView = (EditText) inputBar.findViewById(R.id.et_comment_input);
        if (config.getNickname() != null) {
            inputView.setHint("回复 " + config.getNickname() + "：");
        }
        if (focusInput) {
            inputView.requestFocus();
        }
        inputBar.findViewById(R.id.btn_comment_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** 取列表并显示 */
    private void load() {
        if (config.getListApi() == null) {
            return;
        }
        // The message id is sent as msID on every load, so the reload after a save fetches the
        // same message.
        config.getListApi().addParam("msID", config.getExtra());
        new MessageRequest<MessageDetail>(config.getListApi(), new ResponseCallback<MessageDetail>() {
            @Override
            public void onResponse(ResponseData<MessageDetail> data) {
                // Old rows are cleared only when a reply arrives, so the previous list stays
                // visible while a reload is in flight.
                removeAllViews();
                if (!data.isSuccess()) {
                    addRow("加载失败");
                    return;
                }
                // An empty list shows one placeholder row, and the loop below then adds nothing.
                if (data.getList().isEmpty()) {
                    addRow("0".equals(type) ? "还没有人赞过" : "暂无回复");
                }
                for (MessageDetail detail : data.getList()) {
                    // Example: for likes a row shows just the sender name; for replies it shows
                    // "name：content".
                    addRow("0".equals(type) ? detail.getSenderName() : detail.getSenderName() + "：" + detail.getContent());
                }
            }
        }).execute();
    }

    private void addRow(String text) {
        TextView row = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, this, false);
        row.setText(text);
        addView(row);
    }

    private void save() {
        // Input that is empty or only whitespace is rejected before any request is made.
        final String content = inputView.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.showToast(activity, "请输入回复内容");
            return;
        }
        config.getSaveApi().addParam("uid", UserSession.getUid());
        config.getSaveApi().addParam("msID", config.getExtra());
        config.getSaveApi().addParam("content", content);
        new MessageRequest<Object>(config.getSaveApi(), new ResponseCallback<Object>() {
            @Override
            public void onResponse(ResponseData<Object> data) {
                if (!data.isSuccess()) {
                    ToastUtil.showToast(activity, "回复失败");
                    return;
                }
                // The input is cleared only after the server reports success, so a failed reply
                // keeps the typed text.
                inputView.setText("");
                load();
                if (saveSuccessCallback != null) {
                    saveSuccessCallback.onSaveSuccess();
                }
            }
        }).execute();
    }

    public interface OnSaveSuccessCallback {
        void onSaveSuccess();
    }
}
