/*
 * Shows one filter page for a path, either providers or categories, as a flow of checkboxes.
 * Buttons are built from lists held by the shared FilterManager or from presenter requests that
 * call back onProvidersResponseSuccess or onCategoriesResponseSuccess. Each rebuild records the
 * list and the surviving selections in FilterManager. Only user toggles reach the presenter. When
 * its tab is selected, the container calls onUpdate. That rebuilds or refetches depending on what
 * FilterManager reports as updated for the path.
 */
package com.renbevia.fragments.filter.categories_providers;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renbevia.R;
import com.renbevia.controllers.data.filter.FilterManager;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.filter.categories_providers.presenter.FilterPresenter;
import com.renbevia.fragments.filter.categories_providers.presenter.IFilterView;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;
import com.renbevia.models.options.Categories;
import com.renbevia.models.options.Category;
import com.renbevia.models.options.Provider;
import com.renbevia.models.options.Providers;
import com.renbevia.utils.FlowLayout;
import com.renbevia.utils.views.CheckBoxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FilterFragment extends CasinoBaseFragment implements IFilterView,
        CasinoBaseFragment.OnPageUpdateListener, CompoundButton.OnCheckedChangeListener {

    private FlowLayout categoriesView;
    private FilterPresenter presenter;
    private FilterType filterType;
    private FilterPath filterPath;

    /**
     * The selection and cached lists live in this singleton, so every page and the presenter see
     * the same state.
     */
    private FilterManager filterManager = FilterManager.getInstance();
    private static final String FILTER_PATH = "filter_path";
    private static final String FILTER_TYPE = "filter_type";

    public static FilterFragment newInstance(FilterPath filterPath, FilterType filterType) {
        FilterFragment filterFragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putSerializable(FILTER_PATH, filterPath);
        args.putSerializable(FILTER_TYPE, filterType);
        filterFragment.setArguments(args);
        return filterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments, which a fragment recreated by the system keeps.
        filterPath = (FilterPath) getArguments().getSerializable(FILTER_PATH);
        filterType = (FilterType) getArguments().getSerializable(FILTER_TYPE);
        // Registers itself as the page's update listener, which the container's tab listener calls
        // through the adapter.
        setOnPageUpdateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        initFindViews(view);

        if (presenter == null) {
            presenter = new FilterPresenter(getBetActivity(), this, filterPath, filterType);
        }

        // Needs categoriesView and presenter set first, since both branches may build buttons or
        // start a request.
        createProvidersCategoriesPages();

        return view;
    }

    private void initFindViews(View view) {
        categoriesView = view.findViewById(R.id.categories_view);
    }

    private void createProvidersCategoriesPages() {
        switch (filterType) {
            case PROVIDERS:
                // On CASINO, providers come straight from FilterManager. Other paths fetch them,
                // and the loader stays up until onProvidersResponseSuccess.
                if (filterPath == FilterPath.CASINO) {
                    createProvidersButtons(filterManager.getCasinoProvidersButtons(filterPath));
                } else {
                    presenter.getProviders();
                    showLoader();
                }
                break;
            case CATEGORIES:
                if (filterPath == FilterPath.CASINO) {
                    createCategoryButtons(filterManager.getCasinoCategoriesButtons());
                } else {
                    createCategoryButtons(filterManager.getCategories());
                }
                break;
        }
    }

    @Override
    public void onProvidersResponseSuccess(Providers providers) {
        createProvidersButtons(providers.getProviders());
        hideLoader();
    }

    private void createProvidersButtons(List<Provider> providers) {
        // An empty list changes nothing: the old buttons remain and this method does not hide the
        // loader.
        if (!providers.isEmpty()) {

            filterManager.cacheFilteredProvidersButtonsState(filterPath, providers);
            categoriesView.removeAllViews();
            List<String> newlyAddedSelectedProviderList = new ArrayList<>();

            // Each button is matched against the saved selection by its tag. Matches are checked
            // and collected, so only selections that still appear in the new list are passed on.
            for (int i = 0; i < providers.size(); i++) {
                CheckBox providerButton = CheckBoxUtil
                        .createCheckBoxButton((Application) getBetActivity().getApplicationContext(),
                                providers.get(i).getTitle(), providers.get(i).getName());

                if (filterManager.isContainsSelectedProvider(filterPath,
                        String.valueOf(providerButton.getTag()))) {
                    // Checked before the listener is attached, so this does not reach
                    // onCheckedChanged.
                    providerButton.setChecked(true);
                    newlyAddedSelectedProviderList.add(String.valueOf(providerButton.getTag()));
                }

                providerButton.setOnCheckedChangeListener(this);
                categoriesView.addView(providerButton);
            }

            hideLoader();
            // Given the selected keys found in the new list, FilterManager can drop selections for
            // entries that are gone.
            filterManager.removeUnusedProvidersAndCategories(filterPath, filterType,
                    newlyAddedSelectedProviderList);
        }
    }

    @Override
    public void onCategoriesResponseSuccess(Categories categories) {
        createCategoryButtons(categories.getCategories());
        hideLoader();
    }

    private void createCategoryButtons(List<Category> categories) {
        if (!categories.isEmpty()) {
            filterManager.cacheFilteredCategoriesButtonsState(filterPath, categories);
            categoriesView.removeAllViews();
            List<String> newlyAddedSelectedCategoryList = new ArrayList<>();

            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);
                CheckBox categoryButton = CheckBoxUtil
                        .createCheckBoxButton((Application) getBetActivity().getApplicationContext(),
                                category.getTitle(), category.getId());

                // In MORE_GAMES the category equal to FilterManager's blocked one stays visible
                // but cannot be toggled by the user.
                if (filterPath == FilterPath.MORE_GAMES
                        && filterManager.getBlockedMoreCategory().equals(category.getId())) {
                    categoryButton.setClickable(false);
                }

                if (filterType == FilterType.CATEGORIES) {
                    // The category id becomes the view id, so it must be numeric; for example "12"
                    // gives id 12, while a non-numeric id throws a NumberFormatException.
                    categoryButton.setId(Integer.valueOf(category.getId()));
                }

                categoryButton.setOnCheckedChangeListener(this);

                // The listener is already attached here, but onCheckedChanged ignores this call
                // because the button is not pressed.
                if (filterManager.isContainsSelectedCategory(filterPath, category.getId())) {
                    categoryButton.setChecked(true);
                    newlyAddedSelectedCategoryList.add(category.getId());
                }
                categoriesView.addView(categoryButton);
            }

            hideLoader();
            filterManager.removeUnusedProvidersAndCategories(filterPath, filterType,
                    newlyAddedSelectedCategoryList);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // React only to user clicks, not to programmatic setChecked calls
        if (buttonView.isPressed()) {
            presenter.onCheckedChanged(filterPath, buttonView, isChecked);
        }
    }

    @Override
    public void onUpdate() {
        // Paths other than CASINO and MORE_GAMES leave the page unchanged.
        switch (filterPath) {
            case CASINO: {
                updateCasinoFilterPage();
                break;
            }
            case MORE_GAMES: {
                updateMoreFilterPage();
                break;
            }
        }
    }

    private void updateCasinoFilterPage() {
        switch (filterType) {
            case PROVIDERS:
                // A null set means nothing to redo. An empty set rebuilds from FilterManager's
                // full provider list. A non-empty set refetches providers narrowed by the selected
                // categories.
                Set<String> clickedProvidersList = filterManager.getUpdatedProviders(filterPath);
                if (clickedProvidersList != null) {
                    if (clickedProvidersList.isEmpty()) {
                        createProvidersButtons(filterManager.getProviders());
                    } else {
                        presenter.getProviders();
                        showLoader();
                    }
                }
                break;
            case CATEGORIES:
                Set<String> clickedCategoriesList = filterManager.getUpdatedCategories(filterPath);
                if (clickedCategoriesList != null) {
                    // Same rule as providers: empty rebuilds from FilterManager's categories, and
                    // non-empty refetches categories narrowed by the selected providers.
                    if (clickedCategoriesList.isEmpty()) {
                        createCategoryButtons(filterManager.getCategories());
                    } else {
                        showLoader();
                        presenter.getCategories();
                    }
                }
                break;

        }
    }

    private void updateMoreFilterPage() {
        switch (filterType) {
            case PROVIDERS:
                // Unlike CASINO, any non-null set, empty or not, triggers a refetch.
                if (filterManager.getUpdatedProviders(filterPath) != null) {
                    presenter.getProviders();
                    showLoader();
                }
                break;
            case CATEGORIES:
                // The category buttons are not rebuilt on this path; only FilterManager's
                // selected-category cache is refreshed.
                filterManager.cachedFilteredSelectedCategoryList(filterPath);
                break;
        }
    }
}
