package com.obdera.accmobile.message.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.message.entity.FollowFan;
import com.obdera.accmobile.message.ui.fragments.ContactListFragment;
import com.obdera.accmobile.timchat.ui.ChatActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.indicator.view.indicator.FixedIndicatorView;
import com.obdera.baseui.indicator.view.indicator.IndicatorPresenter;
import com.obdera.baseui.indicator.view.indicator.transition.TransitionBuilder;
import com.obdera.baseui.indicator.view.viewpager.SViewPager;
import com.tencent.TIMConversationType;

import java.util.ArrayList;

/**
 * 选择联系人
 */
public class SelectContactActivity extends BaseModelFragmentActivity {
    /**
     * Indicator tabs driven by indicatorHelper; also read in onContactClick to tell which tab a
     * contact was clicked on.
     */
    private FixedIndicatorView indicatorView;

    private ActivityTitleBar titleBar;
    /**
     * Null until the first setupPager call; refreshTab dereferences it without a null check.
     */
    private ContactPagerAdapter pagerAdapter;
    private IndicatorPresenter indicatorHelper;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_select_contacts);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void findViews() {
        SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicatorView = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        indicatorView.setOnTransitionListener(new TransitionBuilder()
                .setColors(
                        ResourcesCompat.getColor(this.getResources(), R.color.main_color,
                                getTheme()),
                        ResourcesCompat.getColor(getResources(), R.color.c_222222,
                                getTheme())));

        // Links the tab strip to the pager; setupPager needs this to exist before it can attach
        // the adapter.
        indicatorHelper = new IndicatorPresenter(indicatorView, viewPager);
        viewPager.setCanScroll(true);
        // There are only two tabs, so this limit is at least the number of other pages.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The first call creates the adapter and attaches it once. Later calls only notify it, so the
     * same fragments map is kept.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new ContactPagerAdapter(getSupportFragmentManager());
            indicatorHelper.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public ActivityDelegate createTitleBar() {
        titleBar = new ActivityTitleBar(this);
        return titleBar;
    }

    private void setupTitleBar() {
        titleBar.getTitleView().setText("选择联系人");
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class ContactPagerAdapter extends IndicatorPresenter.TabFragmentAdapter {

        /**
         * getCount is taken from this array, so adding a title adds a tab. getPageFragment must
         * then handle the new position, or it returns null for it.
         */
        private String[] titles = {"我关注的人", "我的粉丝"};
        private LayoutInflater inflater;
        /**
         * Keeps each created page by position so refreshTab can reach it. It is filled only when
         * the pager asks for a page.
         */
        SparseArray<Fragment> fragments = new SparseArray<>();

        public ContactPagerAdapter(FragmentManager fm) {
            super(fm);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages
            // rather than keep them, and getPageFragment then overwrites the stored entries.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {
            // A recycled tab view must be the TextView inflated below, or this cast fails.
            TextView textView = (TextView) convertView;
            if (convertView == null) {
                // attachToRoot is false because the caller adds the returned view to the
                // container.
                textView = (TextView) inflater.inflate(R.layout.tab_main, container, false);
            }
            textView.setText(titles[position]);
            textView.setBackgroundResource(R.drawable.common_btn_gray_selector);
            return textView;
        }

        @Override
        public Fragment getPageFragment(int position) {
            // Any position other than 0 or 1 returns null.
            ContactListFragment f = null;
            switch (position) {
                case 0:
                    // List kind 1 backs the follow tab; kind 2 below backs the fans tab.
                    f = ContactListFragment.newInstance(contactListener, 1,
                            UserSession.getUid());
                    fragments.put(0, f);
                    break;
                case 1:
                    f = ContactListFragment.newInstance(contactListener, 2,
                            UserSession.getUid());
                    fragments.put(1, f);
                    break;
                default:
                    break;
            }

            return f;
        }

        /**
         * Returns null for a page the pager has not created yet.
         */
        public Fragment getFragmentAt(int position) {
            return fragments.get(position);
        }

        ContactListFragment.OnContactActionListener contactListener = new ContactListFragment.OnContactActionListener() {
            @Override
            public ArrayList<FollowFan> getContacts() {
                return null;
            }

            @Override
            public void onBindContact(ContactListFragment.ContactHolder holder,
                                      FollowFan user, int position) {

            }

            @Override
            public void onContactClick(String nickName, String userid) {
                // Clicks from the fans tab use the startChat overload with the extra false
                // argument; all other clicks use the short form.
                if (indicatorView.getCurrentItem() == 1) {
                    ChatActivity.startChat(context, userid, TIMConversationType.C2C, false);
                } else {
                    ChatActivity.startChat(context, userid, TIMConversationType.C2C);

                }
            }
        };
    }

    @Override
    protected void updateUI() {
        // Relies on findViews having set indicatorHelper and on createTitleBar having set
        // titleBar.
        setupTitleBar();
        setupPager();
        indicatorHelper.setOnItemSelectListener(new IndicatorPresenter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int prePosition, int position) {
            }
        });
    }

    /**
     * Coming back to this screen reloads both lists, so changes made in another screen show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshTabs();
    }

    private void refreshTabs() {
        refreshTab(0);
        refreshTab(1);
    }

    private void refreshTab(int pos) {
        // Only the two known tab positions are looked up.
        if (pos == 0 || pos == 1) {
            ContactListFragment fragment = (ContactListFragment) pagerAdapter.getFragmentAt(pos);
            // A page the pager never created has nothing to refresh.
            if (fragment != null) {
                fragment.refresh();
            }
        }
    }

}
