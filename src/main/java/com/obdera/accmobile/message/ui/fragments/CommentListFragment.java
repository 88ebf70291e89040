package com.obdera.accmobile.message.ui.fragments;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.framework.util.DensityUtil;
import com.obdera.accmobile.message.entity.CommentConfig;
import com.obdera.accmobile.message.entity.MessageDetail;
import com.obdera.accmobile.message.net.api.MessageApi;
import com.obdera.accmobile.message.ui.activities.CommentAndPraiseDetailActivity;
import com.obdera.accmobile.message.widget.CommentComponent;
import com.obdera.baseui.activity.delegate.ActivityDelegate;

public class CommentListFragment<S> extends BaseFragment {
    private String type;

    public CommentComponent<S> getCommentComponent() {
        return commentComponent;
    }

    private CommentComponent<S> commentComponent;


    private OnCommentSavedListener callback;


    /**
     * setType must be called before this runs, because setupComments reads type.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.message_parise_and_comment_list_fragment);

        initViews();

        initListeners();

        initExtras();

        setupComments();

    }

    private void initViews() {

    }


    private void initListeners() {

    }

    private void initExtras() {

    }

    /**
     * 设置评论
     */
    private void setupComments() {
        final CommentConfig config = new CommentConfig();
        // Throws ClassCastException if this fragment is hosted by any other activity.
        CommentAndPraiseDetailActivity parent = (CommentAndPraiseDetailActivity) getActivity();

        MessageDetail detail = parent.messageDetail;

        // Without message details the config has no extra or nickname set.
        if (detail != null) {
            config.setExtra(detail.getExtra());
            config.setNickname(detail.getNickname());
        }
        boolean isAppend = true;
        // 回复列表
        if ("1".equals(type)) {
            config.setListApi(MessageApi.MESSAGE_GET_REPLAY_LIST);
            config.setSaveApi(MessageApi.MESSAGE_SAVE_REPLY_MASSAGE_BYMSID);
        }
        //赞列表
        else if ("0".equals(type)) {
            config.setListApi(MessageApi.MESSAGE_GET_GOOD_LIST_BY_MSID);
            isAppend = false;
        }
        config.setRootView((RelativeLayout) findView(R.id.rl_root_view));

        commentComponent = new CommentComponent<S>(getActivity(), config, isAppend, type, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout listContainer = (LinearLayout) findView(R.id.ll_lv_container);
        listContainer.addView(commentComponent, lp);

        // Bottom padding of 50dp, converted to pixels for this screen's density.
        listContainer.setPadding(0, 0, 0, DensityUtil.dp2px(50));
        // 添加成功
        commentComponent.setSaveSuccessCallback(new CommentComponent.OnSaveSuccessCallback() {
            @Override
            public void onSaveSuccess() {
                // The listener is optional; saves still succeed when none is set.
                if (callback != null) {
                    callback.onSaved();
                }
            }
        });

    }


    public interface OnCommentSavedListener {
        void onSaved();
    }

    public void setCallback(OnCommentSavedListener callback) {
        this.callback = callback;
    }


    public void setType(String type) {
        this.type = type;
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }
}
