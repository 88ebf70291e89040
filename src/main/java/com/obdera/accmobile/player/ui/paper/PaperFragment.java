/*
 * Hosts the lecture-paper view for the player and swaps its contents on EventBus messages. It
 * reuses the chapter layout, hiding the list and showing the paper container. The same loadPaper
 * path handles both the opening arguments and later "init_paper" events: it reads the IDs into
 * fields, then either rebuilds the paper view through PaperViewModel or shows a no-paper message.
 * "notifyPaperChanger" and "syncPaper" events then refresh the loaded paper or move it to a
 * playback position. release is called on destroy.
 */
package com.obdera.accmobile.player.ui.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.player.viewmodel.paper.PaperViewModel;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.StringUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * function: 讲义容器
 */
public class PaperFragment extends BaseFragment {

    private PaperViewModel paperViewModel;
    private LinearLayout paperContainer;
    private String cwareId;
    private String cwareUrl;
    private String videoId;
    private String videoPath;
    private String cwId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without an activity nothing is built or registered, and paperViewModel stays null.
        if (getActivity() != null) {
            setContentLayout(R.layout.fragment_chapter_layout);
            paperViewModel = new PaperViewModel(getActivity());
            initPaperContainer();
            initData();
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    private void initPaperContainer() {
        findView(R.id.player_list_recycler).setVisibility(View.GONE);
        paperContainer = (LinearLayout) findView(R.id.small_paperView_layout);
        paperContainer.setVisibility(View.VISIBLE);
    }

    private void showPaper() {
        // Old views are cleared first so the container holds one paper view; the view model is
        // loaded before showPaper and before the view is added.
        paperContainer.removeAllViews();
        paperViewModel.load(cwareId, cwId, cwareUrl, videoId, videoPath);
        paperViewModel.getPaperView().showPaper();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paperContainer.addView(paperViewModel.getPaperView(), layoutParams);
    }

    /**
     * 打开时的讲义：本页的参数（与"init_paper"的内容相同），没有视频时显示没有讲义
     */
    private void initData() {
        // Arguments use the same keys as the "init_paper" event, so the initial paper and later
        // changes share one path.
        loadPaper(getArguments());
    }

    /**
     * 初始化课件
     */
    @Subscriber(tag = "init_paper")
    private void loadPaper(Bundle data) {
        if (data != null) {
            hideErrorView();
            cwareId = data.getString("cwareID");
            cwareUrl = data.getString("cwareUrl");
            videoId = data.getString("videoID");
            videoPath = data.getString("videoPath");
            cwId = data.getString("cwID");
            // The paper shows only when cwID and videoID are non-empty and cwareUrl is non-null;
            // an empty URL still passes.
            if (StringUtil.isNotEmpty(cwId) && cwareUrl != null && StringUtil.isNotEmpty(videoId)) {
                hideErrorView();
                showPaper();
            } else {
                errorView.setRetryVisible(false);
                errorView.setErrorText("暂时没有讲义，看视频课程吧~");
                showErrorView();
            }
        }
    }

    /**
     * 讲义变更时刷新
     */
    @Subscriber(tag = "notifyPaperChanger")
    private void onPaperChanged(Bundle data) {
        // The event's bundle is ignored; the refresh runs only once a paper view exists.
        if (paperViewModel.getPaperView() != null) {
            paperViewModel.refresh();
        }
    }

    /**
     * 同步讲义位置
     */
    @Subscriber(tag = "syncPaper")
    private void onSyncPaper(Bundle data) {
        if (paperViewModel.getPaperView() != null) {
            // Bundle.getInt yields 0 when "position" is missing, which syncs to the start.
            int position = data.getInt("position");
            paperViewModel.syncPosition(position);
        }
    }

    @Subscriber(tag = "no_data")
    private void hideView(Bundle data) {
        // Sets the no-paper text with retry hidden; the view ends up hidden after the
        // show-then-hide pair.
        errorView.setErrorText("暂时没有讲义，看视频课程吧~");
        errorView.setRetryVisible(false);
        showErrorView();
        hideErrorView();
    }

    @Override
    public void onDestroy() {

        // The view model is null when initView ran without an activity.
        if (paperViewModel != null) {
            paperViewModel.release();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
