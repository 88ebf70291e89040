/*
 * Shows a short toast whose text is prefixed by a mark taken from the status type.
 */
package com.obdera.accmobile.course.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 带状态的提示：文字前加上状态符号（成功为“✓”）
 */
public class StatusToast {

    public enum Type {
        SUCC("✓ ");

        private final String mark;

        Type(String mark) {
            this.mark = mark;
        }
    }

    public static void show(Context context, Type type, String text) {
        // The mark carries its own trailing space, so SUCC with "saved" shows "✓ saved".
        Toast.makeText(context, type.mark + text, Toast.LENGTH_SHORT).show();
    }
}
