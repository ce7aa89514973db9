package com.renbevia.common.documents.listeners;

/**
 * Callback for a dialog choice, carrying the dialog tag and the chosen position.
 */
public interface OnDialogClickListener {
    void onClick(String tag, int position );
}
