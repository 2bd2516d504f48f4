package com.pelvatix.base.utils.biometricprompt.uitls

import android.os.Build

object AndrVersionUtil {

    /** Fingerprint login needs Android 6.0 (M) or later. */
    fun isAboveAndrM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
