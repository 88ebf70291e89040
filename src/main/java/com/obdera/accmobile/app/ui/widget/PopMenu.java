/*
 * Builds a dark vertical list of icon-and-text rows once, in the constructor, and wraps it in a
 * focusable PopupWindow. A click on a row first closes the window, then calls the listener, if one
 * is set, with the list, the row and its index. Rows read the listener field only when clicked, so
 * it can be set or replaced at any time before a click.
 */
package com.obdera.accmobile.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdera.framework.util.DensityUtil;

import java.util.ArrayList;

/**
 * 标题栏下弹出的菜单：每项一个图标和文字，点击后关闭菜单并回调所点的位置
 */
public class PopMenu {

    /**
     * Assigned only after all rows are built; the row listeners read it on click, by which time
     * construction has finished.
     */
    private final PopupWindow window;
    private final LinearLayout itemsView;
    private OnItemClickListener listener;

    public PopMenu(Context context, ArrayList<MenuItem> items) {
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        itemsView.setBackgroundColor(0xFF333333);
        // At a density of 3, 12dp is 36px: each row gets 36px on the top, left and bottom, 72px on
        // the right, and 18px between the icon and the text.
        int padding = DensityUtil.dp2px(12);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView itemView = new TextView(context);
            itemView.setText(items.get(i).title);
            itemView.setTextColor(Color.WHITE);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            // The icon goes on the left; an iconRes of 0 shows no icon.
            itemView.setCompoundDrawablesWithIntrinsicBounds(items.get(i).iconRes, 0, 0, 0);
            itemView.setCompoundDrawablePadding(padding / 2);
            itemView.setPadding(padding, padding, padding * 2, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    if (listener != null) {
                        listener.onItemClick(itemsView, itemView, position);
                    }
                }
            });
            itemsView.addView(itemView);
        }
        // Being focusable, with a non-null background and outside touch enabled, lets a tap
        // outside the menu or the back key dismiss it.
        window = new PopupWindow(itemsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** 在anchor下方靠右弹出 */
    public void show(View anchor) {
        // The x offset equal to the anchor's own width moves the menu right by that amount from
        // the anchor's left edge.
        window.showAsDropDown(anchor, anchor.getWidth(), 0);
    }

    public static class MenuItem {
        final int iconRes;
        final String title;

        public MenuItem(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View itemView, int pos);
    }
}
