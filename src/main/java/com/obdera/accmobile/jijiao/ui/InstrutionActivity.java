/*
 * Study notes screen whose title joins a fixed prefix and the name of the Region in the "region"
 * extra, which the title requires.
 */
package com.obdera.accmobile.jijiao.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.jijiao.entity.Region;

/**
 * 学习须知：extra "region"为地区，"subject"为专业
 */
public class InstrutionActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("学习须知：" + ((Region) getIntent().getSerializableExtra("region")).getName());
    }
}
