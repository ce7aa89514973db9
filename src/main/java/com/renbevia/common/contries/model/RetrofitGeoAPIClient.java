/*
 * A lazily created singleton that builds one Retrofit instance for the geo API, using a base URL
 * read from the main config and Gson for JSON conversion. The service it creates is reused for
 * every geo request.
 */
package com.renbevia.common.contries.model;

import com.renbevia.common.utils.ConfigUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitGeoAPIClient {
    private static RetrofitGeoAPIClient thisInstance;
    private RequestGeoAPIService requestApiService;

    /**
     * The config value is read only once, when the instance is first created, so later changes to
     * geo_api_url have no effect.
     */
    private RetrofitGeoAPIClient() {
        String baseUrl = getGeoApi(ConfigUtils.getInstance().getMainJson().optString("geo_api_url"));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        requestApiService = retrofit.create(RequestGeoAPIService.class);
    }

    public static RetrofitGeoAPIClient getInstance() {
        if (thisInstance == null) {
            thisInstance = new RetrofitGeoAPIClient();
        }
        return thisInstance;
    }

    /**
     * Package-private, so only code in the model package can reach the service.
     */
    RequestGeoAPIService getRequestApiService() {
        return requestApiService;
    }

    /**
     * A null or empty configured value falls back to the built-in default address.
     */
    private String getGeoApi(String geoApiUrl){
        if (geoApiUrl == null || geoApiUrl.isEmpty()){
            return "https://geoapi.example/?type=json";
        }else{
            return geoApiUrl;
        }
    }

}
