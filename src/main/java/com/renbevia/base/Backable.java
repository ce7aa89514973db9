/*
 * Lets a class handle a back press itself.
 */
package com.renbevia.base;

public interface Backable {
    void onBackPressed();
}
