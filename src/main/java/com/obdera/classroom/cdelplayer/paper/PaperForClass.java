package com.obdera.classroom.cdelplayer.paper;

import android.app.Activity;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * 讲义视图：课件cwareID的讲义网页（cwareUrl），属于课程cwID的视频videoId
 */
public class PaperForClass extends WebView {

    private String cwareUrl;

    public PaperForClass(Activity activity) {
        super(activity);
        setVisibility(View.GONE);
    }

    public void init(String cwareID, String cwID, String cwareUrl, String videoId, String videoPath) {
        this.cwareUrl = cwareUrl;
    }

    /** 加载讲义网页 */
    public void loadPaper() {
        loadUrl(cwareUrl);
    }

    public void showPaper() {
        setVisibility(View.VISIBLE);
    }
}
