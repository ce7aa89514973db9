/*
 * View side of a config update: prepared before the request, then given an int result code.
 */
package com.renbevia.appconfigmanager.obtainAppConfig;

import android.content.Context;

public interface IAppConfigUpdateView {
    void prepareForAppConfigRequest();

    void handleAppConfigResult(int resultCode);

    Context getContext();
}
