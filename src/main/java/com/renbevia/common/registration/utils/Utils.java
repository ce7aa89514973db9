/*
 * Converts density-independent pixels to pixels with the display's density, without rounding.
 */
package com.renbevia.common.registration.utils;

import android.content.Context;
import android.util.TypedValue;

public class Utils {
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
