/*
 * Shows the replies or likes of one message in a CommentListFragment placed in the fl_comment_list
 * container. The message arrives as a serialized extra and is kept in a public field. The type
 * extra picks the title, where only "0" gives the likes title and anything else the reply title,
 * and it is also handed to the fragment.
 */
package com.obdera.accmobile.message.ui.activities;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.message.entity.MessageDetail;
import com.obdera.accmobile.message.ui.fragments.CommentListFragment;

/**
 * 一条消息的回复（extra "type"为"1"，可以回复）或赞（"0"）；extra "messageDetail"是这条消息
 */
public class CommentAndPraiseDetailActivity extends BaseModelFragmentActivity {

    public MessageDetail messageDetail;
    private String type;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment_praise_detail);
    }

    @Override
    protected void init() {
        messageDetail = (MessageDetail) getIntent().getSerializableExtra("messageDetail");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("0".equals(type) ? "赞" : "回复");
    }

    @Override
    protected void updateUI() {
        CommentListFragment<MessageDetail> fragment = new CommentListFragment<>();
        fragment.setType(type);
        replace(fragment, R.id.fl_comment_list);
    }
}
