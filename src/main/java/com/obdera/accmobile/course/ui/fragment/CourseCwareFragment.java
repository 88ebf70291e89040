/*
 * Shows the courseware list of one subject and opens the screen that matches a tapped item or the
 * latest study record. When it becomes visible it requests the list from the server if online.
 * Either way the adapter is filled by refreshCwareList from the local database, with the latest
 * study record moved to the top. A "continue" bar reopens the latest video or paper record,
 * depending on cwareType. Item taps split on sales code 4 (live) versus the rest, and a
 * "MY_COURSE" EventBus event reloads the list.
 */
package com.obdera.accmobile.course.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.event.RefreshEvent;
import com.obdera.accmobile.app.ui.BaseListFragment;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.db.PaperRecords;
import com.obdera.accmobile.course.net.api.ApiUrlBuilder;
import com.obdera.accmobile.course.net.api.CwareCode;
import com.obdera.accmobile.course.loader.ZbIdListRequest;
import com.obdera.accmobile.course.net.request.CoursewareRequest;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.entity.CourseLesson;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.course.studytools.CwareAdapter;
import com.obdera.accmobile.course.ui.ChapterListActivity;
import com.obdera.accmobile.course.ui.CoursePaperActivity;
import com.obdera.accmobile.course.ui.widget.CourseErrorView;
import com.obdera.accmobile.course.ui.widget.CourseLoadingView;
import com.obdera.accmobile.course.ui.widget.CwareTipDialog;
import com.obdera.accmobile.home.activities.WebcastDetailActivity;
import com.obdera.accmobile.home.entity.ZbItem;
import com.obdera.accmobile.player.ui.PlayerActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.DensityUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.NetworkUtil;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 课件列表，播放缓存界面
 */
public class CourseCwareFragment extends BaseListFragment implements
		View.OnClickListener {

	/**
	 * Set to the tapped item's type name each time handleCwareClick opens a screen for a grade "1"
	 * item.
	 */
	String lastCwId;
	/** 课件界面的课件列表 */
	private RecyclerView cwareList;
	/**
	 * Bar that reopens the latest record; its visibility is recomputed on every local load.
	 */
	private RelativeLayout continuePlayLayout;
	/** 视频课件列表 */
	private List<CourseDetail> cwareData;
	private CwareAdapter cwareAdapter;
	/**
	 * Read from the arguments. It is handed to the adapter and to every launched player or chapter
	 * screen, and is copied into UserSession before each launch.
	 */
	private boolean isBuy = false;
	/** 课件类型：0 视频播放，1 章节列表 */
	private int cwareType;
	/** 最近的试卷课件记录 */
	private PaperCware paperCware;
	/** 课件对应的最近学习记录 */
	private CourseLesson studyRecord;
	/** 课件对应的科目Id */
	private String subjectId;
	/** 课程科目实体类 */
	private CourseEntity subject;
	/** 加载中布局 */
	private CourseLoadingView loadingView;
	/** 错误提示布局 */
	private CourseErrorView errorView;

	/**
	 * The order of steps matters: the adapter is built with isBuy, so readArguments must run
	 * before initRecyclerView, and the retry listener needs errorView, which initRecyclerView
	 * looks up.
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Registers for the "MY_COURSE" subscriber below; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);

		// The layout must be set before any findView call.
		setContentLayout(R.layout.fragment_course_cware_rclist);

		// 读取传入的参数
		readArguments();

		// 初始化控件
		initRecyclerView();

		// 绑定重试按钮
		bindRetryListener();
	}

	@Override
	public ActivityDelegate createTitleBar() {
		return null;
	}

	/**
	 * 界面开始加载数据
	 */
	@Override
	protected void loadDataOnVisible() {
		super.loadDataOnVisible();
		// Offline, the list shown is whatever the local database already holds.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			requestCwareList();
		} else {
			refreshCwareList();
		}
	}

	/**
	 * 读取传入的参数
	 */
	private void readArguments() {
		subject = (CourseEntity) getArguments().getSerializable("subject");
		cwareType = getArguments().getInt("isCware");
		isBuy = getArguments().getBoolean("isBuy");
		// The "subject" argument must be present; its subject id is the key for every local query
		// and for the server request.
		subjectId = subject.getSubjectId();
	}

	/**
	 * 初始化RecyclerView控件
	 */
	private void initRecyclerView() {
		cwareList = (RecyclerView) findView(R.id.rcl_cware_list);
		continuePlayLayout = (RelativeLayout) findView(R.id.rl_continue_play);
		loadingView = (CourseLoadingView) findView(R.id.course_loding_view);
		errorView = (CourseErrorView) findView(R.id.course_error_view);

		continuePlayLayout.setVisibility(View.GONE);
		continuePlayLayout.setOnClickListener(this);

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext());
		cwareAdapter = new CwareAdapter(isBuy);
		cwareAdapter.setItemListener(adapterListener);
		cwareList.setLayoutManager(layoutManager);
		cwareList.setAdapter(cwareAdapter);

		// The loading view stays up until refreshCwareList hides it, whether after a response or
		// straight away when offline.
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * 绑定重新加载的点击监听器
	 */
	private void bindRetryListener() {
		errorView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry does nothing while offline, so the error view stays as it is.
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					requestCwareList();
				}
			}
		});
	}

	/**
	 * 刷新课件列表
	 */
	private void refreshCwareList() {
		// Also updates the visibility of the "continue" bar as a side effect of
		// loadLocalCwareList.
		cwareData = loadLocalCwareList();

		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);

		// The error text depends on connectivity. With no items and no network the user is asked
		// to connect; online it says there is no courseware yet.
		if (cwareData == null || cwareData.size() == 0) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setErrorMsg("");
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				errorView.setErrorMsg("请连接网络重试");
			} else {
				errorView.setErrorMsg("目前还没有课件~");
			}
		} else {
			hideErrorView();

			// 添加新的课件列表
			cwareAdapter.setData(cwareData);
			cwareAdapter.refresh();
		}
	}

	/**
	 * 加载本地课件数据，最近学习的课件排在最前
	 */
	private List<CourseDetail> loadLocalCwareList() {
		// Both the list and the study record are keyed by subject id and the current user id.
		List<CourseDetail> cwares = CourseDataManager.queryCwareList(subjectId,
				UserSession.getUid());
		CourseLesson cwareRecord = BuyRecords.queryFirstBuyRecord(subjectId,
				UserSession.getUid());
		// 有最近的学习记录时显示"继续学习"
		continuePlayLayout.setVisibility((cwareType == 0 ? cwareRecord : PaperRecords.queryLatestPaperRecord(subjectId)) != null ? View.VISIBLE : View.GONE);
		// Moves the first course whose type code equals the latest study record's cwareId to the
		// front. For example, a match at index 3 turns [a,b,c,d,e] into [d,a,b,c,e]. An item with
		// a null type code throws here.
		if (cwareRecord != null && cwares != null && cwares.size() > 0) {
			// 匹配最近学习的课程
			for (int i = 0; i < cwares.size(); i++) {
				CourseDetail item = cwares.get(i);
				if (item != null
						&& item.getTypeCode().equals(cwareRecord.getCwareId())) {
					cwares.remove(i);
					cwares.add(0, item);
					break;
				}
			}
		}
		return cwares;
	}

	/**
	 * 请求课件列表
	 */
	private void requestCwareList() {
		// The subject id is written into the CWARE parameter object before the request is built
		// from it, so each call overwrites the previous subject.
		CwareCode.CWARE.addParam("eduSubjectID", subjectId);
		new CoursewareRequest(CwareCode.CWARE,
				new ResponseCallback<CourseDetail>() {
					@Override
					public void onResponse(ResponseData<CourseDetail> response) {
						// The server's list is never handed to the adapter. Both branches rebuild
						// the view from the local database, and only a successful response with a
						// list posts "refresh_end".
						if (response.isSuccess() && response.getList() != null) {
							EventBus.getDefault().post(
									new RefreshEvent()
											.setAction("refresh_end"),
									"refresh_end");
							refreshCwareList();
						} else {
							refreshCwareList();
						}
					}
				}).execute();
	}

	/**
	 * Only the continue bar is routed here; other ids fall through.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_continue_play:
			openContinuePlay();
			break;
		}
	}

	/**
	 * 打开继续观看或者上次学习的界面
	 */
	private void openContinuePlay() {
		// Rebuilds a courseware item from the latest study record. The record's fields are mapped
		// onto it: cwId to type name, cwareId to type code, cwareUrl to unit, cwareName to
		// chapter, eduSubjectId to title.
		if (cwareType == 0) {
			// 最近学习的课程
			studyRecord = BuyRecords.queryFirstBuyRecord(subjectId,
					UserSession.getUid());
			// Without a study record the tap does nothing.
			if (studyRecord != null) {
				CourseDetail cware = new CourseDetail();
				cware.setTypeName(studyRecord.getCwId());
				cware.setTypeCode(studyRecord.getCwareId());
				cware.setUnit(studyRecord.getCwareUrl());
				cware.setChapter(studyRecord.getCwareName());
				cware.setTitle(studyRecord.getEduSubjectId());
				cware.setName(CourseDataManager.queryCourseName(studyRecord
						.getEduSubjectId()));
				Intent intent = new Intent(getActivity(),
						PlayerActivity.class);
				// The buy flag goes into UserSession as well as into the intent; "from" is marked
				// as "download".
				UserSession.setBuy(isBuy);
				intent.putExtra("cware_extra", cware);
				intent.putExtra("from", "download");
				intent.putExtra("isBuy", isBuy);
				intent.putExtra("videoId", studyRecord.getVideoId());
				getActivity().startActivity(intent);
			}
		} else if (cwareType == 1) {
			// 最近的试卷课件
			paperCware = PaperRecords.queryLatestPaperRecord(subjectId);
			// Opens the paper screen with the stored ids, URL and video path of the latest paper
			// record; nothing happens when there is none.
			if (paperCware != null) {
				Intent playIntent = new Intent(getActivity(),
						CoursePaperActivity.class);
				playIntent.putExtra("cwareID", paperCware.getCwareId());
				playIntent.putExtra("cwareUrl", paperCware.getCwareUrl());
				playIntent.putExtra("videoId", paperCware.getVideoId());
				playIntent.putExtra("videoPath", paperCware.getVideoPath());
				playIntent.putExtra("cwID", paperCware.getCwId());
				getActivity().startActivity(playIntent);
			}
		}
	}

	/**
	 * 适配器点击事件监听器
	 */
	private CwareAdapter.CwareItemListener adapterListener = new CwareAdapter.CwareItemListener() {
		// Taps are ignored until a list has been loaded. Sales code 4 looks up the live room
		// asynchronously, and any exception here is printed and swallowed.
		@Override
		public void onCwareClick(CourseDetail cware) {
			try {
				if (cwareData != null && !cwareData.isEmpty()) {
					if (cware.getSales() == 4) {
						// 直播课件处理逻辑
						if (cware != null) {
							// The item's type name is added as cwID to the GETZBCODE parameter
							// object, which is then turned into the request URL.
							RequestParams params = CwareCode.GETZBCODE;
							params.addParam("cwID", cware.getTypeName());
							String url = new ApiUrlBuilder().build(params);
							new ZbIdListRequest(url, cware, webcastListener)
									.execute();
						}
					} else {
						// 处理其他逻辑
						handleCwareClick(cware);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 处理正常课件的点击事件
	 */
	private void handleCwareClick(CourseDetail cware) {
		// Only grade "1" items open a screen: the player for cwareType 0 and the chapter list for
		// cwareType 1. Any other grade shows the item's class code in a tip dialog instead.
		if (cware != null) {
			if (cware.getGrade().equals("1")) {
				lastCwId = cware.getTypeName();
				// The course name comes from the subject argument, not from the list item.
				cware.setName(subject.getCourseName());
				if (cwareType == 0) {
					Intent playIntent = new Intent(getActivity(),
							PlayerActivity.class);
					UserSession.setBuy(isBuy);
					playIntent.putExtra("cware_extra", cware);
					playIntent.putExtra("isBuy", isBuy);
					startActivity(playIntent);
				} else if (cwareType == 1) {
					Intent intent = new Intent(getActivity(),
							ChapterListActivity.class);
					UserSession.setBuy(isBuy);
					intent.putExtra("cware_extra", cware);
					intent.putExtra("isBuy", isBuy);
					getActivity().startActivity(intent);
				}
			} else {
				// The dialog is shown first and then its views are adjusted. The message gets 15,
				// 20, 15 and 40 dp of padding, converted to pixels.
				final CwareTipDialog dialog = new CwareTipDialog(getActivity());
				dialog.show();
				dialog.getHeaderView().setVisibility(View.GONE);
				dialog.getMessageView().setText(cware.getClassCode());
				dialog.getMessageView().setGravity(Gravity.LEFT);
				dialog.getMessageView().setPadding(
						DensityUtil.dp2px(15),
						DensityUtil.dp2px(20),
						DensityUtil.dp2px(15),
						DensityUtil.dp2px(40));
				dialog.getFooterView().setVisibility(View.GONE);
				dialog.getConfirmButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.getHeaderView().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 直播间信息监听器
	 */
	private ZbIdListRequest.ZbIdCallback webcastListener = new ZbIdListRequest.ZbIdCallback() {
		// Called by ZbIdListRequest with the resolved live room, which is passed on to the webcast
		// detail screen.
		@Override
		public void onZbItem(ZbItem zbItem) {
			Intent intent = new Intent(getActivity(),
					WebcastDetailActivity.class);
			intent.putExtra("webCastBean", zbItem);
			startActivity(intent);
		}

		@Override
		public void onError(String message) {
			// Request errors are only shown as a toast; the list is left untouched.
			ToastUtil.showToast(getActivity(), message);
		}
	};

	@Override
	public void onDestroy() {
		// Pairs with the register call in initView.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Fired by CourseMainFragment on a course-tab refresh. The int is ignored, and the request
	 * runs without a network check, while the response handler still falls back to local data.
	 */
	@Subscriber(tag = "MY_COURSE")
	public void refreshCoure(int index) {
		loadingView.setVisibility(View.VISIBLE);
		requestCwareList();
	}
}
