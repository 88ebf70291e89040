/*
 * Hosts CourseListFragment in R.id.mfx_main, adding it once while the content view is set. In
 * updateUI the title bar shows "选课中心" and its left button finishes the activity. The remaining
 * lifecycle hooks do nothing.
 */
package com.obdera.accmobile.coursefree.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.coursefree.fragment.CourseListFragment;

public class CourseFreeMainActivity extends BaseModelFragmentActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.coursefree_mian_activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mfx_main, new CourseListFragment());
        transaction.commit();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void updateUI() {
        titleBar.getTitleView().setText("选课中心");
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
