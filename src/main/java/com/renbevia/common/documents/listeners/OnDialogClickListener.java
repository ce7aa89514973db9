package com.renbevia.common.documents.listeners;

/**
 * Callback for a dialog choice, carrying the chosen item's text and its position.
 */
public interface OnDialogClickListener {
    void onClick(String item, int position );
}
