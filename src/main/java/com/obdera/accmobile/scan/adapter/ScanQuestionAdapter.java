/*
 * List adapter for the questions on a scanned page, showing one numbered title per row. Each new
 * row stores a ScanResultView.TagHolder as its tag, so a recycled row reuses the title view
 * already found instead of searching again. A null list gives zero rows, and setData swaps the
 * list without notifying.
 */
package com.obdera.accmobile.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.scan.entity.ScanQuestion;
import com.obdera.accmobile.scan.view.ScanResultView;

import java.util.List;

/**
 * 扫描结果里的试题列表：每行一道题的题干。行的tag是ScanResultView.TagHolder，点击后题干变色
 */
public class ScanQuestionAdapter extends BaseAdapter {

    private List<ScanQuestion> questions;
    private final Context context;

    public ScanQuestionAdapter(List<ScanQuestion> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    public void setData(List<ScanQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanResultView.TagHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.scan_result_item, parent, false);
            holder = new ScanResultView.TagHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_scan_item_title);
            convertView.setTag(holder);
        } else {
            // Any convertView passed in must come from this adapter, because its tag is cast to
            // TagHolder.
            holder = (ScanResultView.TagHolder) convertView.getTag();
        }
        // Numbering starts at one; for example, position 0 with title "A" shows "1. A".
        holder.titleText.setText((position + 1) + ". " + questions.get(position).getTitle());
        return convertView;
    }
}
