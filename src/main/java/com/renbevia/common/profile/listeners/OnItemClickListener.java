/*
 * Callback that receives the url of a clicked item.
 */
package com.renbevia.common.profile.listeners;

public interface OnItemClickListener {
    void onItemClick(String url);
}
