package com.renbevia.appconfigmanager.obtainAppConfig;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.renbevia.appconfigmanager.data.DataSaver;
import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.appconfigmanager.web.RequestMaker;

import java.net.HttpURLConnection;

/**
 * Controller class which is aimed to obtain the app config from the server
 *
 */

public class AppConfigUpdateController extends AsyncTask<String, Void, Integer> implements IAppConfigUpdateController {


    // the tag for logging
    private static final String TAG = AppConfigUpdateController.class.getSimpleName();

    /**
     * The view supplies the Context for the network and storage calls, and it receives both
     * UI-thread callbacks.
     */
    public IAppConfigUpdateView mUpdateView;

    public AppConfigUpdateController(IAppConfigUpdateView appConfigUpdateView) {
        mUpdateView = appConfigUpdateView;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// AppConfigUpdateController implementation ////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * This method runs this async task which performs
     * obtaining and saving app config operations in separate thread.
     *
     * @param baseServerUrl - base url for http request
     * @param endpoint      - endpoint of the request
     */
    @Override
    public void updateAppConfig(String baseServerUrl, String endpoint) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(baseServerUrl).append("/").append(endpoint);
        this.execute(urlBuilder.toString());
    }





    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////// AsyncTask  overridden methods ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * This method runs on UI thread before starting background operations.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mUpdateView.prepareForAppConfigRequest();
    }

    /**
     * This method runs on background thread.
     * The request to the server url has been executed here.
     * Recieved app config parsed here also.
     *
     * @param urlToUpdateConfig - url where app config is located
     * @return - the result of the action
     */
    @Override
    protected Integer doInBackground(String... urlToUpdateConfig) {
        // if there are no parameters
        if (urlToUpdateConfig == null || urlToUpdateConfig.length != 1 || urlToUpdateConfig[0] == null || urlToUpdateConfig[0].trim().isEmpty())
            return 4;

        // get internet connection state
        ConnectivityManager connectivityManager = (ConnectivityManager) mUpdateView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no network at all. It says nothing about whether the server
        // itself can be reached.
        boolean hasNoInternetConnection = connectivityManager.getActiveNetworkInfo() == null;

        if (hasNoInternetConnection) return 1;

        // get url from parameters
        String updateUrl = urlToUpdateConfig[0];

        // create the request maker object
        RequestMaker requestMaker = RequestMaker.getInstance();
        // make the request and obtain the response
        String response = requestMaker.makeRequest(updateUrl);

        // check for valid response
        if (requestMaker.getResponseCode() != HttpURLConnection.HTTP_OK) {
            // Any status other than 200 gives 3, and nothing is saved.
            return 3;
        }

        // The name "appConfig" must match the one AppConfigProvider reads. Saving happens before
        // parsing, so a body that fails to parse is still stored.
        boolean isAppConfigSaved = DataSaver.getInstance(mUpdateView.getContext()).saveContent(response, "appConfig");

        // if data saver can not save app config return error
        if (!isAppConfigSaved) return 2;


        // The response must be set on the shared parser before parse() is called.
        ConfigParser.getInstance().setResponse(response);
        ConfigParser.getInstance().parse();

        return 0;
    }

    /**
     * This is callback method which runs on UI thread after background task has been done.
     *
     * @param resultCode - integer number which represents the result of the background operation
     */
    @Override
    protected void onPostExecute(Integer resultCode) {
        super.onPostExecute(resultCode);
        // Result codes: 0 success, 1 no active network, 2 save failed, 3 non-200 response, 4
        // missing or blank URL.
        mUpdateView.handleAppConfigResult(resultCode);
    }
}
