/*
 * Hosts a web page for the answer section and exposes two JavaScript callbacks that open native
 * screens. onSetView reads the subject, education subject and board ids from the intent. webUrl
 * appends them, with type 2, to FaqUrlConfig.FAQ_MAIN_URL before building the page address.
 * Through the bridge registered under the name JavaScriptInterface, the page can open a question's
 * detail in FaqQuestionInfoActivity or a subject's board list in FaqCourseActivity.
 */
package com.obdera.accmobile.faq.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.accmobile.faq.request.url.FaqUrlBuilder;
import com.obdera.accmobile.faq.request.url.FaqUrlConfig;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.StringUtil;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.js.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答疑网页页面
 * 
 */

public class FaqMainWebActivity extends X5JSWebActivity {
	/**
	 * Ids start as empty strings and are filled from intent extras in onSetView; webUrl sends
	 * whatever they hold when it runs.
	 */
	String boardId = "";
	private ActivityTitleBar titleBar;
	String subjectId = "";
	String eduSubjectId = "";

	@Override
	public ActivityDelegate createTitleBar() {
		titleBar = new ActivityTitleBar(this);
		return titleBar;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void setJSFunction() {
		jsBridge = new JsBridge() {
			@JavascriptInterface
			public void jumpDYCourseDetailClass(String result) {
			    Logger.debug("FaqMainWebActivity",result);	
				// A null or empty payload gets a toast prompting the user to ask; anything else is
				// parsed as question JSON.
				boolean isAsk = StringUtil.isNotEmpty(result);
				if (!isAsk) {
					ToastUtil.showToast(FaqMainWebActivity.this, "您还没有提问过，点击提问吧");
				} else {
					openQuestionInfo(result);
				}
			}

			@JavascriptInterface
			public void jumpAskboard(String result) {
				JSONObject stateJson;
				try {
					stateJson = new JSONObject(result);
					// optString returns an empty string when eduSubjectID is absent, so
					// FaqCourseActivity still starts, with an empty subjectID.
					String subjectID = stateJson.optString("eduSubjectID");
					Intent intent = new Intent(FaqMainWebActivity.this,
							FaqCourseActivity.class);
					intent.putExtra("subjectID", subjectID);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
	}

	@Override
	protected void onSetView() {
		titleBar.getRightButton().setVisibility(View.GONE);
		subjectId = getIntent().getStringExtra("subjectID");
		eduSubjectId = getIntent().getStringExtra("eduSubjectID");
		boardId = getIntent().getStringExtra("boradId");
	}

	@Override
	protected String setTitle() {
		return null;
	}

	@Override
	protected void imageLongClick() {

	}

	private void openQuestionInfo(String result) {
		JSONObject state;
		try {
			state = new JSONObject(result);
			// getString throws when any of these nine keys is missing, so a single absent field
			// skips the whole navigation through the catch below.
			String boardID = state.getString("boardID");
			String boardName = state.getString("boardName");
			String categoryID = state.getString("categoryID");
			String majorID = state.getString("majorID");
			String topicID = state.getString("topicID");
			String title = state.getString("title");
			String questionID = state.getString("questionID");
			String questionFlag = state.getString("questionFlag");
			String source = state.getString("source");

			Intent questionIntent = new Intent(this,
					FaqQuestionInfoActivity.class);
			questionIntent.putExtra("boardID", boardID);
			questionIntent.putExtra("boardName", boardName);
			questionIntent.putExtra("categoryID", categoryID);
			questionIntent.putExtra("majorID", majorID);
			questionIntent.putExtra("title", title);
			questionIntent.putExtra("questionID", questionID);
			questionIntent.putExtra("source", source);
			questionIntent.putExtra("questionFlag", questionFlag);
			questionIntent.putExtra("topicID", topicID);
			// Questions opened from this page are never marked as essence, so
			// FaqQuestionInfoActivity keeps its ask button visible.
			questionIntent.putExtra("isEsse", false);
			startActivity(questionIntent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String jsFunction() {
		return "JavaScriptInterface";
	}

	@Override
	protected String webUrl() {
		RequestParams urlMap = FaqUrlConfig.FAQ_MAIN_URL;
		// addParam writes into the FaqUrlConfig.FAQ_MAIN_URL object itself rather than into a
		// local copy.
		urlMap.addParam("boradId", boardId);
		urlMap.addParam("courseID", subjectId);
		urlMap.addParam("eduSubjectID", eduSubjectId);
		urlMap.addParam("type", "2");
		return new FaqUrlBuilder().buildUrl(urlMap);
	}
}
