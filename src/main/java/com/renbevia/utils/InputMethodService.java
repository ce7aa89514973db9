package com.renbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * A static helper only; it shares its simple name with
 * android.inputmethodservice.InputMethodService.
 */
public final class InputMethodService {

    /**
     * Closes the soft keyboard of the activity's window, whichever view had the focus.
     */
    public static void closeKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
