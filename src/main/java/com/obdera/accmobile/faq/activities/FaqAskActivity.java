package com.obdera.accmobile.faq.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.faq.entity.FaqAskInfo;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 提问：extra "askinfo"（FaqAskInfo）给出针对的题目，写下问题后提交（FAQ_ASK）。
 * 提交成功时结果码为2，并发出"FAQ_UPLOAD_SECC"
 */
public class FaqAskActivity extends BaseModelActivity {

    private FaqAskInfo askInfo;
    private EditText contentEdit;

    @Override
    protected void initContentView() {
        setContentView(R.layout.faq_ask_activity);
    }

    @Override
    protected void initData() {
        askInfo = (FaqAskInfo) getIntent().getSerializableExtra("askinfo");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("提问");
        ((TextView) findViewById(R.id.faq_ask_title)).setText(askInfo.getTitle());
        contentEdit = (EditText) findViewById(R.id.faq_ask_content);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.faq_ask_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(contentEdit.getText().toString().trim());
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void submit(String content) {
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入问题内容");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getUid());
        params.put("userName", askInfo.getUserName());
        params.put("askType", String.valueOf(askInfo.getAskType()));
        params.put("boardID", askInfo.getBoardId());
        params.put("topicID", askInfo.getTopicId());
        params.put("categoryID", askInfo.getCategoryId());
        params.put("majorID", askInfo.getMajorId());
        params.put("title", askInfo.getTitle());
        params.put("content", content);
        ConfigUtil config = ConfigUtil.getInstance();
        new StringRequestTask(1, config.getString("mobileapi") + config.getString("FAQ_ASK"), params) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.optString("code"))) {
                        ToastUtil.showToast(FaqAskActivity.this, "提问成功");
                        setResult(2);
                        EventBus.getDefault().post(new Bundle(), "FAQ_UPLOAD_SECC");
                        finish();
                    } else {
                        ToastUtil.showToast(FaqAskActivity.this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(FaqAskActivity.this, "提问失败，请稍后重试");
            }
        }.execute();
    }
}
