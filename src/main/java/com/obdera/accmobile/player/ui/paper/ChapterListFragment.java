/*
 * Shows a course's chapters as an expandable list of knowledge points and keeps the playing point
 * highlighted. initView registers with EventBus, builds the list, then asks the server for
 * chapters. The response callback stores them in `chapters`. showChapters flattens them into
 * `points` and hands them to the adapter. When a "notifyPointList" event arrives, the handler
 * searches `points` for the playing video and position, highlights the match and expands its
 * chapter, using `selectedIndex` as the cached expanded group. Tapping a point posts it back out
 * on the "pointList_onItemClick" tag.
 */
package com.obdera.accmobile.player.ui.paper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.Chapter;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.player.net.request.PointRequest;
import com.obdera.accmobile.player.net.config.RequestType;
import com.obdera.accmobile.player.viewmodel.adapter.ChapterAdapter;
import com.obdera.accmobile.player.viewmodel.listener.ItemClickListener;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.IntUtil;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * function: 章节知识点列表
 */
public class ChapterListFragment extends BaseFragment {

    /**
     * Adapter wrapped by the expandable manager; this, not chapterAdapter, is what the
     * RecyclerView holds.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewExpandableItemManager expandableManager;
    private ChapterAdapter<Chapter, PaperCware> chapterAdapter;
    private CourseDetail cware = null;
    /**
     * Index of the chapter group last expanded; -1 means no event has expanded one yet.
     */
    private int selectedIndex = -1;
    /**
     * Point chosen by the last "notifyPointList" event; it is kept across events when a later
     * event matches nothing.
     */
    private PaperCware currentPoint = null;
    /**
     * All chapters' points in chapter order, built by flattenPoints; it stays null until chapters
     * load, and until then play events are ignored.
     */
    private List<PaperCware> points = null;
    private ArrayList<Chapter> chapters;
    private RecyclerView recyclerView;
    private LinearLayout paperContainer;

    /**
     * Forwards a tapped point under the "video" key so other components can switch playback to it.
     */
    private ItemClickListener<PaperCware> pointClickListener = new ItemClickListener<PaperCware>() {
        @Override
        public void onItemClick(PaperCware entity) {
            Bundle data = new Bundle();
            data.putSerializable("video", entity);
            EventBus.getDefault().post(data, "pointList_onItemClick");
        }
    };

    private ResponseCallback<Chapter> chapterCallback = new ResponseCallback<Chapter>() {
        @Override
        public void onResponse(ResponseData<Chapter> data) {
            hideLoadingView();
            // A failed response and an empty chapter list both show the same message with retry
            // hidden, so the user cannot request again from this view.
            if (data != null && data.isSuccess()) {
                chapters = (ArrayList<Chapter>) data.getList();
                if (chapters != null && chapters.size() >= 1) {
                    hideErrorView();
                    showChapters();// 章节 +知识点信息
                } else {
                    errorView.setRetryVisible(false);
                    errorView.setErrorText("暂无章节数据");
                    showErrorView();
                }
            } else {
                errorView.setRetryVisible(false);
                errorView.setErrorText("暂无章节数据");
                showErrorView();
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_chapter_layout);

        // Registered before the request starts, so play events can arrive before chapters exist;
        // the handler tolerates this through its null check on points.
        EventBus.getDefault().register(this);

        // The "cware" argument is required to load anything; without it loadChapters does nothing
        // and the list stays empty.
        cware = (CourseDetail) getArguments().getSerializable("cware");
        initRecyclerView();

        loadChapters();
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.player_list_recycler);
        recyclerView.setVisibility(View.VISIBLE);

        // The expandable manager must wrap the adapter before setAdapter and be attached
        // afterwards; that order lets it handle group expand and collapse.
        expandableManager = new RecyclerViewExpandableItemManager(null);
        chapterAdapter = new ChapterAdapter<>("知识点", getActivity(), pointClickListener);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        wrappedAdapter = expandableManager.createWrappedAdapter(chapterAdapter);
        recyclerView.setAdapter(wrappedAdapter);

        expandableManager.attachRecyclerView(recyclerView);
        // This layout is shared with PaperFragment, so the paper container is hidden here and the
        // list is shown.
        paperContainer = (LinearLayout) findView(R.id.small_paperView_layout);
        paperContainer.setVisibility(View.GONE);
    }


    private void loadChapters() {
        if (cware != null) {
            showLoadingView();
            PointRequest<Chapter> request = new PointRequest<Chapter>(RequestType.GETVIDEOPOINT, chapterCallback);
            // The request parameter "cwID" is filled from the course's type name.
            request.getRequestParams().addParam("cwID", cware.getTypeName());
            request.execute();
        }
    }

    private void showChapters() {
        if (chapters == null || chapters.size() <= 0) return;
        try {
            // Must run before the adapter refresh so `points` is ready for play events; its return
            // value is not used here.
            flattenPoints();
            if (chapterAdapter != null) {
                chapterAdapter.setData(chapters);
                chapterAdapter.refresh();
            }
        } catch (Exception e) {
            // Any failure while building or binding the data is only printed, which leaves the
            // list with its previous contents.
            e.printStackTrace();
        }
    }

    /**
     * 叉平章节目录, 得到：一级知识点列表
     */
    private List<PaperCware> flattenPoints() {

        // On empty input `points` keeps its previous value rather than being cleared.
        if (chapters == null || chapters.size() <= 0)
            return null;

        points = new ArrayList<>();
        // Example: chapters holding 3, null and 2 points yield 5 entries, with the first chapter's
        // 3 points first.
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getPoints() != null) {
                points.addAll(chapters.get(i).getPoints());
            }
        }

        return points;
    }

    /**
     * 根据知识点的视频ID确定，一级知识点在第几章
     */
    private int findChapterIndex(PaperCware point) {
        // 0 is also the fallback when no chapter contains the video, so an unknown point expands
        // the first chapter.
        if (chapters == null || point == null) return 0;
        for (int i = 0; i < chapters.size(); i++) {
            List<PaperCware> chapterPoints = chapters.get(i).getPoints();
            if (chapterPoints == null) continue;
            for (int j = 0; j < chapterPoints.size(); j++) {
                if (chapterPoints.get(j).getVideoId().equals(point.getVideoId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    //当视频播放切换时
    @Subscriber(tag = "notifyPointList")
    private void notifyDataSetChanged(Bundle bundle) {
        if (bundle == null) return;

        String videoId = bundle.getString("videoID");
        int pos = bundle.getInt("position");

        if (chapterAdapter == null || videoId == null || points == null) return;

        // A point matches only when its video id equals the event's and the position lies in its
        // inclusive [start, end] range. For example, start "30", end "90" and position 45 is
        // highlighted. currentPoint is set before the range check, so if a video id matches but
        // the position is outside the range, the last such point is still used for expansion.
        for (int i = 0; i < points.size(); i++) {
            PaperCware point = points.get(i);
            if (videoId.equals(point.getVideoId())) {
                currentPoint = point;
                int positionStart = IntUtil.parseInt(currentPoint.getStartTime());
                int positionEnd = IntUtil.parseInt(currentPoint.getEndTime());
                if (positionStart <= pos && pos <= positionEnd) {
                    chapterAdapter.setCurrentVideo(videoId);
                    break;
                }
            }
        }

        //目录展开 ， 折叠
        int chapterIndex = findChapterIndex(currentPoint);
        // expandGroup is called only on the first event or when the chapter index differs from the cached
        // one.
        if (selectedIndex != -1) {
            // An earlier group is not collapsed here, so several chapters can end up expanded.
            if (selectedIndex != chapterIndex) {     //缓存状态被改变
                selectedIndex = chapterIndex;
                expandableManager.expandGroup(selectedIndex);
            }
        } else {    //缓存（默认）状态为-1
            selectedIndex = chapterIndex;
            expandableManager.expandGroup(selectedIndex);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
