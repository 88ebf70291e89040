/*
 * Shows question-bank comments in an X5ProgressWebView, following the same layout and posting flow
 * as the forum page. initData copies the url, title, forumId and noteId extras; findViews sets the
 * title bar, shows the reply bar and "写新帖" button only for a "帖子详情" title, and loads a non-empty
 * url. onNewIntent repeats that setup with the new extras, so one instance can switch pages.
 * Posting requires login and forwards forumId and noteId to ForumEditActivity; back walks the
 * inner web history before finishing.
 */
package com.obdera.accmobile.home.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.log.Logger;
import com.obdera.web.widget.X5ProgressWebView;

/**
 * 题库评论
 * 
 */
public class ForumBankActivity extends BaseModelActivity implements
		View.OnClickListener {
	private ActivityTitleBar titleBar;
	private String title = "";
	private String url;
	private X5ProgressWebView webView;
	private String forumId;
	private String noteId;
	private LinearLayout replyLayout;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_forum_bank);
	}

	@Override
	protected void initData() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		forumId = getIntent().getStringExtra("forumId");
		noteId = getIntent().getStringExtra("noteId");
	}

	@Override
	public ActivityDelegate createTitleBar() {
		return new ActivityTitleBar(this);
	}

	@Override
	protected void findViews() {
		// The cast holds because createTitleBar returns an ActivityTitleBar.
		titleBar = (ActivityTitleBar) super.titleBar;
		titleBar.getTitleView().setText(title);
		titleBar.getCloseView().setVisibility(View.VISIBLE);
		replyLayout = (LinearLayout) findViewById(R.id.replyLayout);
		webView = (X5ProgressWebView) findViewById(R.id.webview);
		// Unlike the forum page, the reply bar is made visible explicitly here, so a topic page
		// shows it whatever the layout default is.
		if ("帖子详情".equals(title)) {
			replyLayout.setVisibility(View.VISIBLE);
			titleBar.getRightButton().setVisibility(View.VISIBLE);
			titleBar.getRightButton().setText("写新帖");
		} else {
			replyLayout.setVisibility(View.GONE);
		}
		// TextUtils.isEmpty covers both null and "", so a missing url logs nothing and leaves the
		// page blank.
		if (!TextUtils.isEmpty(url)) {
			Logger.info("ForumBankActivity", "url=" + url);
			webView.x5WebView.loadUrl(url);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// All four fields are overwritten, so an extra absent from the new intent becomes null and
		// later posts forward that null.
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		forumId = intent.getStringExtra("forumId");
		noteId = intent.getStringExtra("noteId");
		// The title follows the new page; only a topic page shows the reply bar and the "写新帖" button.
		titleBar.getTitleView().setText(title);
		boolean topic = "帖子详情".equals(title);
		replyLayout.setVisibility(topic ? View.VISIBLE : View.GONE);
		titleBar.getRightButton().setVisibility(topic ? View.VISIBLE : View.GONE);
		titleBar.getRightButton().setText("写新帖");
		webView.x5WebView.loadUrl(url);
	}

	@Override
	protected void setListeners() {
		titleBar.getLeftButton().setOnClickListener(this);
		titleBar.getRightButton().setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		titleBar.getCloseView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ForumBankActivity.this.finish();
			}
		});
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_btn:
			goBack();
			break;

		// 写新帖
		case R.id.bar_right_btn:
			// Logged-out users see a toast and the login screen; the editor opens only for a
			// logged-in session.
			if (!UserSession.isLogin()) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT)
						.show();
				CartUtils.toLogin(this);
			} else {
				Intent intent = new Intent(this, ForumEditActivity.class);
				intent.putExtra("title", "写新帖");
				intent.putExtra("forumId", forumId);
				intent.putExtra("noteId", noteId);
				startActivity(intent);
			}
			break;
		case R.id.replyLayout:
			if (!UserSession.isLogin()) {
				Toast.makeText(context, "请先登录",
						Toast.LENGTH_SHORT).show();
				CartUtils.toLogin(this);
			} else {
				// Both buttons send the same forumId and noteId, so the editor tells a reply from
				// a new post only by its title extra.
				Intent intent = new Intent(this, ForumEditActivity.class);
				intent.putExtra("title", "发表回帖");
				intent.putExtra("forumId", forumId);
				intent.putExtra("noteId", noteId);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// onKeyDown returns goBack's result: true after a history step, false once the
			// activity finishes.
			return goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean goBack() {
		// The history lives in the inner x5WebView held by X5ProgressWebView, not in the wrapper
		// itself.
		if (this.webView.x5WebView.canGoBack()) {
			this.webView.x5WebView.goBack();
			return true;
		}
		finish();
		return false;
	}
}
