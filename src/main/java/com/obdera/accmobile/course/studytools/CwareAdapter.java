/*
 * Shows a courseware list in a RecyclerView, one text row per item with a state suffix, and passes
 * row clicks to an optional listener. isBuy is fixed at construction and decides whether the
 * not-opened suffix can appear. setData followed by refresh replaces the rows.
 */
package com.obdera.accmobile.course.studytools;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.course.entity.CourseDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件列表：每行课件名称，未开通的课件标"未开通"，直播课件标"直播"；点一行交给CwareItemListener
 */
public class CwareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final boolean isBuy;
    private List<CourseDetail> data = new ArrayList<CourseDetail>();
    private CwareItemListener itemListener;

    public CwareAdapter(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public void setItemListener(CwareItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setData(List<CourseDetail> data) {
        this.data = data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_text, parent, false);
        // An empty anonymous holder is enough, because each bind looks up the text view again.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseDetail cware = data.get(position);
        // Sales 4 is checked first and wins. Otherwise the not-opened suffix appears only in
        // bought lists, for any grade other than "1", null included. Example: with isBuy false and
        // grade "0", only the chapter shows.
        String state = cware.getSales() == 4 ? "（直播）" : isBuy && !"1".equals(cware.getGrade()) ? "（未开通）" : "";
        ((TextView) holder.itemView.findViewById(R.id.tv_course_text)).setText(cware.getChapter() + state);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (itemListener != null) {
                    itemListener.onCwareClick(cware);
                }
            }
        });
    }

    public interface CwareItemListener {
        void onCwareClick(CourseDetail cware);
    }
}
