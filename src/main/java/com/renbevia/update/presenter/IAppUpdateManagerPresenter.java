/*
 * Starts an update from the given activity with its URLs.
 */
package com.renbevia.update.presenter;

import android.app.Activity;

public interface IAppUpdateManagerPresenter {
    void start(Activity activity, String... urls);
}
