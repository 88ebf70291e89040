/*
 * Creates and binds the RecyclerView rows for home DisplayItem objects. bind() fills the title and
 * content, and for "column" items replaces the content with the joined sub-column names. It shows
 * or hides the update tag and sets a click handler that opens the item's URL in
 * PubH5DetailAcitivty with sharing on. Each view state is set on every bind because holders are
 * recycled.
 */
package com.obdera.accmobile.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.home.activities.PubH5DetailAcitivty;
import com.obdera.accmobile.home.entity.DisplayItem;
import com.obdera.accmobile.home.entity.FirstLevelBean;
import com.obdera.framework.util.StringUtil;

/**
 * 首页展示项的条目：标题和内容；课程栏目（"column"）的内容是其下的栏目名，栏目有更新时显示标记。
 * 有链接的条目点开链接的网页
 */
public class DisplayItemHolderFactory {

    public DisplayItemHolder createHolder(ViewGroup parent) {
        return new DisplayItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_display_item, parent, false));
    }

    public static class DisplayItemHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView contentText;
        private final View updateTag;

        DisplayItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.display_title);
            contentText = (TextView) itemView.findViewById(R.id.display_content);
            updateTag = itemView.findViewById(R.id.display_update);
        }

        public void bind(final DisplayItem item) {
            titleText.setText(item.getTitle());
            String content = item.getContent();
            // A "column" item with null columnData keeps its plain content field.
            if ("column".equals(item.getType()) && item.getColumnData() != null) {
                StringBuilder names = new StringBuilder();
                for (FirstLevelBean column : item.getColumnData()) {
                    // Joins the names with two spaces and no leading separator, so columns A, B, C
                    // become "A  B  C".
                    names.append(names.length() > 0 ? "  " : "").append(column.getColumnName());
                }
                content = names.toString();
            }
            contentText.setText(content);
            // Set both ways so that a recycled row does not keep the previous item's tag.
            updateTag.setVisibility(item.isNeedUpdate() ? View.VISIBLE : View.GONE);
            // Setting null for an empty URL clears a listener left over from the holder's previous
            // item.
            itemView.setOnClickListener(StringUtil.isEmpty(item.getUrl()) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PubH5DetailAcitivty.start(v.getContext(), item.getUrl(), item.getTitle(), true);
                }
            });
        }
    }
}
