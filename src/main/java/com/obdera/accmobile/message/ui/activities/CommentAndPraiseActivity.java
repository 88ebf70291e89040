package com.obdera.accmobile.message.ui.activities;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 评论和赞：extra "type"为"1"时是回复我的，"0"时是赞我的，"4"时是我的圈子
 */
public class CommentAndPraiseActivity extends BaseModelFragmentActivity {

    private String type;

    @Override
    protected void setContentView() {
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void findViews() {
        String title = "我的圈子";
        if ("1".equals(type)) {
            title = "回复我的";
        } else if ("0".equals(type)) {
            title = "赞我的";
        }
        titleBar.getTitleView().setText(title);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void updateUI() {
    }
}
