package com.obdera.baseui.activity;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 界面层应用基类
 */
public class BaseApplication extends BaseVolleyApplication {
}
