/*
 * Rebuilds basic user info from the LoginCache entry.
 */
package com.obdera.basemodule.user.db;

import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.basemodule.user.UserBasicInfo;

/**
 * 本机保存的用户信息（登录时存入LoginCache的用户）
 */
public class UserInfoDb {

    /** uid的用户信息；本机没有保存该用户时为null */
    public static UserBasicInfo getUserInfo(String uid) {
        LoginUser saved = LoginCache.get();
        // Returns null unless the cached uid equals the requested one; for example, asking for
        // "123" while "456" is cached gives null. Only the uid, name and sid are copied.
        if (saved == null || uid == null || !uid.equals(saved.getUid())) {
            return null;
        }
        UserBasicInfo info = new UserBasicInfo();
        info.setUid(saved.getUid());
        info.setUserName(saved.getUserName());
        info.setSid(saved.getSid());
        return info;
    }
}
