/*
 * Callback for removing a favourite of any type, with its row's adapter position.
 */
package com.renbevia.fragments.listeners;

public interface OnFavoriteItemDeleteListener {
    <T> void onFavoriteItemDeleteClicked(T object, int adapterPosition);
}
