/*
 * Logs out of the IM SDK without waiting for a result, then clears the stored IM user id and the
 * IM-logged-in flag.
 */
package com.obdera.accmobile.message.helper;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.timchat.model.ImUserInfo;
import com.tencent.TIMManager;

/**
 * 退出IM：登出IM，清除IM用户id和"已登录过IM"的标记
 */
public class ImLogoutHelper {

    public static void logout() {
        TIMManager.getInstance().logout(null);
        ImUserInfo.getInstance().setId(null);
        AppConfig.getInstance().setImLoggedIn(false);
    }
}
