/*
 * Receives download progress updates as strings.
 */
package com.renbevia.appconfigmanager.web.updateApk;

public interface IFileDownloadObserver {
    void updateDownloadProgress(String currentProgress);
}
