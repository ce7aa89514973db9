package com.renbevia.appconfigmanager.web;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Concrete strategy for http requests made by default java URLConnection
 *
 */

public class URLConnectionRequestMaker extends RequestMaker {

    // the tag for logging
    private static final String TAG = URLConnectionRequestMaker.class.getSimpleName();

    // int values which represents web response
    private int mResponseCode;

    /**
     * getter for web response
     *
     * @return - the response of the web request
     */
    @Override
    public int getResponseCode() {
        // This is the status of the last request that got a response. A malformed URL or an I/O
        // error leaves the previous value in place, which starts at 0.
        return mResponseCode;
    }

    /**
     * This method makes the http request using default java URLConnection
     *
     * @param url - the endpoint url for http request
     * @return - the response from request
     */
    @Override
    public String makeRequest(String url) {
        // init the result of the request
        String response = null;
        URL requestUrl = null;
        try {
            requestUrl = new URL(url);
        } catch (MalformedURLException exception) {
            Log.e(TAG, "Malformed url: " + url);
            // A malformed URL returns null without sending a request.
            return response;
        }

        HttpURLConnection urlConnection = null;
        // getResponseCode sends the request. For any status other than 200 the body is not read
        // and null is returned.
        try {
            // open the url connection by default java request maker
            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            // getting response code of web request
            mResponseCode = urlConnection.getResponseCode();
            // check for correct response
            if (mResponseCode == HttpURLConnection.HTTP_OK) {
                // read response from response stream
                response = readStream(urlConnection.getInputStream());
            }
        } catch (IOException e) {
            Log.e(TAG, "I/O error on opening connection");
        } finally {
            if (urlConnection != null) {
                // Disconnect runs in finally, after the body has been fully read, so the stream is
                // no longer needed.
                urlConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * This method returns string representation of the data
     * came from response input stream
     *
     * @param responseInputStream - input stream from URL connection
     * @return - string representing server response
     */
    private String readStream(InputStream responseInputStream) {
        // The body is decoded with the platform default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseInputStream));
        String line = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // readLine drops line breaks, so a multi-line body comes back joined, e.g. "a\nb"
            // becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "I/O error on reading stream");
            // A read failure returns null even though the status was 200.
            return null;
        }
        return stringBuilder.toString();
    }
}
