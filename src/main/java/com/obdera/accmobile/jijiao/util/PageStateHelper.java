/*
 * Shows a progress dialog while study records sync and a toast for each of the three sync
 * outcomes, all on the given activity.
 */
package com.obdera.accmobile.jijiao.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.obdera.framework.utils.ToastUtil;

/**
 * 同步学习记录时的界面提示：同步中的对话框，以及同步的结果
 */
public class PageStateHelper {

    private final Activity activity;
    /**
     * Held only while a sync dialog is showing. hideSyncing() dismisses it and clears it, so
     * calling hideSyncing() twice, or before showSyncing(), does nothing.
     */
    private ProgressDialog syncingDialog;

    public PageStateHelper(Activity activity) {
        this.activity = activity;
    }

    public void showSyncing() {
        // Indeterminate and not cancellable, so it stays on screen until hideSyncing() is called.
        syncingDialog = ProgressDialog.show(activity, null, "正在同步学习记录...", true, false);
    }

    public void hideSyncing() {
        if (syncingDialog != null) {
            syncingDialog.dismiss();
            syncingDialog = null;
        }
    }

    public void showNoSyncData() {
        ToastUtil.showToast(activity, "没有需要同步的学习记录");
    }

    public void showSyncFail() {
        ToastUtil.showToast(activity, "同步失败，请稍后重试");
    }

    public void showSyncSuccess() {
        ToastUtil.showToast(activity, "同步成功");
    }
}
