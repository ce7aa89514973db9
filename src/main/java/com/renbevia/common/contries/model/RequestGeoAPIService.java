/*
 * A Retrofit service with one GET request whose query parameter selects the response format.
 */
package com.renbevia.common.contries.model;

import com.renbevia.common.contries.entity.CountryDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestGeoAPIService {
    /**
     * With "." the request goes to the base URL itself, and the type query parameter is added to
     * it.
     */
    @GET(".")
    Call<CountryDetails> getData(@Query("type") String type);
}
