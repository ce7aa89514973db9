/*
 * Shows a sign-in prompt. The positive button reuses the title string as its label, and the cancel
 * button has a null listener, so it only dismisses the dialog.
 */
package com.renbevia.utils.views;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.renbevia.R;

public final class SignInDialog {

    /**
     * Tells the user to sign in first; its sign-in button runs onSignIn.
     */
    public static void showSingnInDialog(Activity activity, Runnable onSignIn) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sign_in_dialog_title)
                .setMessage(R.string.sign_in_dialog_message)
                .setPositiveButton(R.string.sign_in_dialog_title, (dialog, which) -> onSignIn.run())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
