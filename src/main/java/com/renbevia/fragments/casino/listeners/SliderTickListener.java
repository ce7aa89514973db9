package com.renbevia.fragments.casino.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.utils.views.ZoomLayoutManager;

/**
 * Turns the slider to its next slide every few seconds, from the first slide after the last.
 */
public class SliderTickListener implements Runnable {

    private static final long TICK_MILLIS = 5000;
    /**
     * The main looper runs the ticks on the UI thread, where the scroll has to run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ZoomLayoutManager layoutManager;
    private final PagerSnapHelper pagerSnapHelper;
    private final RecyclerView recyclerView;
    private boolean cancelled;

    public SliderTickListener(ZoomLayoutManager layoutManager, PagerSnapHelper pagerSnapHelper, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.pagerSnapHelper = pagerSnapHelper;
        this.recyclerView = recyclerView;
        // The constructor starts ticking; no separate start call is needed.
        resume();
    }

    @Override
    public void run() {
        // A rebound slider has a new layout manager and ticker; this one then stops.
        if (recyclerView.getLayoutManager() != layoutManager) {
            return;
        }
        onTick(0);
        handler.postDelayed(this, TICK_MILLIS);
    }

    /**
     * Scrolls to the slide after the one shown, moved by tick slides (-2 goes to the one before).
     */
    public void onTick(int tick) {
        View snapView = pagerSnapHelper.findSnapView(layoutManager);
        int count = layoutManager.getItemCount();
        // With no snapped view yet or an empty list this tick is skipped, but run still posts the
        // next one.
        if (snapView == null || count == 0) {
            return;
        }
        // The double modulo keeps the result in 0..count-1 for a negative sum: count 5, current 0,
        // tick -2 gives (0+1-2)%5 = -1, then (-1+5)%5 = 4, the last slide.
        int position = ((layoutManager.getPosition(snapView) + 1 + tick) % count + count) % count;
        recyclerView.smoothScrollToPosition(position);
    }

    public void pause() {
        handler.removeCallbacks(this);
    }

    public void resume() {
        // Removing first keeps at most one tick pending however often resume runs.
        pause();
        if (!cancelled) {
            handler.postDelayed(this, TICK_MILLIS);
        }
    }

    public void cancel() {
        // Once cancelled, resume never posts again.
        cancelled = true;
        pause();
    }
}
