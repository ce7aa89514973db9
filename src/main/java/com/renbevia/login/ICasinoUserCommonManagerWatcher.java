/*
 * Package-private callbacks for a login response's token and user id, or an Intent.
 */
package com.renbevia.login;

import android.content.Intent;

interface ICasinoUserCommonManagerWatcher {
    void onLoginResponse(String authToken, long userId);

    void startActivityIntent(Intent intent);
}
