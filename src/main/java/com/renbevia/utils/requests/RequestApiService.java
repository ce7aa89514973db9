/*
 * Retrofit interface for the GET endpoints behind options, categories, providers, games and the
 * slider. Each method returns a Call that the caller enqueues. Paths are relative, so they resolve
 * against whichever base URL the Retrofit instance was built with, and one interface serves both
 * hosts.
 */
package com.renbevia.utils.requests;

import com.renbevia.models.games.BaseGameItem;
import com.renbevia.models.options.Categories;
import com.renbevia.models.options.Options;
import com.renbevia.models.options.Providers;
import com.renbevia.models.slider.SliderItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Games server (slots_host) and slider server (slider_host) calls. Lists are comma separated;
 * Retrofit leaves out a parameter whose value is null.
 */
interface RequestApiService {

    /**
     * user_id is a primitive long, so it is always sent, even when it is 0.
     */
    @GET("options")
    Call<Options> getOptions(@Query("user_id") long userId, @Query("lang") String lang);

    @GET("categories")
    Call<Categories> getCategories(@Query("provider") String providers);

    @GET("providers")
    Call<Providers> getProviders(@Query("category") String categories);

    /**
     * offset and limit are primitive ints and are always sent. Only the String filters can be left
     * out by passing null.
     */
    @GET("games")
    Call<BaseGameItem> getGames(@Query("id") String id,
                                @Query("category") String categories,
                                @Query("provider") String providers,
                                @Query("name") String name,
                                @Query("lang") String lang,
                                @Query("offset") int offset,
                                @Query("limit") int limit);

    @GET("slider")
    Call<SliderItem> getSlider(@Query("lang") String lang);
}
