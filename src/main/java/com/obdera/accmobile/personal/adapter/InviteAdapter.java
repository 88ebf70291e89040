/*
 * RecyclerView adapter that inflates personal_invite_item for each row and shows the title of the
 * InviteItem at that position.
 */
package com.obdera.accmobile.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.personal.bean.InviteItem;

import java.util.List;

/**
 * 邀请活动列表：每行显示活动标题
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.Holder> {

    private final Context context;
    /**
     * The list is kept by reference, not copied, so after changing it the caller must call one of
     * the adapter's notify methods for the rows to refresh.
     */
    private final List<InviteItem> items;

    public InviteAdapter(Context context, List<InviteItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.personal_invite_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleView;

        Holder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every later bind, which
            // saves a search each time a row scrolls back in.
            titleView = (TextView) itemView.findViewById(R.id.invite_title);
        }
    }
}
