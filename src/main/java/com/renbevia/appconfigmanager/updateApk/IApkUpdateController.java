package com.renbevia.appconfigmanager.updateApk;

/**
 * The interface for the controller that updates the apk
 * and reports the result to the update view.
 *
 */

public interface IApkUpdateController {


    /**
     * This method starts updating of application itself by downloading it from
     * saver server.
     *
     * @param source      - the source url to download apk from
     * @param destination - the destination of downloaded file. It will be updated by new file.
     * @param serverUrl   - url of the server - in order to check access to it before apk updating
     */
    public void updateApk(String source, String destination, String serverUrl);
}
