/*
 * A process-wide singleton that fetches the user's country details from the geo API once and
 * caches them. On a call to getCountryDetails, it answers synchronously from the cache if a value
 * is present; otherwise it starts the asynchronous request and answers when the success callback
 * arrives. Each call replaces the stored listener, so a pending result goes only to the listener
 * registered last.
 */
package com.renbevia.common.contries.meneger;

import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.contries.model.RequestsGeoAPIManager;

public class CountryManager implements RequestsGeoAPIManager.OnCountryDetailsGeoAPIResponseListener {

    private static CountryManager instance;
    private CountryDetails countryDetails;
    private OnCountryDetailsListener onCountryDetailsListener;

    /**
     * Lazy creation with no locking; the instance and its cache live as long as the process.
     */
    public static CountryManager getInstance() {
        if (instance == null) {
            instance = new CountryManager();
        }
        return instance;
    }

    public void getCountryDetails(OnCountryDetailsListener countryDetailsListener) {
        this.onCountryDetailsListener = countryDetailsListener;
        if (countryDetails != null) {
            this.onCountryDetailsListener.onCountryDetailsProvided(countryDetails);
        } else {
            RequestsGeoAPIManager.getDataResultGeoAPI(this);
        }
    }

    @Override
    public void onCountryDetailsGeoAPISuccess(CountryDetails countryDetails) {
        this.countryDetails = countryDetails;
        onCountryDetailsListener.onCountryDetailsProvided(this.countryDetails);
    }

    @Override
    public void onCountryDetailsGeoAPIError() {
        // no-op
    }

    @Override
    public void onCountryDetailsGeoAPIFailure(Throwable t) {
        // no-op
    }

    public interface OnCountryDetailsListener {
        void onCountryDetailsProvided(CountryDetails countryDetails);
    }

}
