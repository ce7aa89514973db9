package com.renbevia.listeners;

/**
 * Generic callback through which a fragment hands back a result of type T.
 */
public interface OnFragmentResultListener<T> {
    void onFragmentResult(T data);
}
