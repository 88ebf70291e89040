/*
 * Hosts the four main tab fragments and switches between them by hiding and showing, creating each
 * tab's fragment on its first selection with the tab's view id as tag. Tapping the already
 * selected tab posts a refresh request over EventBus, and the refreshing flag blocks further
 * requests until a refresh_end event or a tab switch clears it. The title bar buttons are kept in
 * static fields so tab fragments can reach them.
 */
package com.obdera.accmobile.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.event.RefreshEvent;
import com.obdera.accmobile.course.ui.fragment.CourseMainFragment;
import com.obdera.accmobile.home.recommend.HomeRecommendFragment;
import com.obdera.accmobile.message.ui.fragments.MessageFragment;
import com.obdera.framework.BaseVolleyApplication;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主界面：底部四个标签（首页、课程、消息、我的），"我的"页上方是标题栏。再点一下当前标签时发出"main_refresh"
 * （RefreshEvent，action为标签的名字，如"tab_home"），标签页刷新完发回"refresh_end"之前不再发出
 */
public class MainTabs extends FragmentActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_course, R.id.tab_message, R.id.tab_my};

    /**
     * Static, so they point at the views of the most recently created instance.
     */
    private static View leftButton;
    private static View rightButton;

    private TextView titleView;
    /**
     * -1 matches no tab id, so the first selectTab call always takes the switch path.
     */
    private int currentTab = -1;
    private boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        leftButton = findViewById(R.id.main_left_button);
        rightButton = findViewById(R.id.main_right_button);
        titleView = (TextView) findViewById(R.id.main_title);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Shows the home tab first; refresh_end events are received only after the registration
        // below.
        selectTab(R.id.tab_home);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 主界面关闭时，各标签页还没回来的请求一并取消
        BaseVolleyApplication.getInstance().cancelAllRequests();
        super.onDestroy();
    }

    public static View getLeftButton() {
        return leftButton;
    }

    public static View getRightButton() {
        return rightButton;
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    private void selectTab(int tabId) {
        if (tabId == currentTab) {
            if (!refreshing) {
                refreshing = true;
                // The action is the tab's resource entry name, e.g. tab_course when the course tab
                // is tapped again.
                EventBus.getDefault().post(new RefreshEvent().setAction(getResources().getResourceEntryName(tabId)), "main_refresh");
            }
            return;
        }
        currentTab = tabId;
        // Switching tabs drops a pending refresh lock, so a later re-tap can post again even if
        // refresh_end never came.
        refreshing = false;
        // 首页、课程、消息页有自己的标题栏
        findViewById(R.id.main_title_bar).setVisibility(tabId == R.id.tab_my ? View.VISIBLE : View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int id : TAB_IDS) {
            TextView tab = (TextView) findViewById(id);
            tab.setSelected(id == tabId);
            tab.setTextColor(getResources().getColor(id == tabId ? R.color.tab_text_selected : R.color.tab_text));
            // The tag is the tab's view id as text, which is how a revisit finds the existing
            // fragment instead of adding a second one.
            Fragment fragment = manager.findFragmentByTag(String.valueOf(id));
            if (id == tabId) {
                titleView.setText(tab.getText());
                if (fragment == null) {
                    transaction.add(R.id.main_content, createTabFragment(id), String.valueOf(id));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Runs synchronously and allows state loss, so the switch also goes through after
        // onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();
    }

    @Subscriber(tag = "refresh_end")
    private void onRefreshEnd(RefreshEvent event) {
        refreshing = false;
    }

    private Fragment createTabFragment(int tabId) {
        if (tabId == R.id.tab_course) {
            return new CourseMainFragment();
        }
        if (tabId == R.id.tab_message) {
            return new MessageFragment();
        }
        if (tabId == R.id.tab_my) {
            return new PersonalFragment();
        }
        // Any id other than the three above, including tab_home, gets the home fragment.
        return new HomeRecommendFragment();
    }
}
