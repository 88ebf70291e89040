/*
 * Hosts the "My courses" screen, with two tabs: a pager of the user's courses and a child
 * bookshelf fragment. On each resume it reloads the course list through CoursePresenter if the
 * user is logged in, and dataCallback turns the result into the pager, an empty page or an error
 * page. The selected course's subject id, name and class id are kept in UserSession, set on first
 * load, by pager selection and by picks from the title popup. EventBus ties it to other screens:
 * it listens for "EMPTY_REF", "course_change", "main_refresh" and "ISVISIABLE", and posts
 * "ALL_COURSE", "MY_COURSE" and "refresh_end".
 */
package com.obdera.accmobile.course.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.event.RefreshEvent;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.callback.CourseListCallback;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.presenter.CoursePresenter;
import com.obdera.accmobile.course.studytools.CoursePagerAdapter;
import com.obdera.accmobile.course.studytools.CourseTitleAdapter;
import com.obdera.accmobile.course.ui.widget.CourseLoadingWidget;
import com.obdera.accmobile.ebook.fragment.BookShelfFragment;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.indicator.view.indicator.IndicatorPresenter;
import com.obdera.baseui.indicator.view.indicator.ScrollIndicatorView;
import com.obdera.baseui.indicator.view.indicator.transition.TransitionBuilder;
import com.obdera.baseui.indicator.view.viewpager.SViewPager;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ClickUtil;
import com.obdera.framework.util.DensityUtil;
import com.obdera.framework.utils.NetworkUtil;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的课程列表
 */
public class CourseMainFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * The two tab labels, both taken from tabTitles.
	 */
	private TextView myCourseText;
	private TextView ebookText;
	/**
	 * Container of the child bookshelf fragment, shown only on tab 1.
	 */
	private FrameLayout bookStoreLayout;
	private TextView selectNumText;
	private ImageView shoppingMartIcon;
	private ScrollIndicatorView indicatorView;
	private ImageView editCateIcon;
	private SViewPager viewPager;
	private IndicatorPresenter pagerIndicator;
	private CoursePagerAdapter pagerAdapter;
	/**
	 * Course list shown by the pager; it is null until the first successful showCourseList.
	 */
	private List<CourseEntity> courseList;
	private RelativeLayout courseLayout;
	/** 当前显示的页面：0 课程，1 书架 */
	private int currentPage = 0;

	/** 课程列表数据加载 */
	private CoursePresenter presenter;
	/** 空数据布局中的控件 */
	private CourseLoadingWidget loadingWidget;
	/** 空数据布局 */
	private RelativeLayout freeCourseView;
	/** 标题popupWindow */
	private PopupWindow popupWindow;
	private View popupView;
	private CourseTitleAdapter titleAdapter;
	private ListView popupListView;
	private RelativeLayout popupRoot;
	/**
	 * Type value handed to BookShelfFragment.newInstance.
	 */
	private final int fixedType = 1;
	private LinearLayout indicatorLayout;
	/** 课程列表与书架 */
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private BookShelfFragment bookShelfFragment;
	private String[] tabTitles = { "课程", "书架" };
	/**
	 * Position of the chosen course, shared by the pager listener, the popup highlight and popup
	 * item clicks.
	 */
	private int selectedIndex = 0;
	private View popStartView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentLayout(R.layout.fragment_course_main);

		// Registers all @Subscriber methods here; unregistered in both onDestroyView and
		// onDestroy.
		EventBus.getDefault().register(this);
		// dataCallback is a field initializer, so it already exists when the presenter is created
		// here.
		presenter = new CoursePresenter(getContext(), dataCallback);
		// 读取初始显示的页面
		if (getArguments() != null) {
			// Tab shown first: 0 for courses and 1 for the bookshelf, with 0 as the default.
			currentPage = getArguments().getInt("currentPage", 0);
		}

		// 添加书架页面
		fragmentManager = getChildFragmentManager();
		// 重建视图时（如旋转屏幕）书架页面已随子Fragment恢复，不再添加
		if (fragmentManager.findFragmentById(R.id.coure_book_store) == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
			bookShelfFragment = BookShelfFragment.newInstance(fixedType);
			fragmentTransaction.add(R.id.coure_book_store, bookShelfFragment);
			fragmentTransaction.commit();
		}

		// 初始化界面
		initViews();

		// 初始化ViewPagerIndicator
		initIndicator();

		// 绑定控件监听器
		bindClickListeners();

		// 显示课程列表或者书架
		showCourseOrBookShelf(currentPage);

		// 设置TAB的选择颜色
		updateTabColor(currentPage);
	}

	@Override
	public ActivityDelegate createTitleBar() {
		return null;
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		myCourseText = (TextView) findView(R.id.tv_my_course);
		ebookText = (TextView) findView(R.id.tv_ebook);
		bookStoreLayout = (FrameLayout) findView(R.id.coure_book_store);
		selectNumText = (TextView) findView(R.id.select_num);
		shoppingMartIcon = (ImageView) findView(R.id.iv_shopping_mart);
		indicatorView = (ScrollIndicatorView) findView(R.id.fi_mycourse_indicator);
		editCateIcon = (ImageView) findView(R.id.iv_edit_cate);
		viewPager = (SViewPager) findView(R.id.svp_mycourse_viewPager);
		courseLayout = (RelativeLayout) findView(R.id.course_layout);
		freeCourseView = (RelativeLayout) findView(R.id.free_course_view);
		indicatorLayout = (LinearLayout) findView(R.id.ll_indicator);
		popStartView = findView(R.id.pop_start);

		myCourseText.setText(tabTitles[0]);
		ebookText.setText(tabTitles[1]);
		indicatorLayout.setVisibility(View.VISIBLE);

		// Enlarges the tap area of the small edit icon that opens the course picker popup.
		DensityUtil.expandTouchArea(editCateIcon, 100, 100, 100, 100);
	}

	/**
	 * 初始化ViewPagerIndicator
	 */
	private void initIndicator() {
		// 设置Indicator选中的颜色
		indicatorView
				.setOnTransitionListener(new TransitionBuilder()
						.setColors(
								getResources().getColor(R.color.main_color),
								getResources().getColor(R.color.text_black1_color)));
		// Binds the tab strip to the pager so that swipes and tab taps stay in step.
		pagerIndicator = new IndicatorPresenter(indicatorView, viewPager);

		// 滑动模式
		indicatorView.setSplitAuto(false);
		// 允许滑动
		viewPager.setCanScroll(true);
		// 设置适配器
		pagerAdapter = new CoursePagerAdapter(getChildFragmentManager(),
				getActivity());
		pagerIndicator.setAdapter(pagerAdapter);
		pagerIndicator
				.setOnItemSelectListener(new IndicatorPresenter.OnItemSelectListener() {

					@Override
					public void onItemSelected(int preSelect, int curSelect) {
						// Ignores selections past the end of the list. Otherwise the chosen course
						// becomes the current one in UserSession, so any screen that reads
						// UserSession sees the new subject, and the pages are refreshed.
						if (courseList != null
								&& courseList.size() > curSelect) {
							selectedIndex = curSelect;
							UserSession
									.setSubjectId(courseList.get(curSelect)
											.getSubjectId());
							UserSession.setCourseName(courseList
									.get(curSelect).getCourseName());
							UserSession.setClassId(courseList.get(curSelect)
									.getClassId());
							if (pagerAdapter != null) {
								pagerAdapter.refresh();
							}
						}
					}
				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible the cart badge is updated through the handler;
		// the message code itself is not checked.
		if (isVisibleToUser) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 销毁时取消事件订阅
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		CartUtils.showCartCount(selectNumText);
		// The list is reloaded on every resume, so returning from another screen picks up new
		// purchases or a logout.
		if (UserSession.isLogin()) {
			initData(0);
		} else {
			showEmptyView();
		}
		Logger.info("CourseMainFragment", "CourseMainFragment界面显示");
	}

	/**
	 * Every message only refreshes the cart count badge.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CartUtils.showCartCount(selectNumText);
		}
	};

	/**
	 * 绑定监听器
	 */
	private void bindClickListeners() {
		myCourseText.setOnClickListener(this);
		ebookText.setOnClickListener(this);
		shoppingMartIcon.setOnClickListener(this);
		editCateIcon.setOnClickListener(this);
	}

	/**
	 * Also triggered by an "EMPTY_REF" event; the int argument is not used.
	 */
	@Subscriber(tag = "EMPTY_REF")
	private void initData(int param) {
		showLoadingView();
		presenter.loadCourseList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shopping_mart:
			CartUtils.openCart(getContext());
			break;
		case R.id.iv_edit_cate:
			showPopupWindow();
			break;
		case R.id.tv_my_course:
			showCourseOrBookShelf(0);
			updateTabColor(0);
			// The view switch runs before this check, so currentPage still holds the previous tab
			// here. Only a repeat tap on the course tab posts "ALL_COURSE".
			// ClickUtil.isFastClick(3000) limits this to once per 3000 ms.
			if (currentPage == 0) {
				if (!ClickUtil.isFastClick(3000)) {
					EventBus.getDefault().post(1, "ALL_COURSE");
				}
			} else {
				currentPage = 0;
			}
			break;
		case R.id.tv_ebook:
			// Switching to the bookshelf only changes visibility and currentPage. A repeat tap
			// posts nothing.
			showCourseOrBookShelf(1);
			updateTabColor(1);
			if (currentPage == 1) {
				if (ClickUtil.isFastClick(3000)) {
					return;
				}
			} else {
				currentPage = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换课程列表与书架的显示
	 */
	private void showCourseOrBookShelf(int position) {
		// Values other than 0 and 1 leave both layouts unchanged.
		switch (position) {
		case 0:
			courseLayout.setVisibility(View.VISIBLE);
			bookStoreLayout.setVisibility(View.GONE);
			break;
		case 1:
			courseLayout.setVisibility(View.GONE);
			bookStoreLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置TAB选中时候的颜色
	 */
	private void updateTabColor(int position) {
		// The selected tab gets the white colour and the other gets trans_six. Other positions
		// change nothing.
		switch (position) {
		case 0:
			myCourseText.setTextColor(getResources().getColor(
					R.color.main_bg_white_color));
			ebookText.setTextColor(getResources().getColor(R.color.trans_six));
			break;
		case 1:
			ebookText.setTextColor(getResources().getColor(
					R.color.main_bg_white_color));
			myCourseText.setTextColor(getResources().getColor(
					R.color.trans_six));
			break;
		}
	}

	/**
	 * 接收课程和书架的切换事件
	 */
	@Subscriber(tag = "course_change")
	private void changeType(int changeType) {
		// Lets other screens switch the tab; values other than 0 and 1 are ignored, and
		// currentPage is kept in step here.
		Logger.debug("MyCourseFragment", "### update ll_indicator with update, int = " + changeType);
		if (changeType == 1) {
			showCourseOrBookShelf(1);
			updateTabColor(1);
			currentPage = 1;
		} else if (changeType == 0) {
			showCourseOrBookShelf(0);
			updateTabColor(0);
			currentPage = 0;
		}
	}

	/**
	 * 收到主页刷新事件时刷新数据
	 */
	@Subscriber(tag = "main_refresh")
	public void onEventMainThread(RefreshEvent updateEvent) {
		// A repeat within the ClickUtil 3000 ms window does not reload. It only posts
		// "refresh_end" so that the sender can stop its refresh indicator.
		if (ClickUtil.isFastClick(3000)) {
			EventBus.getDefault().post(new RefreshEvent().setAction("refresh_end"), "refresh_end");
			return;
		}
		// Only acts for a course-tab refresh while the course tab is shown. When a reload goes
		// ahead online, "refresh_end" is left to CourseCwareFragment's request response, but
		// offline it is posted here at once.
		if ("tab_course".equals(updateEvent.getAction()) && currentPage == 0) {
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				if (UserSession.isLogin()) {
					initData(0);
				} else {
					showEmptyView();
				}
			} else {
				EventBus.getDefault().post(
						new RefreshEvent().setAction("refresh_end"), "refresh_end");
			}
			// Posted for every accepted course-tab refresh, making each CourseCwareFragment
			// request its list again.
			EventBus.getDefault().post(0, "MY_COURSE");
		}
	}

	/**
	 * 课程数据请求的回调
	 */
	private CourseListCallback dataCallback = new CourseListCallback() {
		@Override
		public void onLoaded(List<CourseEntity> list) {
			// A non-empty list fills the pager, and null or empty shows the empty page.
			hideLoadingView();
			hideErrorView();
			if (list != null && list.size() > 0) {
				showCourseList(list);
			} else {
				showEmptyView();
			}
		}

		@Override
		public void onError(String msg) {
			// The error codes arrive as strings. "404" falls back to the locally stored courses
			// via showCourseList(null), and "405" shows the empty page. "-8" and "-9" mean the
			// login is no longer valid, with retry hidden, and any other code shows a retry.
			if ("404".equals(msg)) {
				showCourseList(null);
			} else if ("405".equals(msg)) {
				hideErrorView();
				showEmptyView();
			} else if ("-8".equals(msg) || "-9".equals(msg)) {
				errorView.setErrorText("登录信息失效，请重新登录");
				errorView.setRetryVisible(false);
				showErrorView();
			} else {
				errorView.setErrorText("获取课程数据异常，请重试");
				errorView.setRetryVisible(true);
				showErrorView();
			}
		}
	};

	/**
	 * 显示课程列表
	 */
	private void showCourseList(List<CourseEntity> list) {
		// Logged in, a null or empty list is replaced by the courses stored for the current user.
		// So a server error can still show cached courses.
		if (UserSession.isLogin()) {
			if (list == null) {
				list = CourseDataManager.queryCourseList(UserSession.getUid());
			} else if (list.size() <= 0) {
				list = CourseDataManager.queryCourseList(UserSession.getUid());
			}
			hideLoadingView();
			hideEmptyView();
			courseList = list;

			if (courseList != null && !courseList.isEmpty()) {
				// Keeps every course page alive; with 5 courses the limit is 5, so no page is
				// rebuilt while swiping.
				viewPager.setOffscreenPageLimit(courseList.size());

				// 刷新课程列表
				pagerAdapter.setData(courseList);
				pagerAdapter.refresh();

				// 初始化页面
				UserSession.setSubjectId(courseList.get(0).getSubjectId());
				UserSession.setCourseName(courseList.get(0).getCourseName());
				UserSession.setClassId(courseList.get(0).getClassId());
				pagerIndicator.setCurrentItem(0, true);
				// The subject catalogue is stored too: the study tools look up a subject's major there.
				CourseLoadingWidget.loadSubjects(null);
			} else {
				// If there are still no courses, online shows the empty page and offline shows a
				// network error without retry.
				if (NetworkUtil.isNetworkAvailable(getActivity())) {
					showEmptyView();
				} else {
					errorView.setErrorText("网络异常，请联网重试！");
					errorView.setRetryVisible(false);
					showErrorView();
				}
			}
		} else {
			// Not logged in, the same choice applies, based on connectivity alone.
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				hideLoadingView();
				showEmptyView();
			} else {
				errorView.setErrorText("网络异常，请联网重试！");
				errorView.setRetryVisible(false);
				showErrorView();
			}
		}
	}

	/**
	 * 展示空数据提示布局 (缺省页)
	 */
	private void showEmptyView() {
		hideErrorView();
		hideLoadingView();
		// The empty-page widget is created and added once; later calls only make its container
		// visible again.
		if (loadingWidget == null) {
			loadingWidget = new CourseLoadingWidget(getContext());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			loadingWidget.getView().setLayoutParams(params);
			freeCourseView.addView(loadingWidget.getView());
			loadingWidget.show();
		}
		freeCourseView.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭空数据提示布局
	 */
	private void hideEmptyView() {
		freeCourseView.setVisibility(View.GONE);
	}

	/**
	 * 标题Popup
	 */
	private void showPopupWindow() {
		if (courseList == null || courseList.isEmpty()) {
			return;
		}

		// The popup and its adapter are built on first use with the course list at that time.
		// Later taps toggle it, and showing it again hands over the current course list and
		// refreshes the highlighted index.
		if (popupWindow == null) {
			popupView = inflater.inflate(
					R.layout.indicator_title_dialog, null);
			popupRoot = (RelativeLayout) popupView
					.findViewById(R.id.root_layout);
			popupRoot.setFocusable(true);
			popupRoot.setFocusableInTouchMode(true);
			popupListView = (ListView) popupRoot
					.findViewById(R.id.gv_title_container);
			// Turns off the over-scroll glow on API levels above Froyo.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				popupListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}

			// 创建置标题Adapter
			titleAdapter = new CourseTitleAdapter(courseList, getActivity(),
					selectedIndex);
			popupListView.setAdapter(titleAdapter);
			popupListView.setOnItemClickListener(itemClickListener);

			// 创建Popup
			popupWindow = new PopupWindow(popupRoot,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			// 允许对外点击
			popupWindow.setOutsideTouchable(true);
			// 添加背景颜色
			popupRoot.setBackgroundColor(0xA0B2B2B2);

			// Dialog点击事件
			popupRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismissPopupWindow();
				}
			});
			// Returns false even after dismissing, so the back key event is not consumed here.
			popupRoot.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					if (popupWindow != null && popupWindow.isShowing()
							&& keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						dismissPopupWindow();
					}
					return false;
				}
			});
			popupWindow.showAsDropDown(popStartView);
		} else {
			if (popupWindow.isShowing()) {
				dismissPopupWindow();
			} else {
				titleAdapter.setCourses(courseList);
				titleAdapter.setSelectedIndex(selectedIndex);
				titleAdapter.notifyDataSetChanged();
				popupWindow.showAsDropDown(popStartView);
			}
		}
	}

	/** 消失popupWindow */
	private void dismissPopupWindow() {
		// Only reached after showPopupWindow has created the popup.
		popupWindow.dismiss();
	}

	/**
	 * 标题ListView点击事件监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 消失popupWindow
			dismissPopupWindow();
			// Dismisses first, then moves the pager to the picked course if the position is still
			// within the list.
			if (courseList == null || position >= courseList.size()) {
				return;
			}
			selectedIndex = position;
			if (pagerIndicator != null) {
				pagerIndicator.setCurrentItem(selectedIndex, true);
			}
		}

	};

	@Subscriber(tag = "ISVISIABLE")
	public void hideIndictor(int isVisiable) {
		// 0 hides the tab strip, and any other value shows it.
		if (isVisiable == 0) {
			indicatorLayout.setVisibility(View.GONE);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onDestroy() {
		// Detaches the presenter so that it no longer reports into this fragment, then drops the
		// event subscription and releases the empty-page widget if it was ever created.
		presenter.detach();
		EventBus.getDefault().unregister(this);
		if (loadingWidget != null) {
			loadingWidget.release();
		}
		super.onDestroy();
	}

}
