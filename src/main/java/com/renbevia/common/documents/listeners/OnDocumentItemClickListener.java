package com.renbevia.common.documents.listeners;

/**
 * Callback for a tap on a list item, carrying the item and its document type id.
 */
public interface OnDocumentItemClickListener<T> {
    void onItemClick(T item, int typeId);
}
