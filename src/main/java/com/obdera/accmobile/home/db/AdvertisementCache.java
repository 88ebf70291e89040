/*
 * Keeps one home-page ad per user as Gson JSON in a private SharedPreferences file, keyed by uid.
 * Saving null deletes the user's entry, and clearAll() empties the whole file.
 */
package com.obdera.accmobile.home.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdera.accmobile.home.entity.Advertisement;
import com.obdera.framework.BaseVolleyApplication;

/**
 * 本地保存的首页广告（每个用户一条），记下显示的次数和时间
 */
public class AdvertisementCache {

    private static SharedPreferences prefs() {
        return BaseVolleyApplication.appContext.getSharedPreferences("home_advertisement", Context.MODE_PRIVATE);
    }

    public static Advertisement queryByUid(String uid) {
        // String.valueOf turns a null uid into the key "null", so lookups and saves for a null uid
        // still pair up.
        String json = prefs().getString(String.valueOf(uid), null);
        return json == null ? null : new Gson().fromJson(json, Advertisement.class);
    }

    /** 保存用户uid的广告；advertisement为null时删除 */
    public static void save(Advertisement advertisement, String uid) {
        SharedPreferences.Editor editor = prefs().edit();
        if (advertisement == null) {
            editor.remove(String.valueOf(uid));
        } else {
            editor.putString(String.valueOf(uid), new Gson().toJson(advertisement));
        }
        // apply() writes in the background, so the change is already visible to reads from the
        // same preferences but may not be on disk yet.
        editor.apply();
    }

    public static void clearAll() {
        prefs().edit().clear().apply();
    }
}
