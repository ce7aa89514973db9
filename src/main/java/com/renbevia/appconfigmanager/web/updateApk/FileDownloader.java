package com.renbevia.appconfigmanager.web.updateApk;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * this class used for downloading the file from server
 *
 */

public class FileDownloader {


    // the tag for logging
    private static final String TAG = FileDownloader.class.getSimpleName();

    public IFileDownloadObserver mFileDownloadObserver;

// constructor ////////////////////////////////////////////////////////////////////////////////////

    /**
     * Public constructor - gets an observer which is notified about the download progress
     *
     * @param downloaderObserver - object which is interested in download process for update view about it
     */
    public FileDownloader(IFileDownloadObserver downloaderObserver) {
        mFileDownloadObserver = downloaderObserver;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////// methods to download, configure file  ///////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * downloads a file using methods from URLConnection
     * @param source - the url for downloading file
     * @param destination - the place in local storage where file must be placed
     *
     * @return the result of operation: 0 on success, -1 on error
     */
    public int downloadFile(String source, String destination) {

        try {
            URL url = new URL(source);

            // This connection is used only to learn the content length. The data comes from a
            // second connection opened by url.openStream().
            URLConnection connection = url.openConnection();
            connection.connect();

            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // An existing file at the destination is overwritten.
            OutputStream output = new FileOutputStream(destination);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // total is a long so that total * 100 cannot overflow. As an int it would overflow
                // past about 21 MB. Example: 512 of 2048 bytes gives "25".
                total += count;

                // publishing the progress, when the server gave the length....
                if (fileLength > 0)
                    mFileDownloadObserver.updateDownloadProgress("" + (int) (total * 100 / fileLength));
                // Progress is published once per chunk of up to 1024 bytes, so the same percent
                // can be reported many times.
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();

            return 0;

        } catch (Exception e) {
            Log.e(TAG, "Update error! " + e.getMessage());
            // Any exception gives -1, and a partly written file can remain at the destination.
            return -1;
        }
    }
}
