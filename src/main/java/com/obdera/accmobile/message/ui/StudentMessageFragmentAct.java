package com.obdera.accmobile.message.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.timchat.ui.fragments.ConversationFragment;
import com.obdera.baseui.activity.delegate.ActivityDelegate;

/**
 * Description : 学生留言
 */
public class StudentMessageFragmentAct extends BaseModelFragmentActivity {

    private ConversationFragment messageFragment;

    /**
     * The fragment is created once and reused, so later calls put back the same instance.
     */
    private void showMessageFragment() {
        if (messageFragment == null) {
            messageFragment = ConversationFragment.newInstance(1);
        }
        replace(messageFragment, R.id.ll_im);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_student_message);

    }

    @Override
    protected void init() {
        // titleBar is the bar built by the base createTitleBar, which this class keeps by
        // delegating to super.
        titleBar.getTitleView().setText("学生留言");
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void updateUI() {
        showMessageFragment();
    }

    @Override
    protected void replace(Fragment fragment, int layoutId) {
        // A null fragment is ignored, so no transaction is started.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(layoutId, fragment).commit();
        }
    }


    @Override
    public ActivityDelegate createTitleBar() {
        return super.createTitleBar();
    }
}
