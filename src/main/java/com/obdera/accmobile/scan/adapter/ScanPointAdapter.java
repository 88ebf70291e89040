/*
 * List adapter that shows one point name per row from a replaceable list of ScanPoint. A null list
 * counts as zero rows. setData only swaps the list, so the caller must notify the adapter
 * afterwards.
 */
package com.obdera.accmobile.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.scan.entity.ScanPoint;

import java.util.List;

/**
 * 扫描结果里的知识点列表：每行一个知识点的名称
 */
public class ScanPointAdapter extends BaseAdapter {

    private List<ScanPoint> points;
    private final Context context;

    public ScanPointAdapter(List<ScanPoint> points, Context context) {
        this.points = points;
        this.context = context;
    }

    public void setData(List<ScanPoint> points) {
        this.points = points;
    }

    @Override
    public int getCount() {
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount.
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, but the title view is looked up again on every call
            // because no holder is stored.
            convertView = LayoutInflater.from(context).inflate(R.layout.scan_result_item, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_scan_item_title);
        nameText.setText(points.get(position).getPointName());
        return convertView;
    }
}
