/*
 * Shows the school menu and opens either the make-up lesson records or the grades screen,
 * depending on which of its two entries was tapped.
 */
package com.obdera.accmobile.school.ui;

import android.content.Intent;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 我的学校：进入补课记录和我的成绩
 */
public class SchoolActivity extends BaseModelActivity implements View.OnClickListener {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_school);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("我的学校");
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.school_make_up_lesson).setOnClickListener(this);
        findViewById(R.id.school_my_rank).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the make-up entry opens MyRankActivity; only the two views registered
        // in setListeners send clicks here.
        Class<?> screen = v.getId() == R.id.school_make_up_lesson ? MakeUpLessonActivity.class : MyRankActivity.class;
        startActivity(new Intent(this, screen));
    }
}
