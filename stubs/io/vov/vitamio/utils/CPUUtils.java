package io.vov.vitamio.utils;

import android.os.Build;

/**
 * Stand-in for Vitamio's CPU check (the Vitamio player library is not served by any registry).
 * Vitamio's native decoders are built for ARM only: the device supports it when one of its ABIs is an ARM ABI.
 */
public class CPUUtils {

    public static boolean isVitamioSupport() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }
}
