/*
 * Feeds an ExpandableListView with one group per FaqMajorGroup, labelled with its major name. Each
 * group's children are that group's FaqMajorItem boards, labelled with the board name. Group rows
 * and child rows both go through text(), which reuses a recycled view or inflates the given
 * platform layout, then sets its text. The list is held by reference, so callers who change it
 * must notify the adapter.
 */
package com.obdera.accmobile.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obdera.accmobile.faq.entity.FaqMajorGroup;
import com.obdera.accmobile.faq.entity.FaqMajorItem;

import java.util.List;

/**
 * 全部专业：每组一个专业，组下是它的答疑板块
 */
public class FaqMajorAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<FaqMajorGroup> majors;

    public FaqMajorAdapter(Context context, List<FaqMajorGroup> majors) {
        this.context = context;
        this.majors = majors;
    }

    @Override
    public int getGroupCount() {
        return majors.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires getItems() to be non-null for every group, since the size is read directly.
        return majors.get(groupPosition).getItems().size();
    }

    @Override
    public FaqMajorGroup getGroup(int groupPosition) {
        return majors.get(groupPosition);
    }

    @Override
    public FaqMajorItem getChild(int groupPosition, int childPosition) {
        return majors.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, which matches hasStableIds() returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getMajorName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, parent, android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).getBoardName());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child-click listeners fire for every board, including items with an
        // empty boardId.
        return true;
    }

    /**
     * Shared by group and child rows; the cast needs each layout's root to be a TextView.
     */
    private View text(View convertView, ViewGroup parent, int layout, String text) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
