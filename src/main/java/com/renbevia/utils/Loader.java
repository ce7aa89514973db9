/*
 * A ProgressBar shown by start and hidden by end, with isStarting recording which of the two was
 * called last.
 */
package com.renbevia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Loading wheel, hidden until started.
 */
public class Loader extends ProgressBar {

    /**
     * Follows only start and end; a visibility change made directly on the view does not update
     * it.
     */
    private boolean isStarting;

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The only constructor, so the view must be created with an AttributeSet, as when inflated
        // from XML.
        setVisibility(GONE);
    }

    public void start() {
        isStarting = true;
        setVisibility(VISIBLE);
    }

    public void end() {
        isStarting = false;
        setVisibility(GONE);
    }

    public boolean isStarting() {
        return isStarting;
    }
}
