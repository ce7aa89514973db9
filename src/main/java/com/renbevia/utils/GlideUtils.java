/*
 * Loads an image URL into an ImageView with Glide, rounding its corners by a radius in pixels.
 */
package com.renbevia.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class GlideUtils {

    public static void setIcon(ImageView imageView, String url, int roundPx) {
        Glide.with(imageView).load(url).transform(new RoundedCorners(roundPx)).into(imageView);
    }
}
