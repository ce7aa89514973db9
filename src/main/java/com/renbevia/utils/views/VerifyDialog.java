package com.renbevia.utils.views;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.renbevia.R;

public final class VerifyDialog {

    /**
     * Tells the user the account must be verified; its upload button runs onVerify.
     */
    public static void showVerifyDialog(Activity activity, Runnable onVerify) {
        // Cancel only dismisses the dialog. onVerify runs on the main thread when the upload
        // button is tapped. A new dialog is shown on every call.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.verify_dialog_title)
                .setMessage(R.string.verify_dialog_message)
                .setPositiveButton(R.string.verify_dialog_upload, (dialog, which) -> onVerify.run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
