/*
 * Sets the title bar to the name of the Region passed as the "region" extra.
 */
package com.obdera.accmobile.jijiao.exam.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.jijiao.entity.Region;

/**
 * 选择考试：extra "region"为地区，"subject"为专业
 */
public class SelectExamActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        // The extra is required: both the cast and getName need a Region.
        titleBar.getTitleView().setText("考试：" + ((Region) getIntent().getSerializableExtra("region")).getName());
    }
}
