/*
 * Traffic monitoring screen that only sets its title bar text.
 */
package com.obdera.accmobile.jijiao.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 继续教育的流量监控
 */
public class FlowActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("流量监控");
    }
}
