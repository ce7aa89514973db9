/*
 * Builds one Retrofit service per host the first time that host is used, caches it, and wraps each
 * endpoint in a callback. The callback hands the outcome to exactly one of three listener methods.
 * Success gets a 2xx response with a body. Error covers any other status, or a null body. Failure
 * covers a thrown exception, such as a network or parsing error. Each public method first looks up
 * its host through getService, which can throw JSONException before any request is made. Callbacks
 * run on the main thread.
 */
package com.renbevia.utils.requests;

import android.os.Handler;
import android.os.Looper;

import com.renbevia.config.ConfigConstantsCasinoGameBaseUrls;
import com.renbevia.config.ConfigUtil;
import com.renbevia.models.games.BaseGameItem;
import com.renbevia.models.options.Categories;
import com.renbevia.models.options.Options;
import com.renbevia.models.options.Providers;
import com.renbevia.models.slider.SliderItem;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Requests to the games and slider servers of the config. Results reach the listener on the main
 * thread; an error status or empty body goes to the error callback.
 */
public final class RequestsManager {

    /**
     * Keyed by the resolved host string, not by the config key, so two keys naming the same host
     * share one service. It is read and written only inside the synchronized getService.
     */
    private static final Map<String, RequestApiService> services = new HashMap<>();

    /**
     * synchronized so that two first calls for the same host cannot both build a service or modify
     * the HashMap at the same time.
     */
    private static synchronized RequestApiService getService(String hostKey) throws JSONException {
        String host = ConfigUtil.get(hostKey);
        RequestApiService service = services.get(host);
        if (service == null) {
            // Handing callbackExecutor the main-looper Handler's post runs every onResponse and
            // onFailure on the UI thread, so listeners may update views directly.
            Handler handler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .callbackExecutor(handler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestApiService.class);
            services.put(host, service);
        }
        return service;
    }

    /**
     * Options, categories, providers and games all go to the slots host; only getSlider uses the
     * slider host.
     */
    private static RequestApiService getSlotsService() throws JSONException {
        return getService(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.SLOTS_HOST);
    }

    public static void getOptions(final OnOptionsListener listener, long userId, String lang) throws JSONException {
        getSlotsService().getOptions(userId, lang).enqueue(new Callback<Options>() {
            @Override
            public void onResponse(Call<Options> call, Response<Options> response) {
                // isSuccessful means status 200 to 299. A 2xx with no body still yields a null
                // body, so it is reported as an error, not a success.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onOptionsSuccess(response.body());
                } else {
                    listener.onOptionsError();
                }
            }

            @Override
            public void onFailure(Call<Options> call, Throwable t) {
                // Reached only when no usable response arrived, for example no connection, a
                // timeout or unparsable JSON; HTTP error statuses go to onResponse instead.
                listener.onOptionsFailure(t);
            }
        });
    }

    /**
     * Categories that have games of the given providers; all categories for an empty list.
     */
    public static void getCategories(final OnCategoriesListener listener, String providers) throws JSONException {
        getSlotsService().getCategories(providers).enqueue(new Callback<Categories>() {
            @Override
            public void onResponse(Call<Categories> call, Response<Categories> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onCategoriesSuccess(response.body());
                } else {
                    listener.onCategoriesError();
                }
            }

            @Override
            public void onFailure(Call<Categories> call, Throwable t) {
                listener.onCategoriesFailure(t);
            }
        });
    }

    /**
     * Providers that have games in the given categories; all providers for an empty list.
     */
    public static void getProviders(final OnProvidersListener listener, String categories) throws JSONException {
        getSlotsService().getProviders(categories).enqueue(new Callback<Providers>() {
            @Override
            public void onResponse(Call<Providers> call, Response<Providers> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onProvidersSuccess(response.body());
                } else {
                    listener.onProvidersError();
                }
            }

            @Override
            public void onFailure(Call<Providers> call, Throwable t) {
                listener.onProvidersFailure(t);
            }
        });
    }

    /**
     * Up to limit games from offset on, of the given game id, categories, providers and name text;
     * null or empty filters match all.
     */
    public static void getGamesByFilter(final OnGameByFilterResponseListener listener, String id, String categories,
                                        String providers, String name, String lang, int offset, int limit) throws JSONException {
        // The arguments must keep getGames' order: id, categories, providers, name, lang, offset,
        // limit. The five Strings share one type, so swapping two still compiles but sends the
        // wrong filter.
        getSlotsService().getGames(id, categories, providers, name, lang, offset, limit).enqueue(new Callback<BaseGameItem>() {
            @Override
            public void onResponse(Call<BaseGameItem> call, Response<BaseGameItem> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onGamesByFiltersSuccess(response.body());
                } else {
                    listener.onGamesByFiltersError();
                }
            }

            @Override
            public void onFailure(Call<BaseGameItem> call, Throwable t) {
                listener.onGamesByFiltersThrowable(t);
            }
        });
    }

    public static void getSlider(final OnSliderListener listener, String lang) throws JSONException {
        // Resolves the slider host, so it gets its own cached service, separate from the slots
        // service.
        getService(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.SLIDER_HOST)
                .getSlider(lang).enqueue(new Callback<SliderItem>() {
            @Override
            public void onResponse(Call<SliderItem> call, Response<SliderItem> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSliderSuccess(response.body());
                } else {
                    listener.onSliderError();
                }
            }

            @Override
            public void onFailure(Call<SliderItem> call, Throwable t) {
                listener.onSliderFailure(t);
            }
        });
    }

    /**
     * For each request, exactly one of the three methods below is called, once, on the main
     * thread; the other listener interfaces follow the same pattern.
     */
    public interface OnOptionsListener {
        void onOptionsSuccess(Options options);

        void onOptionsError();

        void onOptionsFailure(Throwable t);
    }

    public interface OnCategoriesListener {
        void onCategoriesSuccess(Categories categories);

        void onCategoriesError();

        void onCategoriesFailure(Throwable t);
    }

    public interface OnProvidersListener {
        void onProvidersSuccess(Providers providers);

        void onProvidersError();

        void onProvidersFailure(Throwable t);
    }

    public interface OnGameByFilterResponseListener {
        void onGamesByFiltersSuccess(BaseGameItem baseGameItem);

        void onGamesByFiltersError();

        void onGamesByFiltersThrowable(Throwable e);
    }

    public interface OnSliderListener {
        void onSliderSuccess(SliderItem sliderItem);

        void onSliderError();

        void onSliderFailure(Throwable t);
    }
}
