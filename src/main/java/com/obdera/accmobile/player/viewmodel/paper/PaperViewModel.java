/*
 * Owns the handout view for the player. load creates a new PaperForClass, initialises it with the
 * courseware and video, and starts loading. release detaches the view from its parent and drops
 * it.
 */
package com.obdera.accmobile.player.viewmodel.paper;

import android.app.Activity;
import android.view.ViewGroup;

import com.obdera.classroom.cdelplayer.paper.PaperForClass;

/**
 * 讲义页的数据：按课件和视频建讲义视图并取讲义，刷新、同步播放位置交给它
 */
public class PaperViewModel {

    private final Activity activity;
    private PaperForClass paperView;

    public PaperViewModel(Activity activity) {
        this.activity = activity;
    }

    public void load(String cwareId, String cwId, String cwareUrl, String videoId, String videoPath) {
        paperView = new PaperForClass(activity);
        paperView.init(cwareId, cwId, cwareUrl, videoId, videoPath);
        paperView.loadPaper();
    }

    /** 讲义视图，还没有load时为null */
    public PaperForClass getPaperView() {
        return paperView;
    }

    /**
     * Call only between load and release, while paperView is set; the same holds for syncPosition.
     */
    public void refresh() {
        paperView.refresh();
    }

    /** 同步到视频的position秒 */
    public void syncPosition(int position) {
        paperView.syncPosition(position);
    }

    /** 不再显示讲义 */
    public void release() {
        if (paperView != null && paperView.getParent() != null) {
            ((ViewGroup) paperView.getParent()).removeView(paperView);
        }
        paperView = null;
    }
}
