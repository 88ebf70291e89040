/*
 * Builds the home recommendation screen: a pull-to-refresh list of display items under a title bar
 * that fades in as the list scrolls, plus a draggable menu button, cart and shortcut links.
 * Startup runs as a chain: the update checker finishes, the column-break check decides whether
 * first-level columns come from the server or the local provider, and then the display items load
 * from the server, falling back to a local cache. In parallel, one home-activity request fetches
 * an advertisement, merges its counters with a per-user cache and schedules a Timer that opens an
 * advertisement dialog. The fields needUpdate and firstLevelBean are set during the column phase
 * and read when the list is shown. EventBus subscriptions toggle the login text and scroll to top,
 * and onDestroy unregisters and cancels the timer.
 */
package com.obdera.accmobile.home.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.event.RefreshEvent;
import com.obdera.accmobile.course.db.CourseColumnProvider;
import com.obdera.accmobile.course.data.CourseURLS;
import com.obdera.accmobile.coursefree.activity.CourseFreeMainActivity;
import com.obdera.accmobile.daytest.DayTestMainActivity;
import com.obdera.accmobile.ebook.ui.BookCityActivity;
import com.obdera.accmobile.ebook.util.EbookCartHelper;
import com.obdera.accmobile.home.activities.ShakeActivity;
import com.obdera.accmobile.home.activities.SignInActivity;
import com.obdera.accmobile.home.adapter.DisplayItemAdapter;
import com.obdera.accmobile.home.db.AdvertisementCache;
import com.obdera.accmobile.home.entity.Advertisement;
import com.obdera.accmobile.home.entity.DisplayItem;
import com.obdera.accmobile.home.entity.FirstLevelBean;
import com.obdera.accmobile.home.entity.gson.FourLevelUpdateBean;
import com.obdera.accmobile.home.holder.DisplayItemHolderFactory;
import com.obdera.accmobile.home.net.cache.HomeDataCache;
import com.obdera.accmobile.home.net.request.FirstColumnRequest;
import com.obdera.accmobile.home.net.request.HomeDataRequest;
import com.obdera.accmobile.home.forum.HomeUrl;
import com.obdera.accmobile.home.utils.AdvertisementDialog;
import com.obdera.accmobile.home.utils.ScreenUtils;
import com.obdera.accmobile.home.widget.DragFloatActionButton;
import com.obdera.accmobile.home.widget.HomeStatusView;
import com.obdera.accmobile.home.widget.MoreMenuPopup;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.personal.activity.MyTaskActivity;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.accmobile.scan.ui.ScanMainActivity;
import com.obdera.accmobile.shopping.activities.ChatWebActivity;
import com.obdera.accmobile.shopping.activities.ChooseClassWebActivity;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.startup.update.StartupChecker;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * S is the element type given to the request and callback generics; loadFirstColumn adds the S
 * list to firstLevelList through a raw cast, so its entries are used as FirstLevelBean.
 */
public class HomeRecommendFragment<S> extends BaseHomeFragment {
    /**
     * Set true only when the column-break check answers code "1", cleared on pull-to-refresh, and
     * copied onto the first "column" item each time the list is shown.
     */
    private boolean needUpdate;
    /**
     * Starts as the "firstLevelBean" argument, then is replaced by the first entry of
     * firstLevelList after each column load; its column data is handed to the "column" display
     * item.
     */
    private FirstLevelBean firstLevelBean;
    /**
     * The base class errorView cast in initArguments; it shows the error, no-network and hidden
     * states and carries the retry button.
     */
    private HomeStatusView statusView;
    private DragFloatActionButton menuButton;

    // 数据源
    private List<DisplayItem> displayItems = new ArrayList<>();
    // 适配器
    private DisplayItemAdapter adapter = null;
    // 请求服务
    private HomeDataRequest<S> displayItemRequest;
    /**
     * These requests are built lazily on first use and then reused, so later calls only execute
     * them again with the same callback.
     */
    private HomeDataRequest<S> columnBreakRequest;
    private FirstColumnRequest<S> firstColumnRequest;
    private HomeDataRequest<S> homeActivityRequest;
    // 广告弹窗的定时器，界面销毁时取消
    private Timer timer;
    // 第一层的列表
    private List<FirstLevelBean> firstLevelList = new ArrayList<>();
    // 组合后的适配器
    private com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter lRecyclerAdapter = null;
    // 首页的标识符
    private String displayId = "EsselDisplayItem";
    private LRecyclerView recyclerView;
    /**
     * False while a display-item request is outstanding and reset in its callback, so pulls made
     * in the meantime are ignored.
     */
    private boolean canRefresh = true;
    public TextView leftText;
    private MoreMenuPopup morePopup;
    private RelativeLayout titleRootLayout;
    private LinearLayout tabRootLayout;
    private RelativeLayout homeRecommendLayout;
    private TextView barTitleView;
    /**
     * Set when the title is tapped so that the next onScrolled call treats the offset as 0,
     * leaving the bar transparent and the tab row hidden.
     */
    private boolean pendingScrollTop;
    private FrameLayout shopCarLayout;
    private ImageView rightButton;
    public ImageView shoppingMartIcon;
    public TextView selectNumText;
    private LinearLayout selectCourseLayout, bookCityLayout, faqLayout;
    private RelativeLayout faqContainer;
    /**
     * Uses the same pattern as parseDateTime and the DateUtil parse, so the lastTime strings it
     * writes can be read back by the scheduling code.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: initArguments sets statusView and initViews finds the views before
        // bindListeners attaches listeners to them. Only then does checkAppUpdate start the data
        // chain whose callbacks touch those views.
        setContentLayout(R.layout.home_recomment_fragment_layout);
        // Registration lets the @Subscriber methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initArguments();
        initViews();
        bindListeners();
        // 检测版本更新
        checkAppUpdate();
        // 加载首页活动
        loadHomeActivity();
    }

    /**
     * 加载首页活动
     */
    private void loadHomeActivity() {
        // The null test makes the advertisement request run at most once per fragment instance.
        // Without network no advertisement is fetched or scheduled.
        if (NetworkUtil.isNetworkAvailable(getActivity())
                && homeActivityRequest == null) {
            homeActivityRequest = new HomeDataRequest<>(
                    HomeUrl.GET_HOME_ACTIVITY, new ResponseCallback() {
                @Override
                public void onResponse(ResponseData response) {
                    // Only the first list element is used as the advertisement.
                    if (response.isSuccess()) {
                        List list = response.getList();
                        if (list != null && list.size() > 0) {
                            final Advertisement advertisement = (Advertisement) list
                                    .get(0);
                            // 先去本地缓存里面获取H5的地址
                            Advertisement cachedAdvertisement = AdvertisementCache.queryByUid(
                                    UserSession.getUid());
                            // 后台和本地缓存里H5的地址不同时清空缓存
                            if (advertisement != null && cachedAdvertisement != null
                                    && StringUtil.isNotEmpty(cachedAdvertisement.getH5Url())
                                    && StringUtil.isNotEmpty(advertisement
                                    .getH5Url())) {
                                // When both H5 addresses are non-empty and differ, the whole
                                // advertisement cache is cleared, so the second lookup below sees
                                // the cleared cache and does not carry the old campaign's counters
                                // over.
                                if (!cachedAdvertisement.getH5Url().equals(advertisement.getH5Url())) {
                                    AdvertisementCache.clearAll();
                                }
                            }
                            // 获取本地缓存中的广告数据
                            Advertisement advertisementByUid = AdvertisementCache
                                    .queryByUid(UserSession.getUid());
                            // 本地有缓存时，将缓存中的时间和次数更新到advertisement对象中
                            if (advertisement != null
                                    && advertisementByUid != null) {
                                // A cached last time is kept; if the cache has none, the current
                                // time becomes the start point for scheduling.
                                if (StringUtil.isNotEmpty(advertisementByUid
                                        .getLastTime())) {
                                    advertisement.setLastTime(advertisementByUid
                                            .getLastTime());
                                } else {
                                    String format = dateFormat
                                            .format(new Date());
                                    advertisement.setLastTime(format);
                                }
                                // The remaining count comes from the cache only when the cached
                                // value is non-empty; otherwise the server's value stays.
                                if (StringUtil.isNotEmpty(advertisementByUid
                                        .getRemainTimes())) {
                                    advertisement.setRemainTimes(advertisementByUid
                                            .getRemainTimes());

                                }
                            }
                            // 然后保存，依次作为任务调度依据
                            AdvertisementCache.save(advertisement,
                                    UserSession.getUid());
                            if (advertisement != null) {
                                scheduleAdvertisement(advertisement);
                            }
                        }

                    }
                }
            });
            homeActivityRequest.execute();

        }
    }

    /**
     * Each call makes a new daemon Timer. remainTimes limits how many launches may still schedule
     * the ad: a cached "3" becomes "2", is saved, and a task is scheduled, while "0" or an empty
     * value cancels the timer and schedules nothing.
     */
    private void scheduleAdvertisement(final Advertisement advertisement) {
        timer = new Timer(true);
        int remainTimes = 0;
        if (!StringUtil.isEmpty(advertisement.getRemainTimes())) {
            remainTimes = Integer.parseInt(advertisement.getRemainTimes());
        }
        if (remainTimes > 0) {
            remainTimes--;
            advertisement.setRemainTimes("" + remainTimes);
            AdvertisementCache.save(advertisement, UserSession.getUid());
            // On each firing, if the fragment still has an activity and showTimes is above zero,
            // the task opens the dialog with the image and H5 URLs, lowers showTimes, stamps
            // lastTime and saves. With showTimes "2" the dialog shows on two firings and later
            // firings do nothing.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        // 获取第一次存储的活动的参与的次数
                        int showTimes = Integer.parseInt(advertisement
                                .getShowTimes());
                        if (showTimes > 0) {
                            Intent intent = new Intent(getActivity(),
                                    AdvertisementDialog.class);
                            intent.putExtra("imgUrl",
                                    advertisement.getImgUrl());
                            intent.putExtra("h5Url",
                                    advertisement.getH5Url());
                            startActivity(intent);
                            showTimes--;
                            String format = dateFormat
                                    .format(new Date());
                            advertisement.setLastTime(format);
                            advertisement.setShowTimes("" + showTimes);
                            AdvertisementCache.save(advertisement,
                                    UserSession.getUid());

                        }
                    }
                }
            };
            // The period is the interval in milliseconds: 6 hours gives 6 * 3,600,000 =
            // 21,600,000.
            int hours = Integer.parseInt(advertisement.getIntervalHours());
            String startTime = advertisement.getLastTime();
            // The first scheduling, tracked by an AppConfig flag, starts at lastTime itself, and a
            // time already past makes java.util.Timer run the task at once. Later schedulings
            // start one interval after lastTime, for example lastTime plus 6 hours.
            if (!AppConfig.getInstance().isAdvertisementScheduled()) {
                timer.schedule(timerTask, parseDateTime(startTime), hours * 60 * 60 * 1000);
                AppConfig.getInstance().setAdvertisementScheduled(true);
            } else {
                // addHoursToDate returns a formatted string, which is parsed back with the same
                // pattern to get the Date the Timer needs.
                Date lastActivityTime = DateUtil.parse(
                        addHoursToDate(parseDateTime(startTime), hours), "yyyy-MM-dd HH:mm:ss");
                // 本地上次活动时间
                timer.schedule(timerTask, lastActivityTime, hours * 60 * 60 * 1000);
            }
        } else {
            // Cancelling the Timer made above stops its thread, since there is nothing to
            // schedule.
            timer.cancel();
        }
    }

    /**
     * 指定格式化的日期 格式为yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String strDate) {
        // A new formatter is made on each call. The ParsePosition form of parse returns null
        // instead of throwing when the text does not match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(strDate, new ParsePosition(0));
    }

    /**
     * 给指定日期加小时
     */
    public String addHoursToDate(Date date, int hour) {
        // Calendar.add rolls overflow into the next day, so 22:00:00 plus 5 hours is formatted as
        // 03:00:00 of the following date.
        SimpleDateFormat dataFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return dataFormat.format(calendar.getTime());
    }

    /**
     * 检测更新
     */
    private void checkAppUpdate() {
        // With network, checkColumnBreak runs once the startup checker reports it is finished.
        // Without network, local columns and then display items load at once. The status view's
        // retry button also re-enters here.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            new StartupChecker() {
                @Override
                public void onCheckFinished() {
                    checkColumnBreak();
                }

            }.check(getActivity(), "1");
        } else {
            // 加载本地的第一层
            loadLocalFirstColumn();
        }
    }

    /**
     * Attaches all view and list listeners. It expects initViews and initArguments to have filled
     * every view field it uses.
     */
    private void bindListeners() {
        //标题栏根布局点击标题自动回到最顶部
        titleRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Unless the first visible position is 1, a title tap jumps to the top, makes the
                // bar background transparent and hides the tab row. pendingScrollTop then stops
                // the resulting scroll callback from changing them again.
                if (firstVisibleItemPosition != 1) {
                    pendingScrollTop = true;
                    recyclerView.scrollToPosition(0);
                    titleRootLayout.getBackground().setAlpha(0);
                    //这里也隐藏
                    tabRootLayout.setVisibility(View.GONE);
                }
            }
        });
        // 下拉刷新数据
        recyclerView
                .setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // needUpdate is cleared so a manual refresh does not flag the column item
                        // as updated again.
                        if (canRefresh) {
                            needUpdate = false;
                            loadDisplayItems();
                        }
                    }
                });
        //购物车点击事件
        shopCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(),
                            ShoppingCartActivity.class));
                } else {
                    // A logged-out user gets the login screen, with a "login" extra, instead of
                    // the cart.
                    Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
                    intent.putExtra("login", 1234);
                    startActivity(intent);
                }
            }
        });
        //标题栏的登录点击事件
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginPhoneActivity.class));
            }
        });
        statusView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAppUpdate();
            }
        });
        menuButton.setOnButtonClickListener(new DragFloatActionButton.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                showMorePopup();
            }
        });

        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int dx, int dy) {
                // The bar's alpha grows with dy over screenWidth / 2.34375. For a width of 1080
                // that is 460.8, so dy 230 gives about 0.5, or 127 of 255, and any dy from 460.8
                // up is capped at 255. With a title height of 150 the tab row appears once dy
                // passes 310.
                if (pendingScrollTop) {
                    pendingScrollTop = false;
                    dy = 0;
                }
                int screenWidth = ScreenUtils.getScreenWidth(getHostContext());
                float alpha = (float) (dy / (screenWidth / 2.34375));
                if (alpha >= 1) {
                    alpha = 1;
                }
                if (dy > (int) (screenWidth / 2.34375 - titleRootLayout.getHeight())) {
                    tabRootLayout.setVisibility(View.VISIBLE);
                } else {
                    tabRootLayout.setVisibility(View.GONE);
                }

                // mutate() lets the alpha change apply to this background only, not to other views
                // sharing the same drawable state.
                titleRootLayout.getBackground().mutate().setAlpha((int) (alpha * 255));
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        //点击选择课程
        selectCourseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AppConfig flag chooses between the web course picker and the native course
                // screen titled 选课中心.
                if (AppConfig.isChooseClassWebEnabled()) {
                    ChooseClassWebActivity.start(getActivity(), "0", "", "", "");
                } else {
                    Intent intent = new Intent(getActivity(),
                            CourseFreeMainActivity.class);
                    intent.putExtra("title", "选课中心");
                    startActivity(intent);
                }
                //统计购物车的数量
                EbookCartHelper.updateCartCount(getActivity());
            }
        });
        //点击书城
        bookCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),BookCityActivity.class);
                startActivity(intent);
                //统计购物车的数量
                EbookCartHelper.updateCartCount(getActivity());
            }
        });
        //点击答疑
        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = "";
                // Logged-out users, or those with an empty uid, get an empty user id.
                if (UserSession.isLogin() && !TextUtils.isEmpty(UserSession.getUid())) {
                    userId = UserSession.getUid();
                }
                // The question library opens with an empty user id for logged-out users.
                QuestionNavigator.open(getContext(),userId);
                //统计购物车的数量
                EbookCartHelper.updateCartCount(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart badge is redrawn each time the fragment resumes, so changes made on other
        // screens show here.
        CartUtils.showCartCount(selectNumText);
        Logger.info("HomeRecommentFragment", "HomeRecommentFragment界面显示");
    }

    /**
     * 更多菜单被激活时触发
     */
    private void showMorePopup() {
        // The popup and its menu listeners are created once and then reused on later opens.
        if (morePopup == null) {
            morePopup = new MoreMenuPopup(getActivity());
            bindPopupListeners();
        }
        int[] popupPosition = calculatePopupPosition(menuButton,
                morePopup
                        .getContentView());
        // Opening dims the window to 0.4 and swaps the button icon. The dismiss listener, set
        // again on each open, restores full alpha and the normal icon.
        morePopup.setBackgroundAlpha(getActivity(), 0.4f);
        menuButton.setImageResource(R.drawable.sy_btn_more_zk);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuButton.setImageResource(
                        R.drawable.sy_btn_more_n);
                morePopup.setBackgroundAlpha(getActivity(), 1.0f);
            }
        });
        morePopup.showAtLocation(menuButton, Gravity.NO_GRAVITY,
                popupPosition[0], popupPosition[1]);
    }

    /**
     * 给更多菜单设置监听器
     */
    private void bindPopupListeners() {
        morePopup.setOnMenuClickListener(new MoreMenuPopup.MoreMenuListener() {
            @Override
            public void onScanClick() {
                startActivity(new Intent(getActivity(),
                        ScanMainActivity.class));
            }

            @Override
            public void onChatClick() {
                startActivity(
                        new Intent(getActivity(), ChatWebActivity.class));
            }

            @Override
            public void onDayTestClick() {
                Intent intent = new Intent(getActivity(),
                        DayTestMainActivity.class);
                intent.putExtra("from", "0");
                getActivity().startActivity(intent);
            }

            @Override
            public void onSignInClick() {
                startActivityIfLogin(SignInActivity.class);
            }

            @Override
            public void onShakeClick() {
                startActivityIfLogin(ShakeActivity.class);
            }

            @Override
            public void onTaskClick() {
                startActivityIfLogin(MyTaskActivity.class);
            }
        });
    }

    /**
     * 判断用户是否登录，如果已经登录则跳转到指定的activity，否则跳转到登陆页
     */
    private void startActivityIfLogin(Class<?> targetActivityClass) {
        // Only the logged-in path adds the "from" extra; otherwise the login screen opens with no
        // extra.
        Intent intent;
        if (UserSession.isLogin()) {
            intent = new Intent(getActivity(), targetActivityClass);
            intent.putExtra("from", "homeRecommentFragment");
        } else {
            intent = new Intent(getActivity(), LoginPhoneActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 根据显示气泡的控件位置计算气泡的最佳位置
     */
    private static int[] calculatePopupPosition(View anchorView,
                                                View popupView) {
        // With margin 0, the +margin and -margin terms below leave the positions unchanged.
        final int margin = 0;
        int[] positionArray = new int[2];
        int[] anchorLocationArray = new int[2];
        anchorView.getLocationOnScreen(anchorLocationArray);
        int anchorHeight = anchorView.getHeight();
        int anchorWidth = anchorView.getWidth();
        int screenHeight = ScreenUtils
                .getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        try {
            // measure(0, 0) passes UNSPECIFIED specs so the popup reports its natural size before
            // it is shown. If measuring throws, the trace is printed and the view's current
            // measured size is used.
            popupView.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int popupViewHeight = popupView.getMeasuredHeight();
        int popupViewWidth = popupView.getMeasuredWidth();
        boolean showAbove;
        // showAbove is true when the space below the anchor is smaller than the popup, and
        // then the popup goes above it. For example, screen height 1920, anchor top 1700 and
        // height 150 leave 70. A popup 400 high then starts at y 1300.
        if (screenHeight
                - anchorLocationArray[1] - anchorHeight < popupViewHeight) {
            showAbove = true;
        } else {
            showAbove = false;
        }
        boolean showLeft;
        // showLeft is true when the space right of the anchor is too narrow, and then the
        // popup goes to its left. The four branches below cover every case, so both coordinates
        // are always set.
        if (screenWidth
                - anchorLocationArray[0] - anchorWidth < popupViewWidth) {
            showLeft = true;
        } else {
            showLeft = false;
        }
        // Left placements put the popup's right edge on the anchor's left edge, and right
        // placements put its left edge on the anchor's right edge. Anchor x 900 and width 150 on a
        // 1080-wide screen leave 30, so a 300-wide popup goes left at x 600.
        if (showLeft && showAbove) {// 左上
            positionArray[0] = anchorLocationArray[0] - popupViewWidth
                    + margin;
            positionArray[1] = anchorLocationArray[1] - popupViewHeight
                    + margin;
        } else if (!showLeft && showAbove) {// 右上
            positionArray[0] = anchorLocationArray[0]
                    + anchorWidth - margin;
            positionArray[1] = anchorLocationArray[1] - popupViewHeight
                    + margin;
        } else if (!showLeft && !showAbove) {// 右下
            positionArray[0] = anchorLocationArray[0]
                    + anchorWidth - margin;
            positionArray[1] = anchorLocationArray[1] + anchorHeight
                    - margin;
        } else if (showLeft && !showAbove) {// 左下
            positionArray[0] = anchorLocationArray[0] - popupViewWidth
                    + margin;
            positionArray[1] = anchorLocationArray[1] + anchorHeight
                    - margin;
        }
        return positionArray;
    }

    @Override
    public ActivityDelegate createTitleBar() {
        // No title-bar delegate is supplied; the fragment's layout has its own title row.
        return null;
    }

    /**
     * 从服务端加载数据
     */
    private void loadDisplayItems() {
        // With network, refreshes are blocked until the response arrives, and the request is built
        // once and gets the disID parameter on each call. Without network, refresh_end is posted
        // and the cache is shown, with the no-network view if the cache is empty.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            canRefresh = false;
            if (displayItemRequest == null) {
                displayItemRequest = new HomeDataRequest<>(HomeUrl.GET_ESSEL_DISPLAY_ITEM,
                        new ResponseCallback() {
                            @Override
                            public void onResponse(ResponseData response) {
                                canRefresh = true;
                                hideLoadingView();
                                // refresh_end is posted before the result is checked, so it goes
                                // out on success and failure alike. A failed response changes
                                // nothing else in the list.
                                EventBus.getDefault().post(new RefreshEvent().setAction("refresh_end"), "refresh_end");
                                if (response.isSuccess()) {
                                    List list = response.getList();
                                    showDisplayItems(list);
                                }

                            }
                        });
            }
            displayItemRequest.getRequestParams().addParam("disID", displayId);
            displayItemRequest.execute();
        } else {
            EventBus.getDefault().post(new RefreshEvent().setAction("refresh_end"), "refresh_end");
            loadCachedItems(false);
        }
    }

    /**
     * 将服务端数据显示到界面上
     */
    private void showDisplayItems(List<DisplayItem> newItems) {
        // Non-empty results are sorted by ascending getSort value and replace the current items;
        // for example, sorts 3, 1, 2 become 1, 2, 3. A null or empty result keeps the previous
        // items. If none exist, the cache is tried with isError true.
        statusView.hideStatus();
        //判断是否要对数据排序
        if (newItems != null && newItems.size() > 0) {
            Collections.sort(newItems, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareItems((DisplayItem) lhs,
                            (DisplayItem) rhs);
                }

                public int compareItems(DisplayItem lhs, DisplayItem rhs) {
                    return lhs.getSort() - rhs.getSort();
                }
            });
            displayItems.clear();
            displayItems.addAll(newItems);
        }
        if (displayItems.size() > 0) {
            // A fragment that is no longer added stops here, before any adapter or view work.
            if (!isAdded()) {
                return;
            }
            if (displayItems.size() > 0) {
                for (DisplayItem displayItem : displayItems) {
                    // Only the first item of type "column" gets the first-level column data and
                    // the needUpdate flag; the loop breaks after it.
                    if ("column".equals(displayItem.getType())) {
                        if (firstLevelBean != null) {
                            displayItem
                                    .setColumnData(firstLevelBean.getColumnData());
                        }
                        displayItem.setNeedUpdate(needUpdate);
                        break;
                    }
                }
            }
            // The first successful show builds the adapter. Later shows end the pull-to-refresh
            // and redraw the list built over displayItems.
            if (lRecyclerAdapter == null) {
                setupAdapter();
            } else {
                recyclerView
                        .refreshComplete(displayItems.size());
                lRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            // 加载缓存中的数据
            loadCachedItems(true);
        }
    }

    /**
     * 加载本地缓存
     */
    private void loadCachedItems(boolean isError) {
        // The cache key comes from displayId. A non-empty cached list goes back through
        // showDisplayItems, which then finds items and does not call here again.
        HomeDataCache<DisplayItem> cache = new HomeDataCache<>();
        List<DisplayItem> cachedItems = cache.getCachedList(CourseURLS.getCacheKey(displayId));
        if (cachedItems == null || cachedItems.size() == 0) {
            showLoadResult(isError);
        } else {
            showDisplayItems(cachedItems);
        }
    }

    /**
     * 设置内容适配器
     */
    private void setupAdapter() {
        // 指定列表的展示方式，可以通过切换LayoutManager的方式来切换列表的展示方式：
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over the displayItems field, which showDisplayItems clears and
        // refills before notifying.
        adapter = new DisplayItemAdapter(new DisplayItemHolderFactory(), displayItems);
        // 将适配器与列表绑定
        lRecyclerAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(adapter);
        // Inflating with the list as parent but not attached gives the footer correct layout
        // params before the wrapper adds it.
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.home_adver_layout, recyclerView, false);
        lRecyclerAdapter.addFooterView(foot);
        recyclerView.setAdapter(lRecyclerAdapter);
    }

    private void initArguments() {
        // Must run before bindListeners, which sets the retry listener on statusView.
        statusView = (HomeStatusView) errorView;
        // 从参数中获取数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no bundle or no such key, firstLevelBean stays null until a column load sets
            // it.
            firstLevelBean = (FirstLevelBean) bundle.get("firstLevelBean");
        }
    }

    /**
     * 初始化相关UI
     */
    private void initViews() {
        titleRootLayout = findView(R.id.rl_title_root_layout);
        shopCarLayout = findView(R.id.fl_shop_car);
        leftText = findView(R.id.tv_left_text);
        selectNumText = findView(R.id.select_num);
        shoppingMartIcon = findView(R.id.iv_shopping_mart);
        barTitleView = findView(R.id.bar_title);
        rightButton = findView(R.id.iv_right_btn);
        tabRootLayout = findView(R.id.ll_tab_root_layout);
        tabRootLayout.setVisibility(View.GONE);
        selectCourseLayout = findView(R.id.ll_select_course);
        bookCityLayout = findView(R.id.ll_book_city);
        faqLayout = findView(R.id.ll_faq);
        faqContainer = findView(R.id.ll_faq_Layout);
        // The FAQ entry is shown only when AppConfig enables it.
        if (AppConfig.isFaqEnabled()) {
            faqContainer.setVisibility(View.VISIBLE);
        } else {
            faqContainer.setVisibility(View.GONE);
        }
        recyclerView = findView(R.id.lrlv_recomment_list);
        toggleLoginView(leftText);
        shopCarLayout.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        homeRecommendLayout = findView(R.id.rl_hp_recooment);
        menuButton = findView(R.id.dfab_home_menu);
        setupRecyclerView();
        // The listener waits for the first layout, when heights are known, and then removes itself
        // so it runs once. It limits the menu button's drag range from the status bar height, or
        // -1 if the system dimension is missing, down to the layout height.
        homeRecommendLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int resourceId = getResources().getIdentifier(
                                "status_bar_height", "dimen",
                                "android");
                        int statusBarHeight = -1;
                        if (resourceId > 0) {
                            statusBarHeight = getResources()
                                    .getDimensionPixelSize(resourceId);
                        }
                        homeRecommendLayout
                                .getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        menuButton.setMoveRange(statusBarHeight, homeRecommendLayout.getHeight());
                    }
                });
    }

    /**
     * 根据用户登录情况控制登陆View的隐藏和显示
     */
    private void toggleLoginView(TextView loginText) {
        if (UserSession.isLogin()) {
            loginText.setVisibility(View.GONE);
        } else {
            loginText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设定显示数据的条目排版方式
     */
    private void setupRecyclerView() {
        // A fixed size lets the list skip re-measuring itself when its contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 加载结果的反馈
     */
    private void showLoadResult(boolean isError) {
        // isError true means the server gave nothing and the cache was empty, so the error view
        // shows. false comes from the offline path and shows the no-network view.
        hideLoadingView();
        if (isError) {
            statusView.showErrorView();
        } else {
            statusView.showNoNetView();
        }
    }

    /***
     * 检测更新
     */
    private void checkColumnBreak() {
        // With network, the loading view shows and the request is built once. Its callback goes
        // either to the server first level or to the local first level. Each path ends in
        // loadDisplayItems.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            showLoadingView();
            if (columnBreakRequest == null) {
                columnBreakRequest = new HomeDataRequest<>(HomeUrl.GET_COLUMN_BREAK,
                        new ResponseCallback() {
                            @Override
                            public void onResponse(ResponseData response) {
                                if (response.isSuccess()) {
                                    List list = response.getList();
                                    if (list != null && list.size() > 0) {
                                        FourLevelUpdateBean fourLevelUpdateBean = (FourLevelUpdateBean) list
                                                .get(0);
                                        String code = fourLevelUpdateBean.getCode();
                                        String lastTime = fourLevelUpdateBean.getLastTime();
                                        // Code "1" means newer column data exists: the server time
                                        // is saved, the column item is flagged, and the first
                                        // level is fetched. Any other answer, an empty list or a
                                        // failed check falls back to the local columns.
                                        if ("1".equals(code)) {
                                            if (!StringUtil.isEmpty(lastTime)) {
                                                AppConfig.getInstance().setColumnUpdateTime(lastTime);
                                            }
                                            needUpdate = true;
                                            loadFirstColumn();
                                        } else {
                                            loadLocalFirstColumn();
                                        }
                                    } else {
                                        loadLocalFirstColumn();
                                    }

                                } else {
                                    loadLocalFirstColumn();
                                }
                            }
                        });
            }
            // The last stored column update time is sent each time; a code "1" answer replaces it
            // with the server's lastTime for the next check.
            columnBreakRequest.getRequestParams().addParam("updateTime",
                    AppConfig.getInstance().getColumnUpdateTime());
            columnBreakRequest.execute();
        } else {
            // 加载本地的第一层
            loadLocalFirstColumn();
        }
    }

    /**
     * 请求第一层
     */
    private void loadFirstColumn() {
        // Both branches clear firstLevelList, hide the loading view, fill the list from the server
        // or from local defaults when the answer is empty or fails, take the first entry as
        // firstLevelBean, and then load display items.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            if (firstColumnRequest == null) {
                firstColumnRequest = new FirstColumnRequest<>(HomeUrl.GET_FIRST_COLUMN,
                        new ResponseCallback<S>() {
                            @Override
                            public void onResponse(ResponseData<S> response) {
                                firstLevelList.clear();
                                hideLoadingView();
                                if (response.isSuccess()) {
                                    List<S> list = response.getList();
                                    if (list != null && list
                                            .size() > 0) {
                                        firstLevelList.addAll((List) list);
                                    } else {
                                        // 加本地默认的四级
                                        firstLevelList
                                                .addAll(CourseColumnProvider.getFirstColumns("", ""));
                                    }
                                } else {
                                    firstLevelList
                                            .addAll(CourseColumnProvider.getFirstColumns("", ""));
                                }
                                if (firstLevelList != null
                                        && firstLevelList.size() > 0) {
                                    firstLevelBean = firstLevelList
                                            .get(0);
                                }
                                loadDisplayItems();
                            }

                        });
            }
            firstColumnRequest.execute();
        } else {
            // 加本地默认的四级
            firstLevelList.clear();
            hideLoadingView();
            firstLevelList
                    .addAll(CourseColumnProvider.getFirstColumns("", ""));
            if (firstLevelList != null && firstLevelList.size() > 0) {
                firstLevelBean = firstLevelList.get(0);
            }
            loadDisplayItems();
        }
    }

    /**
     * 从本地加载第一层
     */
    private void loadLocalFirstColumn() {
        // Used when offline or when the server reports no column change. The local provider's
        // first entry becomes firstLevelBean before the display items load.
        firstLevelList.clear();
        firstLevelList.addAll(CourseColumnProvider.getFirstColumns("", ""));
        if (firstLevelList != null && firstLevelList.size() > 0) {
            firstLevelBean = firstLevelList.get(0);
        }
        loadDisplayItems();
    }

    /**
     * 登录成功
     */
    @Subscriber(tag = "login_success")
    public void onEventMainThread(LoginResultBuilder event) {
        // A successful login hides the login text in the title bar.
        leftText.setVisibility(View.GONE);
    }

    /**
     * 回到第一个
     */
    @Subscriber(tag = "main_refresh")
    public void onEventMainThread(RefreshEvent event) {
        // Only a "main_refresh" event whose action is "tab_home" scrolls to the top and forces a
        // refresh, and only after the list view exists.
        if ("tab_home".equals(event.getAction()) && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            recyclerView.forceToRefresh();
        }
    }

    /**
     * 退出成功
     */
    @Subscriber(tag = "loginOut")
    private void update(Bundle bundle) {
        // Logging out shows the login text again.
        leftText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event delivery after destroy. Cancelling stops the advertisement
        // task, but only the Timer from the most recent scheduling is held in the field.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

}
