package com.obdera.accmobile.app.ui;

import com.obdera.baseui.activity.BaseApplication;

/**
 * 应用入口
 */
public class ModelApplication extends BaseApplication {
}
