package com.pelvatix.base.utils.biometricprompt.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.widget.TextView;

/**
 * Asks for a fingerprint through Android's fingerprint API: build() checks the hardware and the
 * enrolled fingers, shows a prompt and reports the result to the callback.
 */
public class FingerprintVerifyManager {

    private FingerprintVerifyManager(final Builder builder) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(builder.activity);
        if (!manager.isHardwareDetected()) {
            builder.callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            builder.callback.onNoneEnrolled();
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        final PromptDialog dialog = new PromptDialog();
        dialog.builder = builder;
        dialog.signal = signal;
        // kept across a rotation, so the recreated prompt still has its builder and signal
        dialog.setRetainInstance(true);
        dialog.show(builder.activity.getFragmentManager(), "fingerprint");
        manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                dialog.dismissAllowingStateLoss();
                builder.callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                builder.callback.onFailed(dialog);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // a cancel of the prompt has been reported already; a lockout or another error
                // closes the prompt and leaves the sensor unusable for now
                if (!signal.isCanceled()) {
                    dialog.dismissAllowingStateLoss();
                    builder.callback.onHwUnavailable();
                }
            }
        }, null);
    }

    /** The prompt shown while the finger is read; its buttons cancel or switch to the password. */
    public static class PromptDialog extends DialogFragment {
        Builder builder;
        CancellationSignal signal;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            TextView message = new TextView(getActivity());
            message.setText("请验证指纹");
            message.setTextColor(builder.fingerprintColor);
            message.setPadding(48, 48, 48, 48);
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                    .setView(message)
                    .setNegativeButton("取消", (d, which) -> {
                        signal.cancel();
                        builder.callback.onCancel();
                    });
            if (builder.usepwdVisible) {
                dialog.setPositiveButton("使用密码", (d, which) -> {
                    signal.cancel();
                    builder.callback.onUsepwd();
                });
            }
            return dialog.create();
        }

        /** The back key or a touch outside ends the prompt as its cancel button does. */
        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            signal.cancel();
            builder.callback.onCancel();
        }

        @Override
        public void onDestroyView() {
            // a retained prompt is shown again after a rotation, so the old window's dismissal
            // must not dismiss the fragment
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        }
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;
        private boolean usepwdVisible;
        private int fingerprintColor = Color.DKGRAY;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder usepwdVisible(boolean visible) {
            this.usepwdVisible = visible;
            return this;
        }

        public Builder fingerprintColor(int color) {
            this.fingerprintColor = color;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
