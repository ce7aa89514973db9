/*
 * Callback receiving the history entry the user tapped.
 */
package com.renbevia.common.cashier.interfaces;

import com.renbevia.common.cashier.model.History;

public interface HistoryItemClickListener {
    void onItemClick(History history);
}
