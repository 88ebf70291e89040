/*
 * Shows a teacher detail web page on top of X5WebActivity. onSetView reads the url, title and
 * share text from the launching intent and sets the title bar, and webUrl hands the stored url to
 * the base class.
 */
package com.obdera.accmobile.home.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.StringUtil;
import com.obdera.web.X5WebActivity;

/**
 * 名师详情页
 * 
 */
public class FamousTeacherDetailActivity extends X5WebActivity {

	@Override
	public ActivityDelegate createTitleBar() {
		return new ActivityTitleBar(this);
	}

	private String url;
	private String title;
	/**
	 * 分享文案
	 */
	private String shareContent;

	@Override
	protected void onSetView() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		if (!StringUtil.isEmpty(title)) {
			titleBar.getTitleView().setText(title);
		} else {
			// An empty or missing title extra falls back to the application's label.
			titleBar.getTitleView().setText(getAppName());
		}
		shareContent = getIntent().getStringExtra("shareContent");
	}

	@Override
	protected String webUrl() {
		return url;
	}

	/**
	 * 获取应用名称
	 */
	public String getAppName() {
		ApplicationInfo applicationInfo = null;
		PackageManager pm = null;
		try {
			pm = getApplicationContext().getPackageManager();
			// Flags 0 asks for the plain ApplicationInfo with no extra metadata; its label is
			// resolved below.
			applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String applicationName = (String) pm
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}
}
