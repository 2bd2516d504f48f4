package com.pelvatix.base.utils.biometricprompt.uitls;

import android.os.Build;

/**
 * Android version checks for the fingerprint screens.
 */
public final class AndrVersionUtil {

    private AndrVersionUtil() {
    }

    /** Fingerprint APIs exist from Android 6.0 (M) on. */
    public static boolean isAboveAndrM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
