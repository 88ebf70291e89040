/*
 * Inflates the menu layout into a focusable, wrap-content popup and registers itself as the click
 * listener of each id in ITEM_IDS. A click dismisses the popup first, then maps the view id to one
 * listener method. Dimming the screen behind is left to the caller through setBackgroundAlpha,
 * which the popup itself never calls.
 */
package com.obdera.accmobile.home.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obdera.accmobile.R;

/**
 * 首页“更多”菜单：扫一扫、在线客服、每日一练、签到、摇一摇、任务。点一项先关闭菜单再回调
 */
public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Every id here must exist in home_more_menu, otherwise findViewById in the constructor
     * returns null. A new item needs an entry here and a branch in onClick.
     */
    private static final int[] ITEM_IDS = {R.id.menu_scan, R.id.menu_chat, R.id.menu_day_test,
            R.id.menu_sign_in, R.id.menu_shake, R.id.menu_task};

    private MoreMenuListener menuListener;

    public interface MoreMenuListener {
        void onScanClick();

        void onChatClick();

        void onDayTestClick();

        void onSignInClick();

        void onShakeClick();

        void onTaskClick();
    }

    public MoreMenuPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.home_more_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable before outside taps and back can dismiss it; a
        // transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        for (int id : ITEM_IDS) {
            getContentView().findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnMenuClickListener(MoreMenuListener listener) {
        this.menuListener = listener;
    }

    /** 界面背景的透明度，菜单打开时调暗 */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 1 is fully opaque. Callers dim with a smaller value and must set 1 again themselves
        // after dismissing, since nothing here restores it.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the popup is gone even when no listener is set or when the
        // callback opens another screen.
        dismiss();
        if (menuListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.menu_scan) {
            menuListener.onScanClick();
        } else if (id == R.id.menu_chat) {
            menuListener.onChatClick();
        } else if (id == R.id.menu_day_test) {
            menuListener.onDayTestClick();
        } else if (id == R.id.menu_sign_in) {
            menuListener.onSignInClick();
        } else if (id == R.id.menu_shake) {
            menuListener.onShakeClick();
        } else if (id == R.id.menu_task) {
            menuListener.onTaskClick();
        }
    }
}
