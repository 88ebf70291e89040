/*
 * Shows a user's study overview for one region: the chosen subject's progress, last lesson and
 * study time, with entry points to the course, exam, instruction, download, flow, personal and
 * history screens. Each resume calls syncData, which either uploads local study records through
 * CourseSyncTask or goes straight to requestSubjects. Both paths end with a subject list, taken
 * from subjectsCallback or, on failure, from local storage. That list and the selected subject
 * feed updateSubjectView, which fills the views and may then fetch course info that opens an exam
 * reminder dialog. Network, sync and worker-thread results are posted to the handler, and fields
 * such as subjects, selectedSubject, studyRecord and loading carry state between these steps.
 */
package com.obdera.accmobile.jijiao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.jijiao.entity.Chapter;
import com.obdera.accmobile.jijiao.entity.CourseInfo;
import com.obdera.accmobile.jijiao.entity.Region;
import com.obdera.accmobile.jijiao.entity.StudyRecord;
import com.obdera.accmobile.jijiao.entity.Subject;
import com.obdera.accmobile.jijiao.entity.UserSettings;
import com.obdera.accmobile.jijiao.net.CourseInfoRequest;
import com.obdera.accmobile.jijiao.net.SubjectListRequest;
import com.obdera.accmobile.jijiao.exam.ui.SelectExamActivity;
import com.obdera.accmobile.jijiao.service.StudyRecordService;
import com.obdera.accmobile.jijiao.service.SubjectService;
import com.obdera.accmobile.jijiao.service.CourseSyncTask;
import com.obdera.accmobile.jijiao.util.CourseLauncher;
import com.obdera.accmobile.jijiao.util.PageStateHelper;
import com.obdera.accmobile.jijiao.view.CircleView;
import com.obdera.accmobile.jijiao.view.LoadingDialog;
import com.obdera.accmobile.jijiao.view.PlayerDialog;
import com.obdera.accmobile.jijiao.view.SubjectPopup;
import com.obdera.accmobile.jijiao.view.ErrorPopup;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

/**
 * 专业学习界面
 */
@SuppressLint("NewApi")
public class SubjectActivity extends BaseModelActivity implements
		OnClickListener {
	/**
	 * Set to this activity in initData and used as the Context for intents, dialogs and toasts.
	 */
	private Context context;
	/**
	 * Read from the intent in initData; its exam flag and mock exam flag decide regionType and
	 * whether the exam entry is shown, and it is passed on to the exam and instruction screens.
	 */
	private Region region;

	// =================课程学习================
	private CircleView sourceCircle;
	private TextView studyTypeText;
	private TextView studyNameText;
	private TextView noHistoryText;
	private TextView studyNeedInfoText;
	private TextView studyTimeText;
	private TextView studyTimeLenText;
	private TextView nearTagText;
	private TextView nearText;
	private TextView timecountText;
	private TextView timecountTagText;
	private TextView continueButton;

	// ==============关于课程==================
	private RelativeLayout downloadLayout;
	private RelativeLayout flowLayout;
	private RelativeLayout informationLayout;
	private RelativeLayout examLayout;
	private RelativeLayout recordLayout;
	private Button startStudyButton;
	private LinearLayout bottomLayout;

	private CourseLauncher courseLauncher;
	private SubjectPopup subjectPopup;
	private ErrorPopup errorPopup;
	private LoadingDialog loadingDialog;
	private PageStateHelper pageState;
	private CourseSyncTask courseSyncTask;
	private List<Subject> subjects;
	private List<Chapter> chapters;
	private Subject selectedSubject;
	/**
	 * Last record of the selected subject, refreshed by each updateSubjectView; when non-null the
	 * continue action plays it directly instead of opening the course screen.
	 */
	private StudyRecord studyRecord;
	private CourseInfo courseInfo;

	/**
	 * 2 when both region exam flags are "0", otherwise 3; it decides how bottom-bar child
	 * positions map to actions.
	 */
	private int regionType;
	/**
	 * Captured once in initData so the error popup can still delete this account after it has
	 * cleared the stored user name and id.
	 */
	private String userId;
	private String userName;
	/**
	 * Message codes for sync results; final int fields with constant initializers are compile-time
	 * constants, so the handler can use them as case labels.
	 */
	private final int syncSuccessWhat = 500;
	private final int syncFailWhat = 501;
	/**
	 * Guards requestCourseInfo: set true when a course-info request is sent, so later
	 * updateSubjectView calls skip the request until a sync success or a new subject selection
	 * sets it back to false.
	 */
	private boolean loading = false;

	@Override
	protected void initContentView() {
		setContentView(R.layout.ji_course_new_layout_new);
	}

	@Override
	protected void initData() {
		context = this;
		// Requires that the activity was started with extras holding a Region under "region"; with
		// no extras this line throws.
		region = (Region) getIntent().getExtras().get("region");
		userId = UserSettings.getUserId();
		userName = UserSettings.getUserName();

		pageState = new PageStateHelper(this);
		// Example: exam flag "0" and mock flag "0" give type 2; exam flag "1" with mock flag "0"
		// gives type 3.
		if ("0".equals(region.getExamFlag()) && "0".equals(region.getMockExamFlag())) {
			regionType = 2;
		} else {
			regionType = 3;
		}

	}

	@Override
	protected void findViews() {
		downloadLayout = (RelativeLayout) findViewById(R.id.rl_course_download);
		flowLayout = (RelativeLayout) findViewById(R.id.rl_course_flow);
		informationLayout = (RelativeLayout) findViewById(R.id.rl_course_information);
		examLayout = (RelativeLayout) findViewById(R.id.rl_course_exam);
		recordLayout = (RelativeLayout) findViewById(R.id.rl_course_record);
		startStudyButton = (Button) findViewById(R.id.course_start_study_btn);

		// Uses the region read in initData, so initData must have run before this.
		titleBar.getTitleView().setText(region.getName());

		sourceCircle = (CircleView) findViewById(R.id.course_new_soure);
		studyTypeText = (TextView) findViewById(R.id.course_new_study_type);
		studyNameText = (TextView) findViewById(R.id.course_new_study_name);
		noHistoryText = (TextView) findViewById(R.id.course_new_nohistory);
		studyNeedInfoText = (TextView) findViewById(R.id.course_new_study_need_info);
		studyTimeText = (TextView) findViewById(R.id.course_new_study_time);
		studyTimeLenText = (TextView) findViewById(R.id.course_new_study_time_len);
		nearText = (TextView) findViewById(R.id.course_new_near);
		nearTagText = (TextView) findViewById(R.id.course_new_near_tag);
		timecountText = (TextView) findViewById(R.id.course_new_timecount);
		timecountTagText = (TextView) findViewById(R.id.course_new_timecount_tag);
		continueButton = (TextView) findViewById(R.id.course_new_contiue);
		bottomLayout = (LinearLayout) findViewById(R.id.subject_bottom);

		titleBar.getRightButton().setText("同步");
		titleBar.getRightButton().setBackgroundResource(0);

		// Same test as the regionType choice in initData, so the exam row is hidden exactly for
		// type 2 regions.
		if ("0".equals(region.getExamFlag()) && "0".equals(region.getMockExamFlag())) {
			examLayout.setVisibility(View.GONE);

		} else {
			examLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void setListeners() {
		titleBar.getRightButton().setOnClickListener(this);
		titleBar.getLeftButton().setOnClickListener(this);
		studyTypeText.setOnClickListener(this);
		studyNameText.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		downloadLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		informationLayout.setOnClickListener(this);
		examLayout.setOnClickListener(this);
		recordLayout.setOnClickListener(this);
		startStudyButton.setOnClickListener(this);

		// For a type 2 region child 0 opens the course and every other child opens instructions;
		// for type 3, children 0, 1 and 2 open course, exam and instructions, and any further
		// child does nothing.
		for (int i = 0; i < bottomLayout.getChildCount(); i++) {
			// Copied into a final local so the anonymous listener captures this child's own index.
			final int position = i;
			bottomLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (regionType == 2) {
						if (position == 0) {
							openCourse();
						} else {
							openInstruction();
						}
					} else {
						if (position == 0) {
							openCourse();
						} else if (position == 1) {
							openExam();
						} else if (position == 2) {
							openInstruction();
						}
					}
				}
			});
		}

	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onResume() {
		// A new launcher is built on each resume; the handler later uses it to play chapters.
		courseLauncher = new CourseLauncher(this);
		// Argument 0 marks an automatic refresh: with no records to sync or no network it still
		// loads subjects, while the sync button passes 1 and gets a message instead.
		syncData(0);
		// 获取专业信息
		super.onResume();
	}

	/**
	 * 加载专业信息
	 */
	private List<Subject> loadSubjects() {
		return SubjectService.getSubjects(UserSettings.getUserId());
	}

	@Override
	protected void release() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title button and the back key both start the home activity and finish this one.
		case R.id.bar_left_btn:
			startActivity(new Intent(context, ContinueEduHomeActivity.class));
			finish();
			break;
		case R.id.bar_right_btn:
			syncData(1);
			break;
		case R.id.course_new_study_type:
		case R.id.course_new_study_name:
			// The popup defaults to the first subject when none has been chosen yet. Before any
			// subject has loaded (the study-record sync still running), the tap does nothing.
			if (subjects == null || subjects.isEmpty()) {
				break;
			}
			if (selectedSubject == null) {
				selectedSubject = subjects.get(0);
			}
			// The popup is built once and reused; a tap while it is showing closes it instead of
			// reopening it.
			if (subjectPopup == null) {
				subjectPopup = new SubjectPopup(this, subjects,
						subjectSelectCallback, "use_of_subject");
				subjectPopup.setSelectedSubject(selectedSubject);
				subjectPopup.showAsDropDown(studyNameText);
			} else if (subjectPopup.isShowing()) {
				subjectPopup.dismiss();
			} else {
				subjectPopup.setSelectedSubject(selectedSubject);
				subjectPopup.showAsDropDown(studyNameText);
			}
			break;
		case R.id.course_new_contiue:
			onContinueClick();
			break;
		case R.id.rl_course_download:
			openDownload();
			break;
		case R.id.rl_course_flow:
			openFlow();
			break;
		case R.id.rl_course_information:
			openPersonalInfo();
			break;
		case R.id.rl_course_record:
			openHistory();
			break;
		case R.id.rl_course_exam:
			openExam();
			break;
		case R.id.course_start_study_btn:
			openCourse();
			break;
		default:
			break;
		}
	}

	private void requestSubjects() {
		// The dialog cannot be cancelled by the user; it is dismissed by hideLoading or
		// showLoadError.
		showLoading();
		// A Volley error and a failing callback both end in the error message, which falls back to
		// subjects stored locally.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessage(HANDLER_WHAT_LOAD_SUBJECTS_ERROR);
			}
		};

		SubjectListRequest request = new SubjectListRequest(subjectsCallback, this,
				errorListener);
		BaseApplication.getInstance().addToRequestQueue(request, requestTag);
	}

	private void showLoading() {
		loadingDialog = LoadingDialog.create(context);
		loadingDialog.setCanCancel(false);
		loadingDialog.setLoadingText("正在加载...");
		loadingDialog.show();
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Reached when neither the network nor local storage gives any subject, or when
	 * updateSubjectView receives null.
	 */
	private void showLoadError() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		View view = getWindow().getDecorView();
		errorPopup = new ErrorPopup(this);
		errorPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		errorPopup.setMessage("获取数据失败，请到首页重新添加账号！");
		errorPopup.setSingleButton();
		errorPopup.setOnConfirmListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Confirming logs out, clears the stored password, name and id, removes the
				// account for the userId and userName captured in initData, then closes the
				// screen.
				errorPopup.dismiss();
				com.obdera.accmobile.jijiao.config.LoginState.getInstance().setLoggedIn(false);
				UserSettings.setPassword("");
				UserSettings.setUserName("");
				UserSettings.setUserId("");
				com.obdera.accmobile.jijiao.service.AccountService.clearAccount();
				com.obdera.accmobile.jijiao.service.AccountService
						.deleteAccount(userId, userName);

				finish();
			}
		});

	}

	private void selectDefaultSubject() {
		// 自动选中上次操作选择的专业
		String subjectId = null;
		// With no stored subject id the first subject is chosen and its id saved; this branch and
		// the fallback below require subjects to be non-empty.
		if (UserSettings.getSubjectId().isEmpty()) {
			// 如果没有专业id，则选中第一个
			selectedSubject = subjects.get(0);
			// 保存专业id
			subjectId = selectedSubject.getId();
			UserSettings.setSubjectId(subjectId);
		} else {
			selectedSubject = SubjectService.getSubject(userId,
					UserSettings.getSubjectId());
			// A looked-up subject whose id is null is treated as not found, and the first subject
			// replaces it and is saved.
			if (selectedSubject.getId() == null) {
				selectedSubject = subjects.get(0);
				subjectId = selectedSubject.getId();
				UserSettings.setSubjectId(subjectId);
			}

		}
		updateSubjectView(selectedSubject);
	}

	/**
	 * 
	 * 功能：更新界面内容
	 * 
	 * @param subject
	 */
	private void updateSubjectView(Subject subject) {
		if (subject != null) {
			String subjectName = subject.getName();
			// Example: a 10-character name becomes its first 6 characters plus "...", 9 characters
			// shown; a name of 7 characters or fewer is kept whole.
			if (subjectName.length() > 7) {
				subjectName = subjectName.substring(0, 6) + "...";
			}
			this.studyNameText.setText(subjectName);

			this.studyNeedInfoText.setText(subject.getNeedInfo());
			this.timecountText.setText(subject.getTimeCount());

			this.studyRecord = StudyRecordService.getLastRecord(UserSettings.getUserId(),
					subject.getId());
			// Progress is stored as a string and parsed here; a non-numeric value makes
			// Float.valueOf throw NumberFormatException.
			float progress = Float.valueOf(subject.getProgress());

			float timeProgress = 0;

			// Three states: 100 means finished, 0 means nothing studied yet, and any other value
			// offers continue.
			if (progress == 100) {
				continueButton.setText("已完成学习");
				continueButton.setTextColor(getResources().getColor(
						R.color.blue_public));
				continueButton.setBackgroundColor(getResources().getColor(
						R.color.white));
				nearTagText.setVisibility(View.VISIBLE);
				timecountText.setVisibility(View.VISIBLE);
				timecountTagText.setVisibility(View.VISIBLE);
				nearText.setVisibility(View.VISIBLE);
				noHistoryText.setVisibility(View.GONE);

				// Set after the listener was registered, so taps on the button are ignored in the
				// finished and no-record states.
				continueButton.setClickable(false);
			} else if (progress == 0) {
				continueButton.setText("暂无学习记录哦");
				continueButton.setTextColor(getResources().getColor(
						R.color.blue_public));
				continueButton.setBackgroundColor(getResources().getColor(
						R.color.white));
				nearTagText.setVisibility(View.GONE);
				timecountText.setVisibility(View.GONE);
				timecountTagText.setVisibility(View.GONE);
				nearText.setVisibility(View.GONE);
				noHistoryText.setVisibility(View.VISIBLE);
				noHistoryText.setTextColor(getResources().getColor(
						R.color.course_itme_download));

				continueButton.setClickable(false);
			} else {
				continueButton.setText("继续学习");
				continueButton
						.setBackgroundResource(R.drawable.ji_course_continue_background);
				nearTagText.setVisibility(View.VISIBLE);
				timecountText.setVisibility(View.VISIBLE);
				timecountTagText.setVisibility(View.VISIBLE);
				nearText.setVisibility(View.VISIBLE);
				continueButton.setTextColor(Color.WHITE);
				noHistoryText.setVisibility(View.GONE);

				continueButton.setClickable(true);
			}
			// Whenever the user has any study record, the study time is shown and the circle's
			// second value is 20; otherwise it is 0 and the time reads "--".
			if (StudyRecordService.hasStudyRecord(UserSettings.getUserId())) {
				String timelen = StudyRecordService.getStudyTime(
						UserSettings.getUserId(), subject.getId());
				this.studyTimeLenText.setText(timelen);
				timeProgress = 20;
			} else {
				this.studyTimeLenText.setText("--");
			}

			sourceCircle.setProgress(progress, timeProgress);
			// Example: a 10-character course name plus an 8-character video name gives 18
			// characters, over 15, so the first 14 plus "..." are shown.
			if (studyRecord != null && progress != 0) {
				String lastRecord = studyRecord.getCourseName()
						+ studyRecord.getVideoName();
				if (lastRecord.length() > 15) {
					lastRecord = lastRecord.substring(0, 14) + "...";
				}
				nearText.setText(lastRecord);
			} else {
				// At progress 0 the nearest-record view is hidden, so its text is left unchanged.
				if (progress != 0) {
					nearText.setText("--");
				}
			}
			// Also closes the dialog on the local fallback path, which does not dismiss it before
			// this point.
			hideLoading();
			
			// Course info is requested only online and only while no earlier request has set
			// loading.
			if(NetworkUtil.isNetworkAvailable(this)&&!loading){
				requestCourseInfo();
			}
			
		} else {
			showLoadError();
		}

	}

	private void onContinueClick() {
		// studyRecord was filled by the last updateSubjectView; without one the course screen
		// opens instead.
		if (studyRecord != null) {
			startPlayer();
		} else {
			openCourse();
		}
	}

	private void syncData(int clickType) {
		// 有网络时先同步学习记录
		if (NetworkUtil.isNetworkAvailable(this)) {
			// Local study records exist, so they are uploaded first; the sync callback then
			// reloads subjects whether it succeeds or fails.
			if (StudyRecordService.hasStudyRecord(UserSettings.getUserId())) {
				pageState.showSyncing();
				courseSyncTask = new CourseSyncTask(this);
				courseSyncTask.start();
				courseSyncTask.setCallback(syncCallback);
			} else {
				// With nothing to sync, a manual sync only reports that state, while an automatic
				// refresh loads subjects.
				if (clickType == 1) {
					pageState.showNoSyncData();
				} else {
					requestSubjects();
				}
			}

		} else {
			if (clickType == 1) {
				ToastUtil.showToast(this, "请连接网络");
			} else {
				requestSubjects();
			}

		}
	}

	private final static int HANDLER_WHAT_LOAD_SUBJECTS = 1001;
	private final static int HANDLER_WHAT_LOAD_SUBJECTS_ERROR = 1002;
	private static final int HANDLER_WHAT_CHAPTERS_LOADED = 3001;
	private static final int HANDLER_WHAT_COURSE_INFO = 4001;

	/**
	 * A Handler made with the no-argument constructor is bound to the creating thread's looper,
	 * here the main thread, so callbacks and the chapter worker thread post here to touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_WHAT_LOAD_SUBJECTS:
				hideLoading();
				selectDefaultSubject();
				break;
			case HANDLER_WHAT_LOAD_SUBJECTS_ERROR:
				// Fallback to locally stored subjects for the current user when the network list
				// could not be fetched.
				subjects = loadSubjects();
				if (subjects == null || subjects.size() <= 0) {
					showLoadError();
				} else {
					selectDefaultSubject();
				}
				break;
			// A failed sync still reloads subjects so the screen is filled.
			case syncFailWhat:
				pageState.hideSyncing();
				pageState.showSyncFail();
				requestSubjects();
				break;
			case syncSuccessWhat:
				// Clearing loading lets the updateSubjectView that follows request course info
				// again.
				loading = false;
				pageState.hideSyncing();
				pageState.showSyncSuccess();
				requestSubjects();
				break;

			// Chapters were loaded by startPlayer's worker thread; an empty or null list opens the
			// course screen instead of playing.
			case HANDLER_WHAT_CHAPTERS_LOADED:
				ToastUtil.cancel(context);
				if (chapters != null && !chapters.isEmpty()) {
					courseLauncher.play(studyRecord, selectedSubject,
							chapters);
					// 播放
				} else {
					openCourse();
				}
				break;
			case HANDLER_WHAT_COURSE_INFO:
				// The reminder dialog is shown only when both the exam name and the limit are
				// non-empty.
				if(!courseInfo.getExamName().equals("")&&!courseInfo.getLimit().equals("")){
					showPlayerDialog(courseInfo.getExamName(), courseInfo.getLimit(),courseInfo.getExamId());
				}
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 功能：专业选择popup的回调接口
	 */
	private com.obdera.accmobile.jijiao.net.SelectCallback<Subject> subjectSelectCallback = new com.obdera.accmobile.jijiao.net.SelectCallback<Subject>() {

		@Override
		public void onSelect(Subject subject) {
			// 判断专业是否被关闭
			if (com.obdera.accmobile.jijiao.util.SubjectUtil.isOpen(subject)) {
				// Reset so the updateSubjectView below requests course info for the newly chosen
				// subject.
				loading = false;
				selectedSubject = subject;

				// 保存专业id
				UserSettings.setSubjectId(subject.getId());

				updateSubjectView(subject);

			} else {
				ToastUtil.showToast(SubjectActivity.this, "该课程已关闭");
			}
		}
	};

	private com.obdera.accmobile.jijiao.net.ResultCallback<Map<String, String>> syncCallback = new com.obdera.accmobile.jijiao.net.ResultCallback<Map<String, String>>() {

		@Override
		public void onSuccess(Map<String, String> result) {
			// Both outcomes are posted to the handler, which also reloads subjects after either
			// one.
			handler.sendEmptyMessage(syncSuccessWhat);
		}

		@Override
		public void onFail() {
			handler.sendEmptyMessage(syncFailWhat);
		}

	};

	private com.obdera.accmobile.jijiao.net.ResultCallback<List<Subject>> subjectsCallback = new com.obdera.accmobile.jijiao.net.ResultCallback<List<Subject>>() {

		@Override
		public void onSuccess(List<Subject> result) {
			// The list is stored before posting, so the handler reads it on the main thread.
			subjects = result;
			handler.sendEmptyMessage(HANDLER_WHAT_LOAD_SUBJECTS);
		}

		@Override
		public void onFail() {
			handler.sendEmptyMessage(HANDLER_WHAT_LOAD_SUBJECTS_ERROR);
		}
	};
	
	private com.obdera.accmobile.jijiao.net.ResultCallback<CourseInfo> infoCallback = new com.obdera.accmobile.jijiao.net.ResultCallback<CourseInfo>() {

		@Override
		public void onSuccess(CourseInfo result) {
			// Stored before posting; the handler reads the exam name, limit and exam id from it.
			courseInfo = result;
			handler.sendEmptyMessage(HANDLER_WHAT_COURSE_INFO);
		}

		@Override
		public void onFail() {
			// A failed course-info fetch is only logged and leaves the screen unchanged.
			Logger.log("infoCallback", "infoCallback fail");
		}
	};

	
	/**
	 * 
	 * 功能：请求课程信息
	 * 
	 */
	private void requestCourseInfo() {
		// Set before sending so repeated view updates do not queue a second request.
		loading = true;
		
		CourseInfoRequest request = new CourseInfoRequest(this, selectedSubject,infoCallback, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.log("infoRequest", "requestError");
			}
		});
		// The same tag that onDestroy cancels, so a pending request is dropped when the screen
		// closes.
		request.setTag("request_tag");
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	
	
	/**
	 * 
	 * 功能：打开课程管理页面
	 * 
	 */
	private void openCourse() {
		// The subject is passed only when one is selected; otherwise the course screen starts with
		// no extras.
		Bundle bundle = null;
		if (selectedSubject != null) {
			bundle = new Bundle();
			bundle.putSerializable("subject", selectedSubject);
		}
		Intent intent = new Intent(context, CourseActivity.class);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	/**
	 * 
	 * 功能：打开模拟考试页面
	 * 
	 */
	private void openExam() {
		// Region and the selected subject are both passed, and the subject may be null if none has
		// been chosen.
		Bundle bundle = new Bundle();
		bundle.putSerializable("region", region);
		bundle.putSerializable("subject", selectedSubject);
		Intent intent = new Intent(context, SelectExamActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	/**
	 * 
	 * 功能：打开离线管理页面
	 * 
	 */
	private void openDownload() {
		startActivity(new Intent(context, DownloadCoursesActivity.class));
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	/**
	 * 
	 * 功能：打开流量监控页面
	 * 
	 */
	private void openFlow() {
		startActivity(new Intent(context, FlowActivity.class));
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	/**
	 * 
	 * 功能：打开个人页面
	 * 
	 */
	private void openPersonalInfo() {
		startActivity(new Intent(context, PersonalInfoActivity.class));
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	/**
	 * 
	 * 功能：打开学习须知页面
	 * 
	 */
	private void openInstruction() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("region", region);
		bundle.putSerializable("subject", selectedSubject);
		Intent intent = new Intent(context, InstrutionActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	/**
	 * 
	 * 功能：打开历史学习页面
	 * 
	 */
	private void openHistory() {
		startActivity(new Intent(context, HistoryActivity.class));
		overridePendingTransition(R.anim.ji_anim_left_in,
				R.anim.ji_anim_left_out);
	}

	
	PlayerDialog playerDialog;

	private void showPlayerDialog(String examName,String limit,String examId){
		// The dialog is shown first and its text, image and buttons are set while it is visible.
		playerDialog = new PlayerDialog(SubjectActivity.this);
		
		if(playerDialog!=null&&SubjectActivity.this!=null){
			playerDialog.show();
		}
	
		playerDialog
				.setExamName(examName);
		playerDialog.setLimit(limit);
		// Math.random() is in [0, 1), so the value is in [1, 4) and the cast gives 1, 2 or 3, each
		// about equally likely.
		int imageIndex = (int) (Math.random() * 3 + 1);
		if (imageIndex == 1) {
			playerDialog.setImageResource(R.drawable.ji_alert_img1);
		} else if (imageIndex == 2) {
			playerDialog.setImageResource(R.drawable.ji_alert_img2);
		} else {
			playerDialog .setImageResource(R.drawable.ji_alert_img3);
		}

		playerDialog.getCloseButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playerDialog.dismiss();
			}
		});
		// An exam id of "0" leaves the exam button without a listener from this method, so it does
		// not open the exam screen.
		if(!examId.equals("0")){
			playerDialog.getExamButton().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					playerDialog.dismiss();
					openExam();
				}
			});
		}
		
	}
	/**
	 * 
	 * 功能：启动播放器
	 * 
	 */
	private void startPlayer() {
		ToastUtil.showToast(context, "正在启动播放器,请稍后");
		// Chapters are loaded off the main thread; the result goes back through the handler, which
		// plays them or opens the course screen.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Relies on studyRecord being non-null, which onContinueClick checks before
				// calling startPlayer.
				chapters = SubjectService
						.getChapters(studyRecord.getCourseId());
				handler.sendEmptyMessage(HANDLER_WHAT_CHAPTERS_LOADED);
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed by returning true and goes to the home activity, the same as the left
		// title button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(context, ContinueEduHomeActivity.class));
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	@Override
	protected void onDestroy() {
		hideLoading();
		// Cancels the course-info requests tagged "request_tag" so none finish after the activity
		// is gone.
		BaseApplication.getInstance().cancelPendingRequests("request_tag");
		// Any exception from dismissing the dialog is caught and printed so super.onDestroy still
		// runs.
		try {
			if (playerDialog != null) {
				playerDialog.dismiss();
			}
		} catch (Exception e) {
			System.out.println("dialog取消，失败！");
		}
		super.onDestroy();
	}
}
