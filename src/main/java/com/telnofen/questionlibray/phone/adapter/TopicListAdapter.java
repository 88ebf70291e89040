/*
 * Adapts a caller-owned list of TopicLibBean to one-line rows that show each name. The list is
 * held, not copied, so changes to it appear after notifyDataSetChanged.
 */
package com.telnofen.questionlibray.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnofen.questionlibray.topic.entity.TopicLibBean;

import java.util.List;

/**
 * 专家列表题库筛选的列表：每行一个题库名称
 */
public class TopicListAdapter extends BaseAdapter {

    private final Context context;
    private final List<TopicLibBean> topics;

    public TopicListAdapter(Context context, List<TopicLibBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public TopicLibBean getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as TextViews. This holds because every row comes from
        // simple_list_item_1, whose root is a TextView.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        nameView.setText(getItem(position).getTopicName());
        return nameView;
    }
}
