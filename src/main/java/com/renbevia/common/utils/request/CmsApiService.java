/*
 * Declares the Retrofit GET calls for the CMS JSON endpoints. Each method's arguments become named
 * query parameters in parameter order, and CMSModelRequest supplies their values.
 */
package com.renbevia.common.utils.request;

import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.promotions.models.PromotionCategoryItem;
import com.renbevia.common.promotions.models.PromotionModelList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CmsApiService {

    /**
     * The leading slash makes Retrofit resolve the path against the host of the base URL and drop
     * any path the base URL has. Terms pages use /getjson, while every other call uses /json.
     */
    @GET("/getjson")
    Call<CMSItem> getTermsJson(@Query("base_host")String base_host,
                               @Query("ssl")String ssl,
                               @Query("lang")String lang,
                               @Query("json")String json,
                               @Query("slug")String slug);

    @GET("/json")
    Call<CMSItem> getFaqJson(@Query("base_host")String base_host,
                             @Query("ssl")String ssl,
                             @Query("lang")String lang,
                             @Query("json")String json,
                             @Query("slug")String slug);

    /**
     * The fourth parameter is also named ssl, so the request carries two ssl values in the order
     * given.
     */
    @GET("/json")
    Call<PromotionModelList> getPromotionsCategory(@Query("base_host")String base_host,
                                               @Query("ssl")String ssl,
                                               @Query("lang")String lang,
                                               @Query("ssl")String id,
                                               @Query("json")String json);


    /**
     * Here json comes before lang, so callers must pass arguments in this order rather than the
     * order of the other methods.
     */
    @GET("/json")
    Call<PromotionCategoryItem> getPromotionsCategoryItems(@Query("base_host")String base_host,
                                   @Query("ssl")String ssl,
                                   @Query("json")String json,
                                   @Query("lang")String lang,
                                   @Query("category_slug")String category_slug,
                                   @Query("count")String count,
                                   @Query("exclude")String exclude);
}
