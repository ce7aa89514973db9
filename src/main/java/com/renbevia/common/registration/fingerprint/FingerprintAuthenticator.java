/*
 * Wraps the platform FingerprintManager: isFingerprintEnabled checks for a sensor and enrolment,
 * and authenticate shows a non-cancelable dialog while listening for a touch, then reports the
 * outcome to the listener. The failure counter is per instance and restarts at each authenticate
 * call. Each call gets its own CancellationSignal, which stops the sensor when the user cancels or
 * the limit is reached.
 */
package com.renbevia.common.registration.fingerprint;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import com.renbevia.common.R;

/**
 * Asks for the device fingerprint before a stored login is used, with Android's fingerprint API.
 */
public class FingerprintAuthenticator {

    /**
     * The third unrecognised touch in one call ends it.
     */
    private static final int MAX_FAILED_ATTEMPTS = 3;
    private final FingerprintManager fingerprintManager;
    private int failedAttempts;

    public FingerprintAuthenticator(Context context) {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * True when the device has a sensor and at least one enrolled fingerprint.
     */
    public boolean isFingerprintEnabled() {
        // getSystemService returns null on devices without the fingerprint service.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Shows a prompt while the sensor listens. Success reports onAuthenticated; the cancel button
     * reports onAuthenticationCanceled; too many failed touches or a sensor error report
     * onAuthenticationErrorCountReached.
     */
    public void authenticate(FragmentActivity activity, OnFingerprintAuthenticationListener listener) {
        // Socket callbacks call this off the main thread.
        activity.runOnUiThread(() -> {
            CancellationSignal cancellationSignal = new CancellationSignal();
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.fingerprint_title)
                    .setMessage(R.string.fingerprint_message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, (d, which) -> {
                        cancellationSignal.cancel();
                        listener.onAuthenticationCanceled();
                    })
                    .show();
            // Reset per call so earlier failures don't count against this prompt.
            failedAttempts = 0;
            // No crypto object is passed, so the result only shows that an enrolled finger
            // matched; it unlocks no key.
            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    dialog.dismiss();
                    listener.onAuthenticated();
                }

                @Override
                public void onAuthenticationFailed() {
                    failedAttempts++;
                    // Touches one and two only update the message; the third cancels, closes the
                    // dialog and reports the limit.
                    if (failedAttempts >= MAX_FAILED_ATTEMPTS) {
                        cancellationSignal.cancel();
                        dialog.dismiss();
                        listener.onAuthenticationErrorCountReached();
                    } else {
                        dialog.setMessage(activity.getString(R.string.fingerprint_not_recognized));
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Cancelling makes the platform deliver an error callback; this check stops a
                    // cancel from the button or from the limit from reporting a second outcome.
                    if (!cancellationSignal.isCanceled()) {
                        dialog.dismiss();
                        listener.onAuthenticationErrorCountReached();
                    }
                }
            }, null);
        });
    }

    public interface OnFingerprintAuthenticationListener {
        void onAuthenticated();

        void onAuthenticationErrorCountReached();

        void onAuthenticationCanceled();
    }
}
