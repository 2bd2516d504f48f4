package com.pelvatix.base.utils.biometricprompt.fingerprint;

import android.app.DialogFragment;

/**
 * Results of a fingerprint check started by FingerprintVerifyManager.
 */
public interface FingerprintCallback {
    void onSucceeded();

    void onNoneEnrolled();

    void onUsepwd();

    void onCancel();

    /** A finger that did not match; the dialog stays open until the caller dismisses it. */
    void onFailed(DialogFragment fragment);

    void onHwUnavailable();
}
