/*
 * Receives the tapped row position together with the list it indexes into.
 */
package com.renbevia.common.messaging.listeners;

import com.renbevia.common.messaging.model.MessageItem;

import java.util.List;

public interface MessageItemClickListener {
    void messageItemClicked(int itemPosition, List<MessageItem> items);
}
