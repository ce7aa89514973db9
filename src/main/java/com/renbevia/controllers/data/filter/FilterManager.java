/*
 * Tracks filter selections, provider names and category ids, for the CASINO and MORE_GAMES paths
 * in one shared instance, and decides when filtered results must be rebuilt. Screens add and
 * remove selections, call cacheSelectedState to snapshot them, and later call mustUpdate or
 * getUpdateFiltering, which compare the live sets with that snapshot and then clear all snapshots.
 * A second pair of snapshots, refreshed by getUpdatedProviders and getUpdatedCategories, lets one
 * side detect changes on the other side. Button lists stored by screens replace the full
 * DataController lists whenever they are not empty.
 */
package com.renbevia.controllers.data.filter;

import com.renbevia.controllers.data.DataController;
import com.renbevia.fragments.filter.enums.FilterPath;
import com.renbevia.fragments.filter.enums.FilterType;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.options.Category;
import com.renbevia.models.options.Provider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class FilterManager {

    private static volatile FilterManager INSTANCE;

    /**
     * Fetched once when this manager is built and used for every full provider, category and item
     * list.
     */
    private DataController dataController = DataController.getInstance();

    /**
     * Live CASINO selections, changed by the add, remove and clear methods and returned by
     * reference from the getters.
     */
    private Set<String> selectedCasinoProviderList = new HashSet<>();
    private Set<String> selectedCasinoCategoryList = new HashSet<>();

    /**
     * Snapshot filled by cacheSelectedState and emptied by clearCache at the end of each
     * mustUpdate call.
     */
    private Set<String> cachedSelectedCasinoProviderList = new HashSet<>();
    private Set<String> cachedSelectedCasinoCategoryList = new HashSet<>();

    /**
     * Button lists stored by screens; an empty list means the full list from DataController is
     * shown.
     */
    private List<Provider> cachedFilteredCasinoProvidersButtonsList = new ArrayList<>();
    private List<Category> cachedFilteredCasinoCategoriesButtonsList = new ArrayList<>();

    /**
     * Snapshots taken by getUpdatedProviders and getUpdatedCategories, each one read by the other
     * method's comparison.
     */
    private Set<String> cachedFilteredSelectedCasinoProviderList = new HashSet<>();
    private Set<String> cachedFilteredSelectedCasinoCategoryList = new HashSet<>();

    /**
     * Live MORE_GAMES selections, kept apart from the CASINO sets.
     */
    private Set<String> selectedMoreCategoryList = new HashSet<>();
    private Set<String> selectedMoreProviderList = new HashSet<>();

    private Set<String> cachedSelectedMoreCategoryList = new HashSet<>();
    private Set<String> cachedSelectedMoreProviderList = new HashSet<>();

    private List<Provider> cachedFilteredMoreProvidersButtonsList = new ArrayList<>();
    private List<Category> cachedFilteredMoreCategoriesButtonsList = new ArrayList<>();

    private Set<String> cachedFilteredSelectedMoreCategoryList = new HashSet<>();

    /**
     * Added to the MORE_GAMES category snapshot by cachedFilteredSelectedCategoryList whether or
     * not it is selected.
     */
    private String blockedMoreCategory = "";

    public static FilterManager getInstance() {
        if (INSTANCE == null) {
            synchronized (FilterManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FilterManager();
                }
            }
        }

        return INSTANCE;
    }

    public List<Provider> getProviders() {
        return dataController.getProviderList();
    }

    public List<Category> getCategories() {
        return dataController.getCategoryList();
    }

    /**
     * An empty cached list for the path falls back to the full provider list, so the buttons never
     * come back empty while options exist.
     */
    public List<Provider> getCasinoProvidersButtons(FilterPath path) {
        if (getCacheFilteredProvidersState(path).isEmpty()) {
            return dataController.getProviderList();
        }
        return getCacheFilteredProvidersState(path);
    }

    /**
     * Only the CASINO category cache is read here, whatever path stored the MORE_GAMES list.
     */
    public List<Category> getCasinoCategoriesButtons() {
        if (getCacheFilteredCasinoCategoryState().isEmpty()) {
            return dataController.getCategoryList();
        }
        return getCacheFilteredCasinoCategoryState();
    }

    public void addSelectedCategory(FilterPath filterPath, String category) {
        switch (filterPath) {
            case CASINO:
                selectedCasinoCategoryList.add(category);
                break;
            case MORE_GAMES:
                selectedMoreCategoryList.add(category);
                break;
        }
    }

    public void removeSelectedCategory(FilterPath filterPath, String category) {
        switch (filterPath) {
            case CASINO:
                selectedCasinoCategoryList.remove(category);
                break;
            case MORE_GAMES:
                selectedMoreCategoryList.remove(category);
                break;
        }
    }

    /**
     * Any path outside the two cases gives false; a null path throws when the switch runs.
     */
    public boolean isContainsSelectedCategory(FilterPath filterPath, String category) {
        switch (filterPath) {
            case CASINO:
                return selectedCasinoCategoryList.contains(category);
            case MORE_GAMES:
                return selectedMoreCategoryList.contains(category);
        }
        return false;
    }

    /**
     * Returns the live set itself, so changes made by the caller alter the selection.
     */
    public Set<String> getSelectedCategories(FilterPath filterPath) {
        switch (filterPath) {
            case CASINO:
                return selectedCasinoCategoryList;
            case MORE_GAMES:
                return selectedMoreCategoryList;
        }
        return new HashSet<>();
    }

    public void addSelectedProvider(FilterPath filterPath, String provider) {
        switch (filterPath) {
            case CASINO:
                selectedCasinoProviderList.add(provider);
                break;
            case MORE_GAMES:
                selectedMoreProviderList.add(provider);
                break;
        }
    }

    public void removeSelectedProvider(FilterPath filterPath, String provider) {
        switch (filterPath) {
            case CASINO:
                selectedCasinoProviderList.remove(provider);
                break;
            case MORE_GAMES:
                selectedMoreProviderList.remove(provider);
                break;
        }
    }

    public boolean isContainsSelectedProvider(FilterPath filterPath, String provider) {
        switch (filterPath) {
            case CASINO:
                return selectedCasinoProviderList.contains(provider);
            case MORE_GAMES:
                return selectedMoreProviderList.contains(provider);
        }
        return false;
    }

    public Set<String> getSelectedProviders(FilterPath filterPath) {
        switch (filterPath) {
            case CASINO:
                return selectedCasinoProviderList;
            case MORE_GAMES:
                return selectedMoreProviderList;
        }
        return new HashSet<>();
    }

    public String getBlockedMoreCategory() {
        return blockedMoreCategory;
    }

    public void setBlockedMoreCategory(String blockedMoreCategory) {
        this.blockedMoreCategory = blockedMoreCategory;
    }

    public void clearSelectedCategories(FilterPath filterPath) {
        switch (filterPath) {
            case CASINO:
                selectedCasinoCategoryList.clear();
                break;
            case MORE_GAMES:
                selectedMoreCategoryList.clear();
                break;
        }
    }

    public void clearSelectedProviders(FilterPath filterPath) {
        switch (filterPath) {
            case CASINO:
                selectedCasinoProviderList.clear();
                break;
            case MORE_GAMES:
                selectedMoreProviderList.clear();
                break;
        }
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in the buttons.
     */
    public void cacheFilteredProvidersButtonsState(FilterPath filterPath, List<Provider> providerList) {
        switch (filterPath) {
            case CASINO:
                cachedFilteredCasinoProvidersButtonsList = providerList;
                break;
            case MORE_GAMES:
                cachedFilteredMoreProvidersButtonsList = providerList;
                break;
        }
    }

    private List<Provider> getCacheFilteredProvidersState(FilterPath path) {
        switch (path) {
            case CASINO:
                return cachedFilteredCasinoProvidersButtonsList;
            case MORE_GAMES:
                return cachedFilteredMoreProvidersButtonsList;
        }
        return new ArrayList<>();
    }

    public void cacheFilteredCategoriesButtonsState(FilterPath path, List<Category> categoryList) {
        switch (path) {
            case CASINO:
                cachedFilteredCasinoCategoriesButtonsList = categoryList;
                break;
            case MORE_GAMES:
                cachedFilteredMoreCategoriesButtonsList = categoryList;
                break;
        }
    }


    private List<Category> getCacheFilteredCasinoCategoryState() {
        return cachedFilteredCasinoCategoriesButtonsList;
    }

    /**
     * Uses addAll without clearing first, so two calls merge: a snapshot of {A} followed by a call
     * with {B} selected holds {A, B} until mustUpdate clears it.
     */
    public void cacheSelectedState(FilterPath path) {
        switch (path) {
            case CASINO:
                cachedSelectedCasinoProviderList.addAll(getSelectedProviders(path));
                cachedSelectedCasinoCategoryList.addAll(getSelectedCategories(path));
                break;
            case MORE_GAMES:
                cachedSelectedMoreCategoryList.addAll(getSelectedCategories(path));
                cachedSelectedMoreProviderList.addAll(getSelectedProviders(path));
                break;
        }
    }

    /**
     * Only CASINO is handled; any other path returns false.
     */
    private boolean mustUpdateCategories(FilterPath path) {
        boolean mustUpdate = false;
        switch (path) {
            case CASINO:
                // requireNonNull fails fast if the provider snapshot is null, which happens only
                // for MORE_GAMES, a path this method does not compare.
                if (isNotEqualsLists(Objects.requireNonNull(getCachedFilteredSelectedProviderList(path)), selectedCasinoProviderList)) {
                    mustUpdate = true;
                    break;
                } else {
                    mustUpdate = false;
                    break;
                }
        }
        return mustUpdate;
    }

    private boolean mustUpdateProviders(FilterPath path) {
        boolean mustUpdate = false;
        switch (path) {
            case CASINO:
                if (isNotEqualsLists(Objects.requireNonNull(getCachedFilteredSelectedCategoryList(path)), selectedCasinoCategoryList)) {
                    mustUpdate = true;
                    break;
                } else {
                    mustUpdate = false;
                    break;
                }
            case MORE_GAMES:
                if (isNotEqualsLists(Objects.requireNonNull(getCachedFilteredSelectedCategoryList(path)), selectedMoreCategoryList)) {
                    mustUpdate = true;
                    break;
                } else {
                    mustUpdate = false;
                    break;
                }
        }
        return mustUpdate;
    }

    /**
     * First snapshots the current CASINO providers for the next getUpdatedCategories, then
     * compares the category snapshot from the last getUpdatedCategories with the live categories.
     * Returns the live category set when they differ, otherwise null. Example: snapshot {slots},
     * live {slots, live} gives {slots, live}.
     */
    public Set<String> getUpdatedProviders(FilterPath path) {
        cachedFilteredSelectedCasinoProviderList();
        return mustUpdateProviders(path) ? getSelectedCategories(path) : null;
    }

    /**
     * First snapshots the path's current categories for the next getUpdatedProviders, then
     * compares the provider snapshot from the last getUpdatedProviders with the live providers.
     * Returns the live provider set on change and null otherwise, and always null for MORE_GAMES.
     */
    public Set<String> getUpdatedCategories(FilterPath path) {
        cachedFilteredSelectedCategoryList(path);
        return mustUpdateCategories(path) ? getSelectedProviders(path) : null;
    }


    /**
     * Compares both live sets of the path with the cacheSelectedState snapshot, then clears every
     * snapshot of both paths. A second call without a new snapshot compares against empty sets:
     * with {slots} selected, the first call gives false and the second gives true.
     */
    public boolean mustUpdate(FilterPath path) {
        boolean mustUpdate = false;
        switch (path) {
            case CASINO:
                mustUpdate = isNotEqualsLists(getSelectedCategories(path), cachedSelectedCasinoCategoryList);
                mustUpdate |= isNotEqualsLists(getSelectedProviders(path), cachedSelectedCasinoProviderList);
                break;
            case MORE_GAMES:
                mustUpdate = isNotEqualsLists(selectedMoreCategoryList, cachedSelectedMoreCategoryList);
                mustUpdate |= isNotEqualsLists(getSelectedProviders(path), cachedSelectedMoreProviderList);
                break;
        }
        clearCache();
        return mustUpdate;
    }

    /**
     * Gives null when nothing changed; the path only affects the check, and the list itself is
     * always built from the CASINO selections.
     */
    public List<CasinoItem> getUpdateFiltering(FilterPath path) {
        return mustUpdate(path) ? getCategoriesAfterFilter() : null;
    }

    private void clearCache() {
        cachedSelectedCasinoProviderList.clear();
        cachedSelectedCasinoCategoryList.clear();
        cachedSelectedMoreProviderList.clear();
        cachedSelectedMoreCategoryList.clear();
    }

    /**
     * Equal sizes plus one set containing all of the other means equal sets. Example: {a, b}
     * against {a, c} has sizes 2 and 2, but containsAll fails, so this gives true.
     */
    private boolean isNotEqualsLists(Set<String> list1, Set<String> list2) {
        return list1.size() != list2.size() || !list1.containsAll(list2);
    }

    /**
     * Collects provider names into a set, so duplicates collapse to one entry.
     */
    public Set<String> getAllProviders() {
        List<Provider> allProvider = dataController.getProviderList();
        Set<String> providers = new HashSet<>();
        for (int i = 0; i < allProvider.size(); i++) {
            providers.add(allProvider.get(i).getName());
        }
        return providers;
    }

    public Set<String> getAllCategories() {
        List<Category> allCategories = dataController.getCategoryList();
        Set<String> categories = new HashSet<>();
        // Categories are keyed by id, unlike providers, which are keyed by name.
        for (int i = 0; i < allCategories.size(); i++) {
            categories.add(allCategories.get(i).getId());
        }
        return categories;
    }

    /**
     * Clear then addAll replaces the previous snapshot instead of merging into it.
     */
    private void cachedFilteredSelectedCasinoProviderList() {
        cachedFilteredSelectedCasinoProviderList.clear();
        cachedFilteredSelectedCasinoProviderList.addAll(selectedCasinoProviderList);
    }

    public void cachedFilteredSelectedCategoryList(FilterPath path) {
        switch (path) {
            case CASINO:
                cachedFilteredSelectedCasinoCategoryList.clear();
                cachedFilteredSelectedCasinoCategoryList.addAll(selectedCasinoCategoryList);
                break;
            case MORE_GAMES:
                cachedFilteredSelectedMoreCategoryList.clear();
                // The blocked category goes in first, so the MORE_GAMES snapshot contains it even
                // when it is not selected.
                cachedFilteredSelectedMoreCategoryList.add(getBlockedMoreCategory());
                cachedFilteredSelectedMoreCategoryList.addAll(selectedMoreCategoryList);
                break;
        }
    }

    private Set<String> getCachedFilteredSelectedProviderList(FilterPath path) {
        switch (path) {
            case CASINO:
                return cachedFilteredSelectedCasinoProviderList;
            case MORE_GAMES:
                // Only the CASINO comparison reads this snapshot, so MORE_GAMES has no provider
                // snapshot.
                return null;
        }

        return new HashSet<>();
    }

    private Set<String> getCachedFilteredSelectedCategoryList(FilterPath path) {
        switch (path) {
            case CASINO:
                return cachedFilteredSelectedCasinoCategoryList;
            case MORE_GAMES:
                return cachedFilteredSelectedMoreCategoryList;
        }
        return new HashSet<>();
    }

    /**
     * Drops every selected filter of the given type that is missing from listForCheck. Example:
     * selected {a, b} with listForCheck [a] removes b.
     */
    public void removeUnusedProvidersAndCategories(FilterPath path, FilterType type, List<String> listForCheck) {
        // A copy is iterated, so removing from the live set inside the loop does not break the
        // iteration.
        Set<String> selected = getSelectedFilters(path, type);

        if (!selected.isEmpty()) {
            for (String filter : selected) {
                if (!listForCheck.contains(filter)) {
                    switch (type) {
                        case PROVIDERS:
                            removeSelectedProvider(path, filter);
                            break;
                        case CATEGORIES:
                            removeSelectedCategory(path, filter);
                            break;
                    }
                }
            }
        }
    }

    private Set<String> getSelectedFilters(FilterPath path, FilterType type) {
        if (type == FilterType.PROVIDERS) {
            return new HashSet<>(getSelectedProviders(path));
        } else {
            return new HashSet<>(getSelectedCategories(path));
        }
    }

    /**
     * With no CASINO selections it returns DataController's own list, not a copy.
     */
    private List<CasinoItem> getCategoriesAfterFilter() {
        List<CasinoItem> fullCategories = dataController.getCasinoItemList();
        if (selectedCasinoProviderList.isEmpty() && selectedCasinoCategoryList.isEmpty()) {
            return fullCategories;
        }

        if (selectedCasinoProviderList.isEmpty()) {
            List<CasinoItem> filteredCategories = new ArrayList<>();
            for (int i = 0; i < fullCategories.size(); i++) {
                // Keeps an item only when its category id is selected. Example: selected {slots},
                // with items of categories slots, table and slots, keeps the first and third.
                if (selectedCasinoCategoryList.contains(fullCategories.get(i).getCategory().getId())) {
                    filteredCategories.add(fullCategories.get(i));
                }
            }
            return filteredCategories;
        }
        return new ArrayList<>();
    }

}
