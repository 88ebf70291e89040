/*
 * Shows a forum page in an X5WebView and opens forum topic links as separate topic pages. initData
 * copies the url, title, forumId and noteId extras, then findViews builds the title bar, attaches
 * the web clients and loads the url. The title doubles as the page kind: only a page titled "帖子详情"
 * offers the "写新帖" button, and other pages hide the reply bar. Both posting actions check login
 * first and pass forumId and noteId on to ForumEditActivity; the back key and left button step
 * through web history before closing.
 */
package com.obdera.accmobile.home.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.web.bean.WebPageInfo;
import com.obdera.web.router.WebRouter;
import com.obdera.web.util.UrlParser;
import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 论坛页面
 * 
 */
public class ForumActivity extends BaseModelActivity implements View.OnClickListener {
	private ActivityTitleBar titleBar;
	private String title = "";
	private String url;
	private ProgressBar progressBar;
	private X5WebView webView;
	private String forumId;
	private String noteId;
	private LinearLayout replyLayout;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_forum_layout);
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
		webView = (X5WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setIndeterminate(true);
		// Topic links opened from shouldOverrideUrlLoading carry exactly this title, so pages
		// opened that way show the write button and keep the reply bar as the layout defines it.
		if ("帖子详情".equals(title)) {
			titleBar.getRightButton().setVisibility(View.VISIBLE);
			titleBar.getRightButton().setText("写新帖");
		} else {
			replyLayout.setVisibility(View.GONE);
		}
		// The clients are attached before the first loadUrl so the initial page also reports
		// progress and errors; a null url leaves the page blank.
		setupWebView();
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void setListeners() {
		titleBar.getLeftButton().setOnClickListener(this);
		titleBar.getRightButton().setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		titleBar.getCloseView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ForumActivity.this.finish();
			}
		});
	}

	@Override
	protected void loadData() {
	}

	private void setupWebView() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The indeterminate bar stays visible for every value below 100 and disappears
				// once loading completes.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failed page with an inline text message instead of the WebView's
				// own error page.
				webView.loadData("页面请求失败,请检查网络是否异常!", "text/html; charset=UTF-8",
						null);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link counts as a topic when it contains one of the three forum prefixes and
				// also "topic-" anywhere, so a forum link containing "topic-" opens a new page
				// with ids parsed from it, while a forum index link without "topic-" falls through
				// to the last branch.
				if (url.indexOf("http://m.finance-school.example/bbs/forum") != -1
						&& url.indexOf("topic-") != -1) {
					WebPageInfo pageInfo = new WebPageInfo();
					pageInfo.setUrl(url);
					pageInfo.setTitle("帖子详情");
					pageInfo.setForumId(UrlParser.parseForumId(url));
					pageInfo.setNoteId(UrlParser.parseNoteId(url));
					WebRouter.open(ForumActivity.this.context, pageInfo);
				} else if (url.indexOf("http://m.build-school.example/bbs/forum") != -1
						&& url.indexOf("topic-") != -1) {
					WebPageInfo pageInfo = new WebPageInfo();
					pageInfo.setUrl(url);
					pageInfo.setTitle("帖子详情");
					pageInfo.setForumId(UrlParser.parseForumId(url));
					pageInfo.setNoteId(UrlParser.parseNoteId(url));
					WebRouter.open(ForumActivity.this.context, pageInfo);
				} else if (url.indexOf("http://m.health-school.example/bbs/forum") != -1
						&& url.indexOf("topic-") != -1) {
					WebPageInfo pageInfo = new WebPageInfo();
					pageInfo.setUrl(url);
					pageInfo.setTitle("帖子详情");
					pageInfo.setForumId(UrlParser.parseForumId(url));
					pageInfo.setNoteId(UrlParser.parseNoteId(url));
					WebRouter.open(ForumActivity.this.context, pageInfo);
				} else {
					view.loadUrl(url);
				}
				// Returning true in every branch means the WebView never navigates on its own;
				// non-topic links load only through the explicit view.loadUrl above.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_btn:
			goBack();
			break;

		// 写新帖
		case R.id.bar_right_btn:
			// Logged-out users get a toast and the login screen instead of the editor.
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
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT)
						.show();
				CartUtils.toLogin(this);
			} else {
				Intent intent = new Intent(this, ForumEditActivity.class);
				// The reply bar opens the same editor as the write button, differing only in the
				// title extra.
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
			// The back key's result comes from goBack: true after a history step, false after the
			// activity finishes.
			return goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean goBack() {
		if (this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}
		finish();
		return false;
	}
}
