package com.renbevia.common.utils.request;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the CMS host; rebuilt when asked for another host. Results reach callers on
 * the main thread.
 */
public class CmsRetrofitClient {
    private static CmsRetrofitClient instance;
    private final String baseUrl;
    private final CmsApiService cmsApiService;

    private CmsRetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        cmsApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CmsApiService.class);
    }

    public static CmsRetrofitClient getInstance(String baseUrl) {
        if (instance == null || !instance.baseUrl.equals(baseUrl))
            instance = new CmsRetrofitClient(baseUrl);
        return instance;
    }

    public CmsApiService getCmsApiService() {
        return cmsApiService;
    }
}
