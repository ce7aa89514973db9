package com.renbevia.common.utils.request;

import android.os.Handler;
import android.os.Looper;

import com.renbevia.common.registration.listener.RegistrationResponseListener;
import com.renbevia.common.registration.model.RegistrationModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the page configuration JSON of the login or registration screen over HTTP.
 */
public class RegistrationRequest {

    private final RegistrationResponseListener registrationResponseListener;

    public RegistrationRequest(RegistrationResponseListener registrationResponseListener) {
        this.registrationResponseListener = registrationResponseListener;
    }

    /**
     * The url may be absolute or relative to baseUrl. A failed request reports a null model.
     */
    public void getRegistrationModel(String baseUrl, String url) {
        new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // the pages are built in the callback, so it runs on the main thread
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(PageConfigService.class)
                .getRegistrationModel(url)
                .enqueue(new Callback<RegistrationModel>() {
                    @Override
                    public void onResponse(Call<RegistrationModel> call, Response<RegistrationModel> response) {
                        registrationResponseListener.onResponse(response.isSuccessful() ? response.body() : null);
                    }

                    @Override
                    public void onFailure(Call<RegistrationModel> call, Throwable t) {
                        registrationResponseListener.onResponse(null);
                    }
                });
    }

    interface PageConfigService {
        @GET
        Call<RegistrationModel> getRegistrationModel(@Url String url);
    }
}
