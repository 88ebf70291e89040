/*
 * Shows one answered question: a header built from the question title, a web page of its answers,
 * and, when questionFlag is "0", the original exam question in a fragment. init copies the intent
 * extras into fields that findViews, updateUI, askQuestion and buildQuestionUrl then read. The ask
 * button checks the network, then course purchase or the free quota, before askQuestion opens
 * FaqAskActivity. When FaqAskActivity returns result code 2 for request 1, updateUI reloads the
 * page. The exam question arrives asynchronously through onResponse, which places it in
 * fragment_container.
 */
package com.obdera.accmobile.faq.activities;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.exam.entity.ExamEntity;
import com.obdera.accmobile.exam.newexam.ui.fragment.ExamQuestionFragment;
import com.obdera.accmobile.faq.entity.FaqAskInfo;
import com.obdera.accmobile.faq.quota.FaqQuotaChecker;
import com.obdera.accmobile.faq.quota.QuotaCallback;
import com.obdera.accmobile.faq.request.presenter.QuestionPresenter;
import com.obdera.accmobile.faq.request.url.FaqUrlBuilder;
import com.obdera.accmobile.faq.request.url.FaqUrlConfig;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.web.widget.X5ProgressWebView;

import java.util.List;

/**
 * 原题页面
 * 
 * 
 */
public class FaqQuestionInfoActivity<S> extends BaseModelFragmentActivity implements ResponseCallback<S> {

	private X5ProgressWebView webView;
	private TextView titleView;
	private Button askButton;
	private String questionId;
	private String source;
	private String topicId;
	private String boardId;
	private String categoryId;
	private String majorId;
	private String title;
	private String questionFlag;

	/**
	 * Set from the isEsse extra; true hides the ask button in findViews.
	 */
	private boolean essence = false;
	private LinearLayout fragmentContainer;
	private ActivityTitleBar titleBar;
	/**
	 * Defaults to 0 when the extra is absent; 0 makes buildQuestionUrl send topicID, and any other
	 * value strips it.
	 */
	private int fromType = 0;
    private ExamQuestionFragment examFragment;

	@Override
	public ActivityDelegate createTitleBar() {
		titleBar = new ActivityTitleBar(this);
		return titleBar;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_faq_question_info);
	}

	@Override
	protected void init() {
		boardId = getIntent().getStringExtra("boardID");
		categoryId = getIntent().getStringExtra("categoryID");
		majorId = getIntent().getStringExtra("majorID");
		title = getIntent().getStringExtra("title");
		questionId = getIntent().getStringExtra("questionID");
		source = getIntent().getStringExtra("source");
		questionFlag = getIntent().getStringExtra("questionFlag");
		topicId = getIntent().getStringExtra("topicID");
		fromType = getIntent().getIntExtra("fromType", 0);
		essence = getIntent().getBooleanExtra("isEsse", false);
	}

	@Override
	protected void findViews() {
		// questionFlag "0" selects the original-question title here and the exam fragment in
		// updateUI; null or any other value takes the detail title.
		if ("0".equals(questionFlag)) {
			titleBar.getTitleView().setText("查看原题");
		} else {
			titleBar.getTitleView().setText("答疑详情");
		}
		titleBar.getRightButton().setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.faq_ques_title_tv);
		webView = (X5ProgressWebView) findViewById(R.id.faq_ques_web);
		askButton = (Button) findViewById(R.id.faq_ques_ask_btn);
		fragmentContainer = (LinearLayout) findViewById(R.id.fragment_container);
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (essence) {// 精华
            askButton.setVisibility(View.GONE);
        }
	}

	@Override
	protected void setListeners() {
		askButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    if(NetworkUtil.isNetworkAvailable(FaqQuestionInfoActivity.this)){
			        // Users who bought the course ask without limit. Others first get the free
			        // count asynchronously and may ask only when it is above zero: 1 allows
			        // asking, 0 shows the quota toast.
			        if (CourseDataManager.hasBoughtCourse(UserSession.getUid())) {
			             askQuestion();
			         } else {            
			            FaqQuotaChecker.checkFreeCount(new QuotaCallback<Integer>(){
	                        @Override
	                        public void onFailure() {
	                            ToastUtil.showToast(FaqQuestionInfoActivity.this,
	                                    "免费答疑次数已用完，购买该课程后可以继续提问");
	                        }
	                        @Override
	                        public void onSuccess(Integer size) {
	                            if(size.intValue()>0){
	                                askQuestion();
	                            }else{
	                                ToastUtil.showToast(FaqQuestionInfoActivity.this,
	                                        "免费答疑次数已用完，购买该课程后可以继续提问");
	                            }
	                        }
			            });          
			        }
			    }else{
			        ToastUtil.showToast(FaqQuestionInfoActivity.this, "请连接网络");
			    }              			    
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 from askQuestion returning result 2 triggers a reload; any other result
		// leaves the page as it is.
		if (resultCode == 2 && requestCode == 1) {
			updateUI();
		}
	}
	private void askQuestion(){
	    FaqAskInfo faqAskInfo = new FaqAskInfo();
        faqAskInfo.setAskType(0);
        // Concatenating with an empty string turns a null boardId or majorId into the text "null".
        faqAskInfo.setBoardId(boardId + "");
        faqAskInfo.setTopicId(topicId);
        faqAskInfo.setUserName(UserSession.getUserName());
        // The source text, when present, takes priority over the question title as the title of
        // the new question.
        if (TextUtils.isEmpty(source)) {
            faqAskInfo.setTitle(title);
        } else {
            faqAskInfo.setTitle(source);
        }
        faqAskInfo.setCategoryId(categoryId);
        faqAskInfo.setMajorId(majorId + "");
        // Only a non-empty category other than "0" starts FaqAskActivity, with request code 1,
        // which onActivityResult checks; any other category gets a toast.
        if(StringUtil.isNotEmpty(faqAskInfo.getCategoryId())&&!faqAskInfo.getCategoryId().equals("0")){
            Intent intent = new Intent(FaqQuestionInfoActivity.this, FaqAskActivity.class);
            intent.putExtra("askinfo", faqAskInfo);
            startActivityForResult(intent, 1);
        }else{
            Toast.makeText(FaqQuestionInfoActivity.this,
                    "暂时无法提问，请向在线客服反馈", Toast.LENGTH_SHORT).show();
        }
    
	}
	public void setQuestionTitle(CharSequence questionTitle, TextView view) {
		// A null title leaves the view's text unchanged.
		if (questionTitle != null) {
			String contentStr = "";
			// Titles of 60 characters or more are cut to their first 60, so a 75-character title
			// shows characters 0 to 59; shorter titles are used whole. The title sits between #
			// marks in a darker colour, with grey lead and trail words.
			if (questionTitle.length() >= 60) {
				contentStr = "<font color=\"#999999\">针对</font>"
						+ "<font color=\"#555555\">#</font>"
						+ "<font color=\"#555555\">"
						+ questionTitle.subSequence(0, 60)
						+ "#</font>"
						+ "<font color=\"#999999\">提问</font>";
			} else {
				contentStr = "<font color=\"#999999\">针对</font>"
						+ "<font color=\"#555555\">#</font>"
						+ "<font color=\"#555555\">"
						+ questionTitle + "#</font>"
						+ "<font color=\"#999999\">提问</font>";
			}
			view.setText(Html.fromHtml(contentStr));
		}
	}

	@Override
	protected void updateUI() {
		setQuestionTitle(title, titleView);
		// The web page below loads in both cases, independently of the exam request.
		if (StringUtil.isNotEmpty(questionFlag) && "0".equals(questionFlag)) {
			loadExamQuestion();
		} else {
			fragmentContainer.setVisibility(View.GONE);
		}
		webView.x5WebView.loadUrl(buildQuestionUrl());
	}

	private String buildQuestionUrl() {
		RequestParams map = FaqUrlConfig.FAQ_GETFAQLIST;
		map.addParam("siteCourseID", boardId + "");
		map.addParam("qNo", questionId);
		if (fromType == 0) {
			map.addParam("topicID", topicId);
		} else {
			// map is the FaqUrlConfig.FAQ_GETFAQLIST object itself, so a topicID added by an
			// earlier call would otherwise remain; removing it keeps topicID out when fromType is
			// not 0.
			map.getParams().remove("topicID");
		}
		return new FaqUrlBuilder().buildUrl(map);
	}

	private void loadExamQuestion() {
		RequestParams examQuest = FaqUrlConfig.FAQ_EXAM_QUESTION;
		examQuest.addParam("questionID", questionId);
		examQuest.addParam("userID", UserSession.getUid());
		
		// This activity is the callback, so the result is handled in onResponse; the presenter is
		// not stored and is rebuilt on each updateUI.
		QuestionPresenter presenter = new QuestionPresenter<>(examQuest, this);
		presenter.startRequest();
	}

	@Override
	protected void release() {
		//noop
	}

    @Override
    public void onResponse(ResponseData<S> response) {
        if (response.isSuccess()) {
            List<S> list = response.getList();
            // Only the first entry is used, cast to ExamEntity; an empty but successful list
            // leaves the container without a fragment.
            if (list.size() > 0) {
                examFragment = ExamQuestionFragment.newInstance((ExamEntity) list.get(0), true, false);
                replace(examFragment, R.id.fragment_container);
            }
        } else {
            // A failed response only shows a toast; the web page loaded in updateUI is unaffected.
            ToastUtil.showToast(this, "获取数据失败");
        }
    }
}
