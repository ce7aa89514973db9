/*
 * Starts an app config update from a base server URL and an endpoint string.
 */
package com.renbevia.appconfigmanager.obtainAppConfig;

public interface IAppConfigUpdateController {
    void updateAppConfig(String baseServerUrl, String endpoint);
}
