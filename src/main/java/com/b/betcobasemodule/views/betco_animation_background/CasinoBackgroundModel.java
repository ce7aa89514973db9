/*
 * Moves one bitmap diagonally and makes it bounce inside a rectangle picked by one of three region
 * types when it is built. Each call to getX or getY moves that axis by one unit and reverses its
 * direction when a bound is crossed. The getters change state, so a caller should call each one
 * exactly once per drawn frame.
 */
package com.b.betcobasemodule.views.betco_animation_background;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CasinoBackgroundModel {
    private Bitmap bitmap;

    private float x;
    private float y;

    /**
     * Step added on each call; only its sign ever changes, so the speed stays at one unit per call
     * on each axis.
     */
    private float moveX;
    private float moveY;

    // Constructor Limiters
    private int rootWidthStart;
    private int rootWidthEnd;
    private int rootHeightStart;
    private int rootHeightEnd;


    /**
     * Both axes start at 0 whatever the type. With SECOND and a height of 1600, y is below its 800
     * start, so the first getY call snaps it to 800 and turns its direction downward. Any type
     * value other than the three leaves all four bounds at zero.
     */
    private CasinoBackgroundModel(Bitmap bitmap, int height, int width, @ConfigBackgroundModelType int backgroundType) {
        this.x = 0;
        this.y = 0;
        this.bitmap = bitmap;
        this.moveX = 1;
        this.moveY = -1;

        switch (backgroundType) {
            case ConfigBackgroundModelType.FIRST:
                // For FIRST with a 100-pixel icon and a 1000 by 1600 view, x runs from -50 to 666,
                // because 1000/3 is 333 and 333*2 is 666, and y runs from -50 to 800.
                rootWidthStart = (bitmap.getWidth()/2 ) * -1;
                rootWidthEnd = (width / 3) * 2;

                rootHeightStart = (bitmap.getHeight()/2) * -1;
                rootHeightEnd = height / 2;
                break;

            case ConfigBackgroundModelType.SECOND:
                rootWidthStart = (bitmap.getWidth()/2) * -1 ;
                rootWidthEnd = (width / 3) * 2;

                // SECOND runs from mid-screen to half the icon past the bottom edge.
                rootHeightStart = height / 2;
                rootHeightEnd = height + bitmap.getHeight()/2;
                break;
            case ConfigBackgroundModelType.THIRD:
                // THIRD covers the right third of the width and the full height, plus half an icon
                // past each vertical edge.
                rootWidthStart = (width / 3) * 2;
                rootWidthEnd = width + bitmap.getWidth()/2;

                rootHeightStart = (bitmap.getHeight()/2) * -1 ;
                rootHeightEnd = height + bitmap.getHeight()/2;
                break;
        }
    }

    public static CasinoBackgroundModel newInstance(Bitmap bitmap, int height, int width, @ConfigBackgroundModelType int backgroundType) {
        return new CasinoBackgroundModel(bitmap, height, width, backgroundType);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        // change direction when x > rootWidthEnd - iconWidth
        x = x + moveX;
        // The right limit subtracts the icon width, so with an end of 666 and a 100-pixel icon x
        // stops at 566. The left check uses the raw start, so a negative start lets the icon sit
        // half off-screen.
        if (x > rootWidthEnd - bitmap.getWidth()) {
            x = rootWidthEnd - bitmap.getWidth();
            moveX = -moveX;
        }
        // change direction when x < rootWidthStart
        if (x < rootWidthStart) {
            x = rootWidthStart;
            moveX = -moveX;
        }
        return x;
    }

    public float getY() {
        // change direction when y + iconHeight >= rootHeightEnd
        y = y + moveY;

        if (y + bitmap.getHeight() >= rootHeightEnd) {
            y = rootHeightEnd - bitmap.getHeight();
            moveY = -moveY;
        }
        // change direction when y < rootHeightStart
        if (y < rootHeightStart) {
            y = rootHeightStart;
            moveY = -moveY;
        }
        return y;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef ({
        ConfigBackgroundModelType.FIRST,
        ConfigBackgroundModelType.SECOND,
        ConfigBackgroundModelType.THIRD,
    })
    public @interface ConfigBackgroundModelType {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }
}
