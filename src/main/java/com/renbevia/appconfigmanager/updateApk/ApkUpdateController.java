package com.renbevia.appconfigmanager.updateApk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.renbevia.appconfigmanager.web.updateApk.FileDownloader;
import com.renbevia.appconfigmanager.web.updateApk.IFileDownloadObserver;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Controller class which is aim to update client apk
 *
 */

public class ApkUpdateController extends AsyncTask<String, String, Integer> implements IApkUpdateController, IFileDownloadObserver {

    // the tag for logging
    private static final String TAG = ApkUpdateController.class.getSimpleName();

    /**
     * The view supplies the Context for the network check and receives the progress and result
     * callbacks.
     */
    public IApkUpdateView mUpdateView;

    public ApkUpdateController(IApkUpdateView updateView) {
        mUpdateView = updateView;
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////// implementation of IApkUpdateController //////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This method runs this ApkUpdateController to download apk from site
     * and save it in phone.
     * @param url - url for apk downloading
     * @param destination - destination path in local storage
     * @param serverUrl - url of the server = in case of checking access to the server
     */
    @Override
    public void updateApk(String url, String destination, String serverUrl) {
        // The argument order must match the indices read in doInBackground: source, destination,
        // server URL. This task instance can be executed only once.
        execute(url, destination, serverUrl);
    }




////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////// AsyncTask  overridden methods ///////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This method runs on UI thread before starting background operations.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mUpdateView.prepareForApkUpdateRequest();
    }

    /**
     * This method runs on background thread.
     *
     * The access to the server is checked and the apk is downloaded here.
     * @param sourcePathList - source url, destination path and server url
     * @return the integer number which represents the error code if error has been occured
     * or 0 if there is no error and operation has been ended successfully
     */
    @Override
    protected Integer doInBackground(String... sourcePathList) {

        // if parameters are not provided or some of them is null
        if (sourcePathList == null || sourcePathList.length != 3 || sourcePathList[0] == null
                || sourcePathList[1] == null || sourcePathList[2] == null || sourcePathList[0].trim().isEmpty() || sourcePathList[1].trim().isEmpty())
            return 4;
        // getting data from parameter
        String source = sourcePathList[0];
        // The server URL must not be null, but unlike the first two values it may be blank.
        String destination = sourcePathList[1];
        String serverUrl = sourcePathList[2];

        // checking internet access for apk update
        ConnectivityManager connectivityManager = (ConnectivityManager) mUpdateView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNoInternetConnection = connectivityManager.getActiveNetworkInfo() == null;
        // Only the presence of an active network is checked here. Whether the server can be
        // reached is tested next.
        if (hasNoInternetConnection) return 1;

        // checking access to the client server
        boolean canConnectToServer = isServerConnected(serverUrl);
        // The server is probed before any download starts. Result codes: 0 success, 1 no network,
        // 4 bad arguments, 5 server unreachable, -1 download error.
        if (!canConnectToServer) return 5;

        // downloading file operation
        return new FileDownloader(this).downloadFile(source, destination);
    }

    /**
     * This is callback method
     * in order to notify view about the progress of the apk updating..
     *
     * @param values - the parameters percent which shows state of the download process
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // updateDownloadProgress always publishes exactly one value. Any other shape is ignored.
        if (values != null && values.length == 1) {
            // updating update view about download progress
            mUpdateView.handleApkUpdateProgress(values[0]);
        }
    }

    /**
     * This is callback method which runs on UI thread after background task has been done.
     *
     * @param resultCode - integer number which represents the result of the background operation
     */
    @Override
    protected void onPostExecute(Integer resultCode) {
        super.onPostExecute(resultCode);
        // resultCode is one of 0, 1, 4, 5 or -1, as listed in doInBackground.
        mUpdateView.handleApkUpdateResult(resultCode);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////// implementation of IFileDownloadObserver implementation  ////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This method is used in order to update view with current progress of apk update
     * @param currentProgress - the download progress in percent
     */
    @Override
    public void updateDownloadProgress(String currentProgress) {
        // This is called from the download loop on the background thread. publishProgress passes
        // the value on to onProgressUpdate on the UI thread.
        publishProgress(currentProgress);
    }



////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////// the helper methods ////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * This method tries to connect to server url which belongs to client.
     *
     * @param url - the server url
     * @return - true if server is available and false otherwise
     */
    private boolean isServerConnected(String url) {
        // The result stays false unless a socket opens. Any caught exception leaves it false.
        boolean connected = false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            int port;
            if (uri.getPort() != -1) {
                // use port from the url
                port = uri.getPort();
            } else {
                // use default WS or WSS port
                port = "wss".equals(uri.getScheme()) ? 443 : 80;
            }

            // Only the "wss" scheme gets a TLS socket. createSocket(host, port) connects at once,
            // so a connection failure arrives as an IOException.
            SocketFactory factory = "wss".equals(uri.getScheme()) ? getSSLSocketFactory() : SocketFactory.getDefault();
            Socket socket = factory.createSocket(host, port);
            // Only IOException and the two SSL setup exceptions are caught. Others, such as an
            // out-of-range port, propagate out of doInBackground.
            connected = socket.isConnected();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * This method creates the socket factory for ssl connections
     * with the default key and trust managers.
     *
     * @return - ssl socket factory
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null arguments make init use the platform's default key managers, trust managers and
        // random source.
        sslContext.init(null, null, null);
        return sslContext.getSocketFactory();
    }


}
