/*
 * Sends the geo API request on Retrofit's asynchronous queue and maps the result onto one of three
 * listener callbacks. A success needs both a 2xx status and a non-null parsed body, and anything
 * else counts as an error. onFailure covers network errors and responses that could not be
 * converted.
 */
package com.renbevia.common.contries.model;

import com.renbevia.common.contries.entity.CountryDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestsGeoAPIManager {
    /**
     * The request is only enqueued, so this method returns before any callback runs; callers get
     * the country details through the listener.
     */
    public static CountryDetails getDataResultGeoAPI(final OnCountryDetailsGeoAPIResponseListener listener) {
        final CountryDetails[] result = new CountryDetails[1];
        RetrofitGeoAPIClient.getInstance().getRequestApiService().getData("json").enqueue(new Callback<CountryDetails>() {
            @Override
            public void onResponse(Call<CountryDetails> call, Response<CountryDetails> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Prints the received country code to standard output.
                    System.out.println("CountryDetails" + response.body().getCountryCode());
                    listener.onCountryDetailsGeoAPISuccess(response.body());
                } else {
                    listener.onCountryDetailsGeoAPIError();
                }
            }

            @Override
            public void onFailure(Call<CountryDetails> call, Throwable t) {
                listener.onCountryDetailsGeoAPIFailure(t);
            }
        });
        return result[0];
    }

    public interface OnCountryDetailsGeoAPIResponseListener {
        void onCountryDetailsGeoAPISuccess(CountryDetails countryDetails);
        void onCountryDetailsGeoAPIError();
        void onCountryDetailsGeoAPIFailure(Throwable t);
    }
}
