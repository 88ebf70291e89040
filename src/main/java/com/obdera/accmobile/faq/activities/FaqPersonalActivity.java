/*
 * Screen for the user's own questions. It sets the layout and adds a FaqListFragment into
 * fl_faq_my. In updateUI it makes the back button finish the screen, sets the title and hides the
 * right button.
 */
package com.obdera.accmobile.faq.activities;

import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.faq.ui.FaqListFragment;

/**
 * 我的答疑列表页面
 * 
 * 
 */
public class FaqPersonalActivity extends BaseModelFragmentActivity {


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_faq_personal);
        FaqListFragment listFragment = new FaqListFragment();        
        // The fragment is added without a tag or back-stack entry, so pressing back leaves the
        // activity instead of removing the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_faq_my, listFragment, null).commit();
    }

    @Override
    protected void init() {
        //noop
    }

    @Override
    protected void findViews() {
        //noop
    }

    @Override
    protected void setListeners() {
        //noop
    }
    

    @Override
    protected void updateUI() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getTitleView().setText("答疑板");
        titleBar.getRightButton().setVisibility(View.GONE);
    }
}
