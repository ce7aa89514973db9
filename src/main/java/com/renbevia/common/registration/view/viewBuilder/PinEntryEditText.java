/*
 * Replaces normal text drawing with one slot per allowed character, drawn in the current text
 * colour; onDraw does not call super, so the digits themselves never appear. The length filter
 * caps input at pinCharsCount characters, and the cursor is hidden. The stroke is 2 dp, converted
 * to pixels through display density.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PIN input drawn as one slot per digit: a dot for each typed digit, a dash for each empty one.
 */
public class PinEntryEditText extends AppCompatEditText {

    private final int pinCharsCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context, int pinCharsCount) {
        super(context);
        this.pinCharsCount = pinCharsCount;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinCharsCount)});
        setCursorVisible(false);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a width of 300 px, no padding and 4 slots, each slot is 75 px, and centres fall at
        // 37.5, 112.5, 187.5 and 262.5.
        float slot = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / pinCharsCount;
        float centerY = getHeight() / 2f;
        // A quarter of the text size, so a dot is half the text size across and a dash is just as
        // wide.
        float radius = getTextSize() / 4;
        int length = getText() == null ? 0 : getText().length();
        paint.setColor(getCurrentTextColor());
        for (int i = 0; i < pinCharsCount; i++) {
            float centerX = getPaddingLeft() + i * slot + slot / 2;
            if (i < length)
                canvas.drawCircle(centerX, centerY, radius, paint);
            else
                canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, paint);
        }
    }
}
