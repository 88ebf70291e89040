/*
 * Builds the personal-center tab from the fragment_personal_view layout, shows the profile header,
 * an invite list, a recommended-apps strip and a strip of download cards, and routes row clicks to
 * other screens. User info is requested in initView when the user is logged in and online, and
 * again on the "login_success" event; onResponse receives it because the fragment is its own
 * callback. Invites come from a cached JSON string and a network request that fill the same list,
 * recommended apps come from a GET request, and download cards come from CourseDownloadStore on
 * every onResume. EventBus registration in initView is paired with unregistration in onDestroy.
 * initViews must run before the other setup calls, because they use the view fields it assigns.
 */
package com.obdera.accmobile.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.common.InviteCache;
import com.obdera.accmobile.app.event.RefreshEvent;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.net.request.ActionRecordRequest;
import com.obdera.accmobile.course.db.CourseDownloadStore;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.ui.DownloadEndActivity;
import com.obdera.accmobile.course.ui.DownloadMyActivity;
import com.obdera.accmobile.course.ui.DownloadingActivity;
import com.obdera.accmobile.course.ui.RecordActivity;
import com.obdera.accmobile.home.utils.ImageLoader;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.message.ui.activities.CommentAndPraiseActivity;
import com.obdera.accmobile.personal.activity.AccountWebActivity;
import com.obdera.accmobile.personal.activity.FeedBackFixActivity;
import com.obdera.accmobile.personal.activity.MyTaskActivity;
import com.obdera.accmobile.personal.activity.SafeActivity;
import com.obdera.accmobile.personal.activity.SettingMainActivity;
import com.obdera.accmobile.personal.activity.ShareWebActivity;
import com.obdera.accmobile.personal.adapter.InviteAdapter;
import com.obdera.accmobile.personal.adapter.RecommendAdapter;
import com.obdera.accmobile.personal.bean.ContactInfo;
import com.obdera.accmobile.personal.bean.InviteItem;
import com.obdera.accmobile.personal.bean.UserInfo;
import com.obdera.accmobile.personal.net.parser.InviteParser;
import com.obdera.accmobile.personal.net.parser.RecommendParser;
import com.obdera.accmobile.personal.net.request.InviteRequest;
import com.obdera.accmobile.personal.net.request.UserInfoRequest;
import com.obdera.accmobile.personal.net.url.PersonalUrl;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.accmobile.personal.view.ContactDialog;
import com.obdera.accmobile.personal.view.HorizontalListView;
import com.obdera.accmobile.personal.view.NickNameView;
import com.obdera.accmobile.personal.view.PersonaInfoView;
import com.obdera.accmobile.school.ui.SchoolActivity;
import com.obdera.accmobile.shopping.activities.MyOrderListActivity;
import com.obdera.accmobile.taxrule.activity.SearchMainActivity;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.DensityUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.UrlValidator;
import com.obdera.startup.net.url.RequestUrlKey;
import com.obdera.startup.net.url.UrlManager;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * S is only passed on to UserInfoRequest and ResponseData; onResponse casts the first list element
 * to UserInfo, so any other element type throws ClassCastException there.
 */
public class PersonalFragment<S> extends BaseFragment implements View.OnClickListener,
        ResponseCallback<S>
{
    /**
     * Profile header: filled by onResponse and refreshed on resume, on login and after the
     * nickname overlay is submitted.
     */
    private PersonaInfoView personaInfoView;
    /**
     * Last user info from a successful onResponse with a non-empty list; null until then.
     */
    private UserInfo userInfo;
    /**
     * Nickname overlay, created on the first refreshUserInfo call that needs it and reused
     * afterwards so it is added to contentRoot only once.
     */
    NickNameView nickNameView;
    /**
     * Parent that receives the full-size nickname overlay.
     */
    private RelativeLayout contentRoot;

    // 下载布局
    private View downloadLayout;

    // 学习记录布局
    private View learnLayout;

    // 我的任务layout
    private View mytaskLayout;

    // 学校布局
    private View schoolLayout;
    /**
     * Divider shown and hidden together with schoolLayout.
     */
    private View schoolLayoutLine;

    // 办税宝典
    private View taxLayout;

    // 我的直播
    private View webcastLayout;
    // 我的账号布局
    private View accountLayout;
    // 我的圈子
    private View circleLayout;
    // 考试实验室布局
    private View labLayout;
    // 安全设置
    private View securityLayout;
    // 设置布局
    private View settingLayout;
    // 意见反馈布局
    private View feedbackLayout;
    // 拨打电话显示
    private TextView phoneText;

    private RelativeLayout questionLayout;

    private RelativeLayout orderLayout;

    private LinearLayout appRecommendLayout;

    /**
     * Holds the download cards; hidden and emptied when the user has no downloaded courses.
     */
    private LinearLayout downloadBottomLayout;

    private HorizontalListView recommendList;

    /**
     * Downloaded courses for the current uid, reloaded in every onResume; card click listeners
     * read this field when clicked, not the list passed to showDownloadCards.
     */
    private ArrayList<CourseDetail> courseWares;

    /**
     * Starts empty and is replaced by the parser result; item clicks index into it, so it must
     * stay the same list the adapter was built from.
     */
    private List<ContactInfo> recommendApps = new ArrayList<>();

    private LRecyclerView recyclerView;

    /**
     * Backing list shared with InviteAdapter; it is changed in place with clear and addAll so the
     * adapter keeps the same reference.
     */
    private List<InviteItem> inviteList;

    /**
     * Wrapper around InviteAdapter that the recycler view uses; it is notified after every change
     * to inviteList.
     */
    private com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter inviteAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before initViews calls findView.
        setContentLayout(R.layout.fragment_personal_view);
        // Without this registration the two @Subscriber handlers never run; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // When the user is logged out or offline, nothing is requested here; the login_success
        // handler requests the user info after a later login.
        if (UserSession.isLogin() && NetworkUtil.isNetworkAvailable(getActivity())) {//如果已经登录请求用户信息
            RequestParams params = PersonalUrl.MYINFO_URL;
            params.addParam("uid", UserSession.getUid());
            UserInfoRequest<S> request = new UserInfoRequest<S>(params,this) ;
            request.execute();
        }
        // Must come before the next three calls, since they dereference recyclerView,
        // questionLayout, recommendList and the row fields.
        initViews();
        initInviteList();
        bindClickListeners();
        loadRecommendApps();
        // The school row, its divider and the tax row are shown only when BaseApplication.domain
        // equals this one fixed string and hidden otherwise; domain must be non-null here.
        if (BaseApplication.domain.equals("@exampleschool.example")) {
            schoolLayout.setVisibility(View.VISIBLE);
            schoolLayoutLine.setVisibility(View.VISIBLE);
            taxLayout.setVisibility(View.VISIBLE);
        } else {
            taxLayout.setVisibility(View.GONE);
            schoolLayout.setVisibility(View.GONE);
            schoolLayoutLine.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the recycler view over inviteList, starts the network load, then fills the list from
     * the cached JSON and installs the item click handler.
     */
    private void initInviteList() {
        inviteList = new ArrayList<>();
        inviteAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(new InviteAdapter(getContext(), inviteList));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(inviteAdapter);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        // The request starts before the cache is applied; both paths clear and refill the same
        // list, so whichever finishes last decides what is shown.
        loadInvites();

        String inviteCache = InviteCache.getInviteJson();
        if (!TextUtils.isEmpty(inviteCache)) {
            // The cached items replace the list only if parsing yields at least one item; an empty
            // or unparsable cache leaves the list as it is.
            List<InviteItem> list = InviteParser.parse(inviteCache, false);
            if (list != null && list.size() > 0) {
                inviteList.clear();
                inviteList.addAll(list);
                inviteAdapter.notifyDataSetChanged();

            }
        }
        inviteAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InviteItem inviteItem = inviteList.get(position);
                Intent intent = new Intent(getActivity(), ShareWebActivity.class);
                StringBuffer sbInvite = new StringBuffer("http://");
                sbInvite.append(inviteItem.getUrl());
                sbInvite.append("?f=" + UserSession.getUid());
                sbInvite.append("&s=" + "1");
                sbInvite.append("&sid=" + UserSession.getSessionId());
                // 只记录地址，不记录用户和会话参数
                Logger.debug(TAG, "webUrl == " + inviteItem.getUrl());
                intent.putExtra("webUrl", sbInvite.toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches invites with a raw ResponseCallback, so the list is added unchecked; only a
     * non-empty response replaces the items, and an empty or null one keeps the cached items on
     * screen.
     */
    private void loadInvites() {
        PersonalUrl url = PersonalUrl.GET_INVITE;
        InviteRequest<InviteItem> request = new InviteRequest<>(url,new ResponseCallback() {
            @Override
            public void onResponse(ResponseData data) {
                if(data.getList() != null){
                    List list = data.getList();
                    if (list != null && list.size() > 0) {
                        inviteList.clear();
                        inviteList.addAll(list);
                        inviteAdapter.notifyDataSetChanged();

                    }
                }
            }
        }) ;
        request.execute();

    }

    /**
     * After login, refreshes the header and requests user info for the new uid; unlike initView,
     * this path does not check the network first.
     */
    @Subscriber(tag = "login_success")
    public void onEventMainThread(LoginResultBuilder loginResult) {
        personaInfoView.refresh();
        RequestParams params = PersonalUrl.MYINFO_URL;
        params.addParam("uid", UserSession.getUid());
        UserInfoRequest<S> request = new UserInfoRequest<S>(params,this) ;
        request.execute();

    }

    /**
     * Looks up every view field; the question row depends on AppConfig.isShowQuestion and the
     * phone text on isShowPhone, and both MainTabs buttons are hidden while this tab is built.
     */
    private void initViews() {
        questionLayout = (RelativeLayout) findView(
                R.id.rl_que);
        if (AppConfig.isShowQuestion())
            questionLayout.setVisibility(View.VISIBLE);
        else
            questionLayout.setVisibility(View.GONE);
        MainTabs.getRightButton().setVisibility(View.GONE);
        MainTabs.getLeftButton().setVisibility(View.GONE);
        personaInfoView = (PersonaInfoView) findView(R.id.personal_view);
        downloadLayout = findView(R.id.download_layout);
        learnLayout = findView(R.id.learn_layout);
        mytaskLayout = findView(R.id.mytask_layout);
        schoolLayout = findView(R.id.school_layout);
        schoolLayoutLine = findView(R.id.school_layout_line);
        taxLayout = findView(R.id.tax_layout);
        phoneText = (TextView) findView(R.id.phone_tv);
        webcastLayout = findView(R.id.mywebcast_layout);
        accountLayout = findView(R.id.myaccount_layout);
        circleLayout = findView(R.id.mycircle_layout);
        labLayout = findView(R.id.mylab_layout);
        securityLayout = findView(R.id.security_layout);
        settingLayout = findView(R.id.setting_layout);
        feedbackLayout = findView(R.id.feedback_layout);
        orderLayout = (RelativeLayout) findView(
                R.id.rl_my_order);
        appRecommendLayout = (LinearLayout) findView(R.id.ll_app_recommend);
        recommendList = (HorizontalListView) findView(R.id.recommend_layout);
        downloadBottomLayout = (LinearLayout) findView(R.id.downloadBottomLayout);
        contentRoot = (RelativeLayout) findView(R.id.ll_content_root);
        if (AppConfig.getInstance().isShowPhone()) {
            phoneText.setVisibility(View.VISIBLE);
        } else {
            phoneText.setVisibility(View.GONE);
        }

        recyclerView = (LRecyclerView) findView(R.id.rv_personal_action);
    }

    /**
     * Each return to the screen re-runs the nickname check, refreshes the header and rebuilds the
     * download strip; if the uid is null, the strip is left as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLogin()) {
            refreshUserInfo();
        }
        personaInfoView.refresh();
        if (UserSession.getUid() != null) {
            courseWares = CourseDownloadStore.getDownloadedCwares(UserSession.getUid());
            // For a non-empty list the cards are rebuilt; otherwise the strip is hidden and
            // emptied so cards for removed courses disappear.
            if (courseWares != null && courseWares.size() > 0) {
                downloadBottomLayout.setVisibility(View.VISIBLE);
                showDownloadCards(courseWares);
            } else {
                downloadBottomLayout.setVisibility(View.GONE);
                downloadBottomLayout.removeAllViews();
            }
        }

    }

    /**
     * 请求应用推荐列表
     */
    public void loadRecommendApps() {
        String requestURL = UrlManager.getInstance().getUrl(RequestUrlKey.REQUEST_RECOMMEND);
        new StringRequestTask(Request.Method.GET, requestURL, null) {
            @Override
            public void onSuccess(String s) {
                if (StringUtil.isNotNull(s)) {
                    recommendApps = RecommendParser.parse(s);
                    if (recommendApps != null && recommendApps.size() > 0) {
                        // The apps are sorted ascending by getOrder before the adapter is built,
                        // so adapter positions match recommendApps indexes.
                        Collections.sort(recommendApps, new Comparator() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                ContactInfo o1 = (ContactInfo) lhs;
                                ContactInfo o2 = (ContactInfo) rhs;
                                // Subtraction gives the sign: orders 3 and 1 give 2, so the app
                                // with order 1 comes first.
                                return o1.getOrder() - o2.getOrder();
                            }
                        });
                        RecommendAdapter adapter = new RecommendAdapter(getContext(), recommendApps);
                        recommendList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // On failure only a toast is shown; the list and adapter stay unchanged.
                ToastUtil.showToast(getContext(), "获取应用推荐失败");
            }
        }.execute();
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ActionRecordRequest<>("yytj_1", null);
                // The clicked position maps straight into recommendApps, the same sorted list
                // given to RecommendAdapter.
                ContactInfo contactInfo = recommendApps.get(position);
                showRecommendDialog(contactInfo);
            }
        });
    }

    /**
     * The dialog is built every time but shown only for a non-null contact.
     */
    private void showRecommendDialog(ContactInfo contactInfo) {
        ContactDialog contactDialog = new ContactDialog(getContext());
        if (contactInfo != null) {
            contactDialog.setContactInfo(contactInfo);
            contactDialog.show();
        }
    }

    /**
     * Every row uses this fragment as its listener, so all clicks go through onClick's switch on
     * the view id.
     */
    private void bindClickListeners() {
        questionLayout.setOnClickListener(this);
        personaInfoView.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        learnLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        webcastLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        labLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        appRecommendLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        mytaskLayout.setOnClickListener(this);
        taxLayout.setOnClickListener(this);
    }

    /**
     * 生成课程卡布局，显示已下载课程、正在下载课程
     *
     * @param courseWares 已下载的课程集合
     */
    protected void showDownloadCards(ArrayList<CourseDetail> courseWares) {
        downloadBottomLayout.removeAllViews();
        View myDownloadContentCards;
        TextView subjectName, downloadCwareName;
        ImageView courseImage;
        ArrayList<CourseDetail> downloadingCwares = CourseDownloadStore.getDownloadingCwares(UserSession.getUid());
        if (downloadingCwares != null && downloadingCwares.size() > 0) {
            myDownloadContentCards = LayoutInflater.from(getContext()).inflate(R.layout.downloading_item, null);
            // The in-progress card always gets id 0, and the course cards get ids 1 and 2.
            myDownloadContentCards.setId(0);// 正在下载的课程对应0
            myDownloadContentCards.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (UserSession.isLogin()) {
                        Intent intent = new Intent(getActivity(), DownloadingActivity.class);
                        startActivity(intent);
                    } else {
                        CartUtils.toLogin(getContext());
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each card gets a 12dp left margin converted to pixels.
            params.setMargins(DensityUtil.dp2px(12), 0, 0, 0);
            downloadBottomLayout.addView(myDownloadContentCards, params);

        }
        // Only the first two downloaded courses get cards, however many exist.
        int courseSize = courseWares.size();
        if (courseSize > 2) {// 始终只显示两个
            courseSize = 2;
        }
        for (int i = 0; i < courseSize; i++) {
            myDownloadContentCards = LayoutInflater.from(getContext()).inflate(R.layout.download_cware_item, null);
            courseImage = (ImageView) myDownloadContentCards.findViewById(R.id.grid_class_teaimg);
            subjectName = (TextView) myDownloadContentCards.findViewById(R.id.subjectName);
            downloadCwareName = (TextView) myDownloadContentCards.findViewById(R.id.download_cware_name);
            subjectName.setText(courseWares.get(i).getName());
            downloadCwareName.setText(courseWares.get(i).getTerm());
            // The value from getStatus is used as the image path; if it is empty the default icon
            // is set, and if it is not a URL the inflated image is kept.
            String courseImgPath = courseWares.get(i).getStatus();
            if (!StringUtil.isNotNull(courseImgPath)) {
                courseImage.setImageResource(R.drawable.main_class_icon);
            } else {
                if (UrlValidator.isUrl(courseImgPath)) {
                    // An exception from the image loader is printed and the card is still added.
                    try {
                        ImageLoader.displayImage(getActivity(), courseImage, courseImgPath,
                                R.drawable.main_class_icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            myDownloadContentCards.setId(i + 1);// id从1开始
            // The loop index is copied to a final local so each listener keeps its own position;
            // position 1 reads courseWares.get(1) when clicked.
            final int index = i;
            myDownloadContentCards.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CourseDetail courseDetail = PersonalFragment.this.courseWares.get(index);
                    Intent intent = new Intent(getContext(), DownloadEndActivity.class);
                    intent.putExtra("downloadCware", courseDetail);
                    startActivity(intent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dp2px(12), 0, 0, 0);
            downloadBottomLayout.addView(myDownloadContentCards, params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 下载
            case R.id.download_layout:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), DownloadMyActivity.class));
                } else {
                    CartUtils.toLogin(getContext());
                }
                break;
            // 学习记录
            case R.id.learn_layout:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), RecordActivity.class));
                } else {
                    CartUtils.toLogin(getContext());
                }
                break;
            // 办税宝典
            case R.id.tax_layout:
                SearchMainActivity.start(getActivity(), 0);
                break;
            // 我的直播
            case R.id.mywebcast_layout:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LivingCourseActivity.class));
                } else {
                    CartUtils.toLogin(getContext());
                }
                break;

            // 我的问答
            case R.id.rl_que:
                // The question row also needs a non-empty uid, which is passed along with the
                // value 1 to QuestionNavigator.
                if (UserSession.isLogin() && !TextUtils.isEmpty(UserSession.getUid())) {
                    QuestionNavigator.open(getContext(), 1, UserSession.getUid());
                } else {
                    startActivity(new Intent(getContext(), LoginPhoneActivity.class));
                }
                break;

            // 我的任务
            case R.id.mytask_layout:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyTaskActivity.class));
                } else {
                    CartUtils.toLogin(getContext());
                }

                break;
            // 我的订单
            case R.id.rl_my_order:
                if (UserSession.isLogin()) {
                    MyOrderListActivity.start(getContext());
                } else {
                    CartUtils.toLogin(getContext());
                }

                break;
            // 我的账号布局
            case R.id.myaccount_layout:
                if (UserSession.isLogin()) {
                    Intent intentAccount = new Intent(getContext(),
                            AccountWebActivity.class);
                    getContext().startActivity(intentAccount);
                } else {
                    CartUtils.toLogin(getContext());
                }
                break;

            // 我的学校
            case R.id.school_layout:
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), SchoolActivity.class));
                } else {
                    CartUtils.toLogin(getContext());
                }
                break;

            // 我的圈子
            case R.id.mycircle_layout:
                if (UserSession.isLogin()) {
                    Intent myIntent = new Intent(getActivity(), CommentAndPraiseActivity.class);
                    myIntent.putExtra("type", "4");
                    this.getActivity().startActivity(myIntent);
                } else {
                    CartUtils.toLogin(getContext());
                }
                break;
            // 安全设置
            case R.id.security_layout:
                if (UserSession.isLogin()) {
                    Intent securityIntent = new Intent(getActivity(), SafeActivity.class);
                    getContext().startActivity(securityIntent);
                } else {
                    // A logged-out user sees a toast first and then the phone login screen.
                    ToastUtil.showLong(getActivity(), "您尚未登录，请登录");
                    Intent securityIntent = new Intent(getActivity(), LoginPhoneActivity.class);
                    getContext().startActivity(securityIntent);
                }
                break;
            // 意见反馈
            case R.id.feedback_layout:
                startActivity(new Intent(getActivity(), FeedBackFixActivity.class));
                break;
            // 设置中心
            case R.id.setting_layout:
                Intent settingIntent = new Intent(getActivity(), SettingMainActivity.class);
                getContext().startActivity(settingIntent);
                break;

            default:
                break;
        }
    }

    /**
     * Refreshes only for the "tab_my" action and only while logged in; other actions on the
     * "main_refresh" tag are ignored.
     */
    @Subscriber(tag = "main_refresh")
    public void onEventMainThread(RefreshEvent refreshEvent) {
        if ("tab_my".equals(refreshEvent.getAction()) && UserSession.isLogin()) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResponse(ResponseData<S> responseData) {
        // On success only the first list element is used; a success with an empty list changes
        // nothing, and a failure shows a toast.
        if( responseData.isSuccess() ){
            List<S> data = responseData.getList() ;
            if( data != null && data.size() > 0){
                this.userInfo= (UserInfo) data.get(0) ;
                // The user name is saved to AppConfig only when the header view exists, together
                // with filling it.
                if (personaInfoView != null) {
                    personaInfoView.setViewData(this.userInfo);
                    AppConfig.getInstance().setUserName(userInfo.getUserName());
                }
            }
        }else{
            ToastUtil.showToast(getActivity(), "获取失败");
        }
    }

    /**
     * Acts only when StringUtil.isNotNull reports the nickname time as unset; it then shows the
     * overlay with the stored nickname time and sex, otherwise it does nothing.
     */
    private void refreshUserInfo() {
        String nickNameTime = UserSession.getNickNameTime();
        String needNickSex = UserSession.getNeedNickSex();
        if (!StringUtil.isNotNull(nickNameTime)) {
            // The overlay fills contentRoot, covering the content, and is added once; later calls
            // only update and show it again.
            if (nickNameView == null) {
                nickNameView = new NickNameView<>(getActivity());
                nickNameView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                contentRoot.addView(nickNameView);
            }
            nickNameView.setNickName(nickNameTime);
            nickNameView.setSex(needNickSex);
            nickNameView.setVisibility(View.VISIBLE);
            // The submit listener is replaced on every call; submitting hides the overlay and
            // refreshes the header.
            nickNameView.setViewSubmit(new NickNameView.ViewSubmitListener() {
                @Override
                public void onSubmit() {
                    nickNameView.setVisibility(View.GONE);
                    personaInfoView.refresh();
                }
            });
        }
    }
}
