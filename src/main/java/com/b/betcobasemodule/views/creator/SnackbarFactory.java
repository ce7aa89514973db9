/*
 * Builds an indefinite snackbar on the activity's content view and forwards its shown and
 * dismissed events to every callback in the collection. The collection is read at event time, so
 * changes made to it after create still count.
 */
package com.b.betcobasemodule.views.creator;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import java.util.Collection;

/**
 * Makes the activity's snackbars and tells the callbacks when one shows or goes.
 */
public final class SnackbarFactory {

    public interface SnackBarCallBack {
        void onShown();

        void onDismissed();
    }

    public static Snackbar create(Activity activity, String message, Collection<SnackBarCallBack> callBacks) {
        // LENGTH_INDEFINITE keeps the snackbar up until something dismisses it.
        return Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        for (SnackBarCallBack callBack : callBacks) callBack.onShown();
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Fires for every kind of dismissal; the event code is not passed on.
                        for (SnackBarCallBack callBack : callBacks) callBack.onDismissed();
                    }
                });
    }
}
