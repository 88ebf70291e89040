/*
 * Backs a ListView of FaqBoard objects, showing each board's name in one line of the platform's
 * single-text-line layout. The list is held by reference, so callers who change it must notify the
 * adapter.
 */
package com.obdera.accmobile.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.accmobile.faq.entity.FaqBoard;

import java.util.List;

/**
 * 答疑板块列表：每行一个板块名
 */
public class FaqBoardAdapter extends BaseAdapter {

    private final Context context;
    private final List<FaqBoard> boards;

    public FaqBoardAdapter(Context context, List<FaqBoard> boards) {
        this.context = context;
        this.boards = boards;
    }

    @Override
    public int getCount() {
        return boards.size();
    }

    @Override
    public FaqBoard getItem(int position) {
        return boards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a different board once the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one, or else inflates a new one; the cast works
        // because that layout's root is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(boards.get(position).getBoardName());
        return view;
    }
}
