/*
 * Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves: the logged-in IM user's profile.
 */
package com.tencent;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** 未登录IM时失败(6014) */
    public void setFaceUrl(String faceUrl, TIMCallBack callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.answer(callback, 6014, "not logged in");
            return;
        }
        TIMManager.answer(callback, 0, null);
    }
}
