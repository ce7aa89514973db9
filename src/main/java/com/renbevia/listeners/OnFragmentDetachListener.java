/*
 * Callback that receives a string tag when a fragment reports it has detached.
 */
package com.renbevia.listeners;

public interface OnFragmentDetachListener {
    void onFragmentDetached(String tag);
}
