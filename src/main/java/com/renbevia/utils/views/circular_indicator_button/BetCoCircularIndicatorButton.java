package com.renbevia.utils.views.circular_indicator_button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose action goes through DEFAULT, PROGRESS (request sent) and COMPLETE.
 */
public class BetCoCircularIndicatorButton extends AppCompatButton {

    /**
     * The enum only names the states. This class stores none of them.
     */
    public enum State {
        DEFAULT, PROGRESS, COMPLETE
    }

    /**
     * Only the inflation constructor is declared, so the button is made from layouts.
     */
    public BetCoCircularIndicatorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
