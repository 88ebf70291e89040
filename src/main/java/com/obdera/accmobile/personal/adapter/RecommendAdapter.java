/*
 * ListView adapter that shows one row per ContactInfo, displaying only its name.
 */
package com.obdera.accmobile.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.personal.bean.ContactInfo;

import java.util.List;

/**
 * 推荐应用：每项显示应用名
 */
public class RecommendAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContactInfo> apps;

    public RecommendAdapter(Context context, List<ContactInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an item's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The root of personal_recommend_item must be a
        // TextView, since the cast covers both the reused and the new view.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.personal_recommend_item, parent, false));
        view.setText(apps.get(position).getName());
        return view;
    }
}
