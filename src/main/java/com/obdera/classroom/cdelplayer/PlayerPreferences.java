/*
 * Stores the lecture-notes display settings (background colour, text colour, font-size percent)
 * and an enabled flag in a private SharedPreferences file; each setter writes one key, and each
 * getter falls back to a default when that key was never written.
 */
package com.obdera.classroom.cdelplayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 播放器的设置：讲义的背景色、文字颜色、字号，播放器是否启用。
 * 保存在SharedPreferences里，getInstance()与new出来的对象读写同一份设置。
 */
public class PlayerPreferences {

    private static PlayerPreferences instance;
    /**
     * Read when the object is built, so no instance may be created before the application's
     * onCreate has set appContext.
     */
    private final SharedPreferences preferences =
            BaseVolleyApplication.appContext.getSharedPreferences("player_preferences", Context.MODE_PRIVATE);

    public static synchronized PlayerPreferences getInstance() {
        if (instance == null) {
            instance = new PlayerPreferences();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        preferences.edit().putBoolean("enabled", enabled).apply();
    }

    /** 讲义背景色，默认白色 */
    public String getBackgroundColor() {
        return preferences.getString("backgroundColor", "#ffffff");
    }

    public void setBackgroundColor(String color) {
        preferences.edit().putString("backgroundColor", color).apply();
    }

    /** 讲义文字颜色，默认深灰 */
    public String getTextColor() {
        return preferences.getString("textColor", "#222222");
    }

    public void setTextColor(String color) {
        preferences.edit().putString("textColor", color).apply();
    }

    /** 讲义字号（百分比），默认100 */
    public int getFontSize() {
        return preferences.getInt("fontSize", 100);
    }

    public void setFontSize(int fontSize) {
        preferences.edit().putInt("fontSize", fontSize).apply();
    }
}
