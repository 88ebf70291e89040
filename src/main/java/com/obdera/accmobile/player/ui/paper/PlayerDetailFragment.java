/*
 * Builds the player's tabbed detail area: a pager of practice pages chosen by course type, plus a
 * buy button. onAttach reads the course, purchase state and source from the hosting
 * PlayerActivity's extras and loads `itemList` for the course type. initView later uses that list
 * to build the pager, so the list must be ready first. An EventBus "changepaper" event jumps back
 * to the first page, and a tap on the buy button opens purchase and posts "stop".
 */
package com.obdera.accmobile.player.ui.paper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.baseui.indicator.view.viewpager.SViewPager;
import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.accmobile.player.adapter.PlayerPagerAdapter;
import com.obdera.accmobile.player.util.PracticeLoader;
import com.obdera.accmobile.player.ui.PlayerActivity;
import com.obdera.accmobile.player.ui.widget.PlayerHost;
import com.obdera.accmobile.wzwpractice.entity.PracticeItem;
import com.obdera.accmobile.app.ui.BaseListFragment;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.indicator.view.indicator.IndicatorPresenter;
import com.obdera.baseui.indicator.view.indicator.ScrollIndicatorView;
import com.obdera.baseui.indicator.view.indicator.transition.TransitionBuilder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 拆分课件类型
 */
public class PlayerDetailFragment extends BaseListFragment implements View.OnClickListener {

    private PlayerPagerAdapter pagerAdapter;
    private SViewPager viewPager;


    /**
     * Held as PlayerHost but always assigned by casting the context to PlayerActivity.
     */
    PlayerHost playerActivity = null;
    private ScrollIndicatorView indicatorView;
    private IndicatorPresenter indicatorPresenter;
    private boolean isBuy;
    private ImageView shoppingView;
    private CourseDetail cware = null;
    private String from = "";
    private String videoId = "";
    private Context context;
    private int courseType = 0;

    private List<PracticeItem> itemList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be a PlayerActivity; any other context fails this cast.
        playerActivity = (PlayerActivity) context;
        Bundle extra = playerActivity.getExtras();
        if (extra != null) {
            cware = (CourseDetail) extra.getSerializable("cware");
            isBuy = extra.getBoolean("isBuy");
            from = extra.getString("from");
            videoId = extra.getString("videoID");
            // The course type decides which practice pages load. If the extras are null, itemList
            // stays null and courseType stays 0.
            courseType = CourseDataManager.getCourseType(cware.getTypeName());
            loadItemList(courseType);
        }
    }

    private void loadItemList(int courseType) {
        // A course type outside 0 to 3 leaves this empty list, giving a pager with no pages.
        itemList = new ArrayList<>();
        switch (courseType) {
            case 0:
                itemList = PracticeLoader.loadPracticeType0(playerActivity.getExtras());
                break;
            case 1:
                itemList = PracticeLoader.loadPracticeType1(playerActivity.getExtras());
                break;
            case 2:
                itemList = PracticeLoader.loadPracticeType2(playerActivity.getExtras());
                break;
            case 3:
                itemList = PracticeLoader.loadPracticeType3(playerActivity.getExtras());
                break;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_player_detail);

        EventBus.getDefault().register(this);

        // Views must be found before setupViewPager, which uses indicatorView and viewPager.
        findViews();

        setupViewPager();

        setListeners();
    }

    private void findViews() {
        indicatorView = (ScrollIndicatorView) findView(R.id.fi_coursedetail_indicator);
        viewPager = (SViewPager) findView(R.id.svp_coursedetail_viewPager);
        shoppingView = (ImageView) findView(R.id.shoppingview);
        // The buy button stays visible unless the course is already bought.
        if (isBuy) {
            shoppingView.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        // The first color is for the selected tab and the second for the others.
        indicatorView.setOnTransitionListener(new TransitionBuilder()
                .setColors(getResources().getColor(R.color.main_color),
                        getResources().getColor(R.color.text_black1_color))
        );
        indicatorPresenter = new IndicatorPresenter(indicatorView, viewPager);

        viewPager.setCanScroll(true);
        // Up to three pages on each side of the current one are kept alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(3);

        // Relies on itemList having been prepared in onAttach, which runs before initView.
        pagerAdapter = new PlayerPagerAdapter(getChildFragmentManager(), itemList, context);
        indicatorPresenter.setAdapter(pagerAdapter);

        //课程类型为0时默认显示第二页, 其他显示第一页
        int index = courseType == 0 ? 1 : 0;
        viewPager.setCurrentItem(index);
    }

    private void setListeners() {
        shoppingView.setOnClickListener(this);
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shoppingview://加购物车
                // Opens the purchase page for this course, then posts "stop" with an empty bundle
                // so playback can halt while the user buys.
                CartUtils.openBuyPage(getContext(), cware.getIcon(), cware.getTitleValue());
                EventBus.getDefault().post(new Bundle(), "stop");
                break;
            default:
                break;
        }
    }


    @Subscriber(tag = "changepaper")
    public void changePaper(Bundle bundle) {
        if (viewPager != null && indicatorPresenter != null) {
            // Page 0 is the paper page; the adapter is then notified so the page contents are
            // rebuilt.
            viewPager.setCurrentItem(0); //讲义
            pagerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {

        // Unregistering is paired with the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
