/*
 * Keeps three pieces of state between scroll events. A rise in item count ends the pending load. A
 * drop resets paging. While idle, a last visible position near the end requests the next page.
 */
package com.renbevia.utils.views.tools;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once the list is scrolled near its end, then waits until new items arrive.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int currentPage;
    private int previousTotalItemCount;
    /**
     * Starts true, so nothing is requested until the first items raise the count above zero.
     */
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // the list was cleared: start over
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An emptied list waits for items, like a new one; a list that shrank but is not empty
            // may request a page at once.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // With 20 items, last visible position 15 gives 20, which is not over 20. Position 16
        // gives 21 and requests page 1; further requests wait until the count grows.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
