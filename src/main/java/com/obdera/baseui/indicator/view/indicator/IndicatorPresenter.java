/*
 * Links an Indicator with a ViewPager. setAdapter() wires the adapter's pager adapter to the pager
 * and builds one clickable tab per page. Tab clicks page the ViewPager, and page changes from
 * swipes, clicks or setCurrentItem() go through select(), which updates the indicator and notifies
 * the listener only when the index really changes. The adapter keeps a back reference so
 * notifyDataSetChanged() rebuilds the tabs.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一排标签和ViewPager联动：点标签翻到对应页，翻页时选中对应标签并通知OnItemSelectListener
 */
public class IndicatorPresenter {

    private final Indicator indicator;
    private final ViewPager viewPager;
    private TabFragmentAdapter adapter;
    private OnItemSelectListener itemSelectListener;

    public IndicatorPresenter(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        // Registered once here, so paging started by a tab click also reaches select() through
        // this callback.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setAdapter(TabFragmentAdapter adapter) {
        this.adapter = adapter;
        // The back reference lets notifyDataSetChanged() rebuild the tabs later.
        adapter.presenter = this;
        // The inflater comes from the pager's context and is there for getTabView()
        // implementations to use.
        adapter.inflater = LayoutInflater.from(viewPager.getContext());
        // The pager gets its adapter before the tabs are built, so updateTabs() reads a valid
        // current item.
        viewPager.setAdapter(adapter.pagerAdapter);
        updateTabs();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // If the page-change callback already ran, this call finds the same index and returns
        // early, so the listener is notified only once.
        select(item);
    }

    private void select(int position) {
        // Previous selection from the indicator; for example, moving from tab 0 to 2 reports (0,
        // 2), and a second request for 2 is ignored.
        int preSelect = indicator.getCurrentItem();
        if (preSelect == position) {
            return;
        }
        indicator.setCurrentItem(position);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(preSelect, position);
        }
    }

    private void updateTabs() {
        List<View> tabs = new ArrayList<View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each rebuild creates fresh tab views; the indicator
            // is cast to ViewGroup as the parent, which both shown implementations are.
            View tab = adapter.getTabView(i, null, (ViewGroup) indicator);
            // Copied into a final local so each click listener captures its own tab's index.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only pages the ViewPager; the selection follows through the page-change
                    // callback.
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.add(tab);
        }
        indicator.setTabs(tabs);
        // Syncs the indicator directly instead of going through select(), so rebuilding tabs never
        // notifies the listener.
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }

    public interface OnItemSelectListener {
        /**
         * Receives the old and new index; it is only called when they differ.
         */
        void onItemSelected(int preSelect, int curSelect);
    }

    /**
     * 标签和页面的适配器：每页一个标签视图和一个Fragment
     */
    public abstract static class TabFragmentAdapter {

        protected LayoutInflater inflater;
        private IndicatorPresenter presenter;
        /**
         * Wrapped pager adapter that forwards count, fragments and item positions to this class.
         */
        private final FragmentPagerAdapter pagerAdapter;

        public TabFragmentAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls this only when it holds no fragment for the
                    // position yet, so it should return a new instance.
                    return getPageFragment(position);
                }

                @Override
                public int getCount() {
                    return TabFragmentAdapter.this.getCount();
                }

                @Override
                public int getItemPosition(Object object) {
                    return TabFragmentAdapter.this.getItemPosition(object);
                }
            };
        }

        public abstract int getCount();

        public abstract View getTabView(int position, View convertView, ViewGroup container);

        public abstract Fragment getPageFragment(int position);

        public int getItemPosition(Object object) {
            // With the default, existing pages stay in place on notifyDataSetChanged(); an
            // override returning POSITION_NONE makes the pager drop and recreate the page.
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /** 数据变了：刷新页面和标签 */
        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            // presenter is null until setAdapter(); in that case only the pager adapter is
            // refreshed.
            if (presenter != null) {
                presenter.updateTabs();
            }
        }
    }
}
