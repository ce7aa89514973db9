/*
 * Draws three bitmaps, each moved by its own CasinoBackgroundModel, and asks for a new draw at the
 * end of every draw, so the picture keeps moving while the view is shown. The context must be an
 * Activity, because init casts it to one to read the display size.
 */
package com.renbevia.common.backgroundView;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.renbevia.common.R;

public class CasinoBackgroundView extends View {

    /**
     * Slots 0 to 2 hold the FIRST, SECOND and THIRD models.
     */
    private CasinoBackgroundModel[] bitmaps;

    private int screenHeight,screenWidth;

    public CasinoBackgroundView(Context context) {
        super(context);
        // The array must exist before init fills it.
        bitmaps = new CasinoBackgroundModel[3];
        init(context);
    }

    public CasinoBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        bitmaps = new CasinoBackgroundModel[3];
        init(context);
    }

    private void init(Context context) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity)getContext();
        // Bounds come from the whole display, not from this view's own size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        bitmaps[0] = CasinoBackgroundModel.newInstance(BitmapFactory.decodeResource(context.getResources(), R.drawable.figure_1),screenHeight, screenWidth, CasinoBackgroundModel.ConfigBackgroundModelType.FIRST);
        bitmaps[1] = CasinoBackgroundModel.newInstance(BitmapFactory.decodeResource(context.getResources(), R.drawable.figure_2),screenHeight, screenWidth, CasinoBackgroundModel.ConfigBackgroundModelType.SECOND);
        bitmaps[2] = CasinoBackgroundModel.newInstance(BitmapFactory.decodeResource(context.getResources(), R.drawable.figure_3),screenHeight, screenWidth, CasinoBackgroundModel.ConfigBackgroundModelType.THIRD);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getX and getY step each model, so every draw moves each bitmap one pixel per axis.
        canvas.drawBitmap(bitmaps[0].getBitmap(),bitmaps[0].getX(),bitmaps[0].getY(),null);
        canvas.drawBitmap(bitmaps[1].getBitmap(),bitmaps[1].getX(),bitmaps[1].getY(),null);
        canvas.drawBitmap(bitmaps[2].getBitmap(),bitmaps[2].getX(),bitmaps[2].getY(),null);
        // Schedules the next draw, which keeps the animation running frame after frame.
        invalidate();
    }


}
