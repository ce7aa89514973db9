package com.renbevia.common.utils;

import android.content.Context;

public class ViewUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
