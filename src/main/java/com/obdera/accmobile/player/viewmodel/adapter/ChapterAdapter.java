/*
 * Expandable RecyclerView adapter for a course's chapter tree: each Chapter is a group and each of
 * its points is a child row. Rows are plain TextViews created in code by RowHolder, with chapter
 * rows in bold. A child row shows the label and then the point name, and is drawn in the main
 * color when its video id equals currentVideoId. setData only swaps the list, so callers follow it
 * with refresh; setCurrentVideo redraws every row to move the highlight.
 */
package com.obdera.accmobile.player.viewmodel.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.obdera.accmobile.R;
import com.obdera.accmobile.course.entity.Chapter;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.player.viewmodel.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节目录：章为组，知识点为组下的条目（"知识点"标签加名称），正在播放的视频的知识点用主色显示。点知识点交给listener。
 */
public class ChapterAdapter<G extends Chapter, C extends PaperCware>
        extends AbstractExpandableItemAdapter<ChapterAdapter.RowHolder, ChapterAdapter.RowHolder> {

    /**
     * Prefix shown before every point name, joined to it by two spaces.
     */
    private final String label;
    private final Activity activity;
    private final ItemClickListener<C> listener;
    private ArrayList<G> chapters = new ArrayList<G>();
    private String currentVideoId;

    public ChapterAdapter(String label, Activity activity, ItemClickListener<C> listener) {
        this.label = label;
        this.activity = activity;
        this.listener = listener;
        setHasStableIds(true);
    }

    /**
     * Stores the list as given without notifying the view; call refresh afterwards.
     */
    public void setData(ArrayList<G> chapters) {
        this.chapters = chapters;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** 标出视频videoId的知识点 */
    public void setCurrentVideo(String videoId) {
        currentVideoId = videoId;
        notifyDataSetChanged();
    }

    private List<C> points(int groupPosition) {
        // Unchecked cast of the chapter's points to C. A null list is treated as empty, so counts
        // and binding see zero children.
        List<C> points = (List<C>) chapters.get(groupPosition).getPoints();
        return points == null ? new ArrayList<C>() : points;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return points(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position itself is used as the stable id declared in the constructor.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public RowHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(new TextView(activity));
        holder.text.setTypeface(Typeface.DEFAULT_BOLD);
        return holder;
    }

    @Override
    public RowHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(new TextView(activity));
    }

    @Override
    public void onBindGroupViewHolder(RowHolder holder, int groupPosition, int viewType) {
        holder.text.setText(chapters.get(groupPosition).getChapterName());
    }

    @Override
    public void onBindChildViewHolder(RowHolder holder, int groupPosition, int childPosition, int viewType) {
        final C point = points(groupPosition).get(childPosition);
        holder.text.setText(label + "  " + point.getCwareName());
        // A point with no video id is never highlighted, and a null currentVideoId highlights
        // nothing.
        boolean current = point.getVideoId() != null && point.getVideoId().equals(currentVideoId);
        holder.text.setTextColor(activity.getResources().getColor(current ? R.color.main_color : R.color.text_black1_color));
        // The listener is set again on every bind, so a recycled row reports the point it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(point);
            }
        });
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RowHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any tap on a group row toggles it, wherever the tap lands.
        return true;
    }

    /** 一行文字 */
    static class RowHolder extends AbstractExpandableItemViewHolder {

        final TextView text;

        RowHolder(TextView view) {
            super(view);
            text = view;
            // 12dp of padding is converted to pixels for the screen density; for example, it
            // becomes 36px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
