/*
 * Stand-in for the Vitamio player library (io.vov.vitamio), which no registry serves: its native
 * decoders are not loaded; the app's video plays through Android's own media player.
 */
package io.vov.vitamio;

import android.content.Context;

import io.vov.vitamio.utils.CPUUtils;

public class Vitamio {

    /** Vitamio能否在这台设备上使用：CPU支持时为true */
    public static boolean isInitialized(Context context) {
        // Only checks the CPU, unlike Vitamio, which checks its native libraries.
        return CPUUtils.isVitamioSupport();
    }
}
