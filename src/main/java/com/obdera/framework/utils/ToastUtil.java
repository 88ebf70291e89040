/*
 * All work is posted to one main-looper Handler, so the shared toast field is read and written
 * only on the main thread, in posting order; a cancel() posted after a show() therefore cancels
 * that toast.
 */
package com.obdera.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息；可在任意线程调用，在主线程显示，新提示替换旧提示
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The toast last shown, or null after cancel(); used only inside posted runnables.
     */
    private static Toast toast;

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        // The string resource is resolved on the calling thread, before posting.
        show(context, context.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getText(resId), Toast.LENGTH_LONG);
    }

    public static void cancel(Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }

    private static void show(final Context context, final CharSequence text, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // The toast is built from the application context; the text is the value captured
                // when show was called.
                toast = Toast.makeText(context.getApplicationContext(), text, duration);
                toast.show();
            }
        });
    }
}
