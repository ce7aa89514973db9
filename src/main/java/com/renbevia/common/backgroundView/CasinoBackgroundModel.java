/*
 * Moves one bitmap back and forth inside a rectangle whose bounds depend on the screen size, the
 * bitmap size and one of three type constants. Each call to getX or getY first advances that
 * coordinate by one pixel and then reflects its direction at a bound, so the getters change state
 * and a caller should read each once per frame. x and y both start at 0, so the first reads snap a
 * start outside the rectangle onto its nearest edge.
 */
package com.renbevia.common.backgroundView;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CasinoBackgroundModel {

    private Bitmap bitmap;
    /**
     * moveX and moveY are the step per read; only their sign changes, when a bound is hit.
     */
    private float x = 0f, y = 0f, moveX, moveY;
    /**
     * Bounds in pixels; a type other than the three constants leaves all four at 0.
     */
    private int rootWidthStart ,rootWidthEnd,rootHeightStart,rootHeightEnd;

    private CasinoBackgroundModel(Bitmap bitmap, int screenHeight, int screenWidth,@ConfigBackgroundModelType int type) {
        this.bitmap = bitmap;
        moveX = 1f;
        moveY = -1f;
        switch (type){
            case ConfigBackgroundModelType.FIRST:{
                rootWidthStart =-1*bitmap.getWidth()/2;
                // Division happens first, so a width of 1080 gives 1080/3*2 = 720.
                rootWidthEnd = screenWidth/3*2;

                rootHeightStart =-1*bitmap.getHeight()/2;
                rootHeightEnd = screenHeight/2;
                break;
            }case ConfigBackgroundModelType.SECOND:{
                rootWidthStart =-1*bitmap.getWidth()/2;
                rootWidthEnd = screenWidth/3*2;

                // SECOND runs from mid-screen to half a bitmap past the bottom edge.
                rootHeightStart = screenHeight/2;
                rootHeightEnd = screenHeight+bitmap.getHeight()/2;

                break;
            }
            case ConfigBackgroundModelType.THIRD:{
                rootWidthStart = screenWidth/3*2;
                rootWidthEnd = screenWidth+bitmap.getWidth()/2;

                rootHeightStart = -1*bitmap.getHeight()/2;
                rootHeightEnd = screenHeight+bitmap.getHeight()/2;
                break;
            }
        }
    }
    public static CasinoBackgroundModel newInstance(Bitmap bitmap, int screenHeight, int screenWidth,@ConfigBackgroundModelType int type){
        return new CasinoBackgroundModel(bitmap,screenHeight,screenWidth,type);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * With rootWidthEnd 720 and a bitmap 200 wide, x stops at 520 and moveX turns to -1, so the
     * bitmap's right edge stays at 720.
     */
    public float getX() {
        x += moveX;
        if(x>rootWidthEnd-bitmap.getWidth()){
            x = rootWidthEnd-bitmap.getWidth();
            moveX = -1*moveX;
        }
        if(x < rootWidthStart){
            x = rootWidthStart;
            moveX = -1*moveX;
        }
        return x;
    }

    public float getY() {
        y += moveY;
        // Unlike getX this test uses >=, so touching the end bound already reverses the step.
        if(y + bitmap.getHeight()>=(rootHeightEnd)){
            y =rootHeightEnd - bitmap.getHeight();
            moveY = -1f*moveY;
        }
        if(y < rootHeightStart){
            y =rootHeightStart;
            moveY = -1*moveY;
        }
        return y;
    }

    /**
     * Source-only int constants, so lint can check the type argument at compile time.
     */
    @IntDef({ConfigBackgroundModelType.FIRST,
            ConfigBackgroundModelType.SECOND, ConfigBackgroundModelType.THIRD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigBackgroundModelType{
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }
}
