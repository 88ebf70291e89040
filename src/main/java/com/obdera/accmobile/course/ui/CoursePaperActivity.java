/*
 * Shows a course handout for a video. init() takes the video ID and path from a "media"
 * PlayerSession or, when none was passed, from the plain "videoId" and "videoPath" extras. It
 * shows the handout only when both cwareID and cwareUrl are non-empty, and otherwise shows an
 * error view without a retry button. showCourseware() saves a paper record, builds and loads a
 * PaperForClass on its first call, and adds it to the container that setContentView() looks up.
 * Because of that lookup, setContentView() has to run before init().
 */
package com.obdera.accmobile.course.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.db.PaperRecords;
import com.obdera.accmobile.player.entity.PlayerSession;
import com.obdera.classroom.cdelplayer.paper.PaperForClass;
import com.obdera.framework.util.StringUtil;

/**
 * 讲义页
 */

public class CoursePaperActivity extends BaseModelFragmentActivity {

    private PlayerSession media;
    private PaperForClass paper;
    private int index = 0;
    private String cwID;
    private String cwareID;
    private String cwareUrl;
    private String subjectId;
    private String videoId;
    private String videoPath;
    private LinearLayout paperContainer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_paper);
        // init() can add the paper to this container right away, so the container is looked up
        // together with the layout.
        paperContainer = (LinearLayout) findViewById(R.id.ll_course_paper);
    }

    @Override
    protected void init() {
        media = (PlayerSession) getIntent().getSerializableExtra("media");
        subjectId = getIntent().getStringExtra("subjectId");
        cwID = getIntent().getStringExtra("cwID");
        // The PlayerSession's video ID and path take priority; the plain extras are read only when
        // no session was passed.
        if (media != null) {
            videoId = media.getVideoId();
            videoPath = media.getVideoPath();
        } else {
            videoId = getIntent().getStringExtra("videoId");
            videoPath = getIntent().getStringExtra("videoPath");
        }
        cwareID = getIntent().getStringExtra("cwareID");
        cwareUrl = getIntent().getStringExtra("cwareUrl");
        // The handout ID and the handout URL are both required; if either is null or empty, the
        // error text is shown instead.
        if (StringUtil.isNotEmpty(cwareID) && StringUtil.isNotEmpty(cwareUrl)) {
            hideErrorView();
            showCourseware();
        } else {
            showErrorView();
            errorView.setErrorText("暂无讲义");
            errorView.setRetryVisible(false);
        }
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("讲义");
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void updateUI() {

    }

    private void showCourseware() {
        // Only the first call saves the record, creates the paper, initialises it with the IDs and
        // URL, and loads it; every call shows the paper and adds it to the container.
        if (paper == null) {
            PaperRecords.savePaperRecord(subjectId, cwareID,
                    cwareUrl, "", videoId, videoPath);
            paper = new PaperForClass(this);
            paper.init(cwareID, cwID, cwareUrl, videoId, videoPath);
            paper.loadPaper();
        }
        paper.showPaper();
        paperContainer.addView(paper);
    }

}
