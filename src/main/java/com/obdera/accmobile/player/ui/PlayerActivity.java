package com.obdera.accmobile.player.ui;

import android.os.Bundle;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.player.ui.widget.PlayerHost;

/**
 * 课件播放界面。打开它时的extra："cware_extra"课件（CourseDetail），"isBuy"是否已购买，
 * "from"从哪里打开（"download"为继续学习），"videoId"开始播放的视频。
 */
public class PlayerActivity extends BaseModelFragmentActivity implements PlayerHost {

    private Bundle extras;

    @Override
    protected void setContentView() {
    }

    @Override
    protected void init() {
        CourseDetail cware = (CourseDetail) getIntent().getSerializableExtra("cware_extra");
        extras = new Bundle();
        extras.putSerializable("cware", cware);
        extras.putBoolean("isBuy", getIntent().getBooleanExtra("isBuy", false));
        extras.putString("from", getIntent().getStringExtra("from"));
        extras.putString("videoID", getIntent().getStringExtra("videoId"));
    }

    @Override
    protected void findViews() {
        CourseDetail cware = (CourseDetail) extras.getSerializable("cware");
        titleBar.getTitleView().setText(cware == null ? "课件播放" : cware.getChapter());
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
