/*
 * Course-video settings screen: it inflates activity_person_video, sets the title bar text, and
 * makes the play_more_setting row open SettingPlayMore.
 */
package com.obdera.accmobile.personal.activity;

import android.content.Intent;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 课程视频设置；“更多播放设置”一行打开SettingPlayMore
 */
public class PersonVideoActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_person_video);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("课程视频");
    }

    @Override
    protected void setListeners() {
        // findViewById searches the layout that initContentView set, so that call must have run
        // before this one.
        findViewById(R.id.play_more_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonVideoActivity.this, SettingPlayMore.class));
            }
        });
    }
}
