/*
 * Fetches CMS content over Retrofit and hands it to listener callbacks: a single page (terms or
 * FAQ), the promotions category list, and the posts of one promotion category. The constructor
 * reads the CMS base URL and host name from the main config JSON once. Every request then builds
 * its call through CmsRetrofitClient with that URL and sends the host and the language as query
 * values. Each call is enqueued, so results arrive later through the listeners, and a null
 * listener lets a result pass silently. Errors from the category-items request go to the
 * constructor's CMSModelResponseListener, not to the listener passed with that call.
 */
package com.renbevia.common.utils.request;

import android.util.Log;

import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.promotions.listner.PromotionCategoryListner;
import com.renbevia.common.promotions.listner.PromotionResponseListener;
import com.renbevia.common.promotions.models.PromotionCategoryItem;
import com.renbevia.common.promotions.models.PromotionModelList;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CMSModelRequest {
    /**
     * Handed to CmsRetrofitClient.getInstance on every request; optString yields an empty string
     * when the config has no CMS host key.
     */
    private String baseUrl;
    /**
     * Sent as the base_host query value of every call rather than used to build the URL.
     */
    private String baseHost;
    /**
     * May be null, and every callback checks it before use. Besides page results it also receives
     * the errors of getPromotionCategoryItems.
     */
    private CMSModelResponseListener cmsModelResponseListener;
    /**
     * Fixed at construction and sent as lang on each request, so fetching another language needs a
     * new instance.
     */
    private String language;

    public CMSModelRequest(String language, CMSModelResponseListener cmsModelResponseListener) {
        this.cmsModelResponseListener = cmsModelResponseListener;
        baseUrl = ConfigUtils.getInstance().getMainJson().optString(Constants.CMS_HOST);
        baseHost = ConfigUtils.getInstance().getMainJson().optString(Constants.HOST_NAME);
        this.language = language;
    }

    /**
     * Fetches one CMS page by slug. isTerms true selects getTermsJson and false selects
     * getFaqJson; both send the same query values, so only the endpoint path differs.
     */
    public void getCMSModel(String slug, boolean isTerms) {
        Call<CMSItem> call;
        if (isTerms) {
            call = CmsRetrofitClient.getInstance(baseUrl).getCmsApiService()
                    .getTermsJson(baseHost, Constants.SSL, language, Constants.GET_PAGE, slug);
        } else {
            call = CmsRetrofitClient.getInstance(baseUrl).getCmsApiService()
                    .getFaqJson(baseHost, Constants.SSL, language, Constants.GET_PAGE, slug);
        }

        // The callback runs asynchronously. A network failure reaches the listener's onError.
        call.enqueue(new Callback<CMSItem>() {
            @Override
            public void onResponse(Call<CMSItem> call, Response<CMSItem> response) {
                // A non-2xx response or an empty body goes to onError.
                if (response.isSuccessful() && response.body() != null) {
                    if (cmsModelResponseListener != null) {
                        // The comparison is case-sensitive, so a status such as "OK" also goes to
                        // onError.
                        if (response.body().getStatus().equals("ok")) {
                            cmsModelResponseListener.onResponse(response.body());
                        } else {
                            // The call succeeded, so the message passed on is the page's status.
                            cmsModelResponseListener.onError(response.body().getStatus());
                        }
                    }
                } else if (cmsModelResponseListener != null) {
                    // response.message() is the HTTP reason phrase, which can be empty, for
                    // example over HTTP/2.
                    cmsModelResponseListener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<CMSItem> call, Throwable errorThrowable) {
                // Only a fixed tag and text are logged; the throwable's message goes to the
                // listener alone.
                Log.d("CMSResponse", "fail");
                if (cmsModelResponseListener != null)
                    cmsModelResponseListener.onError(errorThrowable.getMessage());
            }
        });
    }


    /**
     * The listener is told onEmpty for an empty list, for a status other than "ok", and for a
     * non-2xx response, an empty body or a transport failure.
     */
    public void getPromotionsCategory(PromotionResponseListener promotionResponseListener) {
        // The promotions slug goes out as the json value, and the SSL constant fills both the ssl
        // parameter and the fourth parameter, which the interface also names ssl.
        CmsRetrofitClient.getInstance(baseUrl).getCmsApiService()
                .getPromotionsCategory(baseHost, Constants.SSL, language, Constants.SSL, Constants.SLUG_PROMOTIONS)
                .enqueue(new Callback<PromotionModelList>() {
                    @Override
                    public void onResponse(Call<PromotionModelList> call, Response<PromotionModelList> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // Trace: status "ok" with three items gives onResponse, and "ok" with
                            // zero items gives onEmpty. With a null listener and status "ok",
                            // neither branch runs, because the else-if below tests only the
                            // status.
                            if (response.body().getStatus().equals("ok") && promotionResponseListener != null) {
                                if (response.body().getPromotionsModelList().size() != 0) {
                                    promotionResponseListener.onResponse(response.body());
                                } else
                                    promotionResponseListener.onEmpty();
                            } else if(!response.body().getStatus().equals("ok")) {
                                if (promotionResponseListener != null)
                                    promotionResponseListener.onEmpty();
                            }
                        } else if (promotionResponseListener != null) {
                            promotionResponseListener.onEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Call<PromotionModelList> call, Throwable errorThrowable) {
                        Log.d("CMSResponse", "fail");
                        if (promotionResponseListener != null)
                            promotionResponseListener.onEmpty();
                    }
                });
    }

    /**
     * Requests up to 999 posts in one page and excludes the listed fields from each post. No
     * status check is made; any 2xx body with content is passed on, and a non-2xx response, an
     * empty body or a transport failure goes to this request's CMSModelResponseListener.
     */
    public void getPromotionCategoryItems(String slug, PromotionCategoryListner promotionCategoryListner) {

        // Joins seven field constants with commas, appending the last one without a trailing
        // comma.
        StringBuilder exclude = new StringBuilder();
        exclude.append(Constants.AUTHOR).append(",");
        exclude.append(Constants.EXCERPT).append(",");
        exclude.append(Constants.COMMENTS).append(",");
        exclude.append(Constants.COMMENT_STATUS).append(",");
        exclude.append(Constants.COMMENT_COUNT).append(",");
        exclude.append(Constants.TAGS).append(",");
        exclude.append(Constants.ATTACHMENTS);
        // Arguments follow the interface's order: the category-posts constant goes out as json,
        // the slug as category_slug and CATEGORY_COUNT as count.
        CmsRetrofitClient.getInstance(baseUrl).getCmsApiService().getPromotionsCategoryItems(baseHost, Constants.SSL, Constants.SLUG_CATEGORY_POSTS,language,slug,Constants.CATEGORY_COUNT,exclude.toString()).enqueue(new Callback<PromotionCategoryItem>() {
            @Override
            public void onResponse(Call<PromotionCategoryItem> call, Response<PromotionCategoryItem> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (promotionCategoryListner != null) {
                        promotionCategoryListner.onResponse(response.body());
                    }
                } else if (cmsModelResponseListener != null) {
                    // If the constructor got a null listener, a failed items request is dropped
                    // here and is only logged on a transport failure.
                    cmsModelResponseListener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<PromotionCategoryItem> call, Throwable errorThrowable) {
                Log.d("CMSResponse", "fail");
                if (cmsModelResponseListener != null)
                    cmsModelResponseListener.onError(errorThrowable.getMessage());
            }
        });

    }

}
