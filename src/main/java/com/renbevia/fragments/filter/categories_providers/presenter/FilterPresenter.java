/*
 * Loads provider and category lists for one filter page through RequestsManager and hands them to
 * the IFilterView. Each request is narrowed by the other kind's selection from FilterManager,
 * joined with commas. Error responses and failures re-issue the same request while a per-kind
 * counter allows it, and success resets that counter. Checkbox changes go to FilterInteractor
 * together with this page's filter type.
 */
package com.renbevia.fragments.filter.categories_providers.presenter;

import android.content.Context;
import android.widget.CompoundButton;

import com.renbevia.base.BasePresenter;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;
import com.renbevia.models.options.Categories;
import com.renbevia.models.options.Providers;
import com.renbevia.utils.requests.RequestsManager;
import com.renbevia.utils.string.StringUtil;

import org.json.JSONException;

public final class FilterPresenter extends BasePresenter
        implements IFilterPresenter, RequestsManager.OnProvidersListener, RequestsManager.OnCategoriesListener {

    /**
     * With the counter starting at 0 and the <= check, a run of failures retries at counts 0, 1, 2
     * and 3. That is four retries before it stops at 4.
     */
    private static final int RESPONSE_ERROR_MAX_COUNT = 3;

    private Context context;
    private IFilterView iFilterView;
    private FilterPath filterPath;
    private FilterType filterType;
    private IFilterInteractor interactor;

    /**
     * Error responses and failures of one kind share a counter, so a mix of the two still counts
     * toward the same limit.
     */
    private int countResponseErrorProviders = 0;
    private int countResponseErrorCategories = 0;

    public FilterPresenter(Context context, IFilterView iFilterView, FilterPath filterPath, FilterType filterType) {
        this.context = context;
        this.iFilterView = iFilterView;
        this.filterPath = filterPath;
        this.filterType = filterType;
        interactor = new FilterInteractor();
    }

    @Override
    public void onCheckedChanged(FilterPath filterPath, CompoundButton buttonView, boolean isChecked) {
        interactor.onCategoriesProvidersCheckedChanged(filterPath, filterType, buttonView, isChecked);
    }

    @Override
    public void getCategories() {
        // When offline, no request is sent and the view gets no callback.
        if (isConnected(context)) {
            try {
                // Categories are filtered by the providers currently selected for this path.
                RequestsManager.getCategories(this, StringUtil.concatStringSetListWithComma(FilterManager.getInstance().getSelectedProviders(filterPath)));
            } catch (JSONException e) {
                // A JSONException is only logged; no retry is counted and the view is not
                // notified.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getProviders() {
        if (isConnected(context)) {
            try {
                // Providers are filtered by the categories currently selected for this path.
                RequestsManager.getProviders(this, StringUtil.concatStringSetListWithComma(FilterManager.getInstance().getSelectedCategories(filterPath)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCategoriesSuccess(Categories categories) {
        // The counter is reset before the view is notified, so a later failure starts again from
        // four retries.
        countResponseErrorCategories = 0;
        iFilterView.onCategoriesResponseSuccess(categories);
    }

    @Override
    public void onCategoriesError() {
        if (countResponseErrorCategories <= RESPONSE_ERROR_MAX_COUNT) {
            this.countResponseErrorCategories += 1;
            getCategories();
        }
    }

    @Override
    public void onCategoriesFailure(Throwable t) {
        if (countResponseErrorCategories <= RESPONSE_ERROR_MAX_COUNT) {
            this.countResponseErrorCategories += 1;
            getCategories();
        }
    }

    @Override
    public void onProvidersSuccess(Providers providers) {
        iFilterView.onProvidersResponseSuccess(providers);
        // Reset after the view has rebuilt its buttons; the order does not change the retry count.
        countResponseErrorProviders = 0;
    }

    @Override
    public void onProvidersError() {
        if (countResponseErrorProviders <= RESPONSE_ERROR_MAX_COUNT) {
            this.countResponseErrorProviders += 1;
            getProviders();
        }
    }

    @Override
    public void onProvidersFailure(Throwable t) {
        if (countResponseErrorProviders <= RESPONSE_ERROR_MAX_COUNT) {
            this.countResponseErrorProviders += 1;
            getProviders();
        }
    }
}
