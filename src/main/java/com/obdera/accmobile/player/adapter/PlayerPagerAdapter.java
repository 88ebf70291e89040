/*
 * Supplies one tab and one page per PracticeItem to the indicator-based pager under the player.
 * Tab views are TextViews holding the item's title. Pages are created by class name from the
 * item's fragment name and arguments, so the list order decides both the tab order and the page
 * order.
 */
package com.obdera.accmobile.player.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.wzwpractice.entity.PracticeItem;
import com.obdera.baseui.indicator.view.indicator.IndicatorPresenter;

import java.util.List;

/**
 * 播放界面下方的标签和页面：每个PracticeItem一页，标签为它的标题，页面为它的Fragment（带它的参数）
 */
public class PlayerPagerAdapter extends IndicatorPresenter.TabFragmentAdapter {

    /**
     * Read by position in all three methods, so the list must not change while the pager is
     * showing it.
     */
    private final List<PracticeItem> items;
    private final Context context;

    public PlayerPagerAdapter(FragmentManager fragmentManager, List<PracticeItem> items, Context context) {
        super(fragmentManager);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        // A recycled convertView is reused as is; only its text is replaced, so any earlier
        // styling carries over.
        TextView tab = convertView == null ? new TextView(context) : (TextView) convertView;
        tab.setText(items.get(position).getTitle());
        tab.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp: 40 px on the left and right.
        tab.setPadding(40, 0, 40, 0);
        return tab;
    }

    @Override
    public Fragment getPageFragment(int position) {
        PracticeItem item = items.get(position);
        // A new Fragment is created on every call. The arguments Bundle from the item is attached
        // to it.
        return Fragment.instantiate(context, item.getFragmentName(), item.getArguments());
    }
}
