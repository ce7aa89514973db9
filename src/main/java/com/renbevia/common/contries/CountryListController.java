/*
 * Builds the country picker data from the bundled countries.json asset. The constructor reads the
 * asset, parses it with Jackson into Countries, filters the items by an available list or a
 * restricted list, and moves the given default country to the front. From that final order it
 * fills a name list and a dialing-code list in step with countryList, so a position in the picker
 * maps straight to a CountriesItem. A parse or read error is only printed, which leaves all three
 * lists empty.
 */
package com.renbevia.common.contries;

import android.content.Context;

import com.renbevia.common.contries.entity.Countries;
import com.renbevia.common.contries.entity.CountriesItem;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryListController {

    /**
     * Filtered and sorted countries; its positions are the ones used by the lookup methods below.
     */
    private List<CountriesItem> countryList = new ArrayList<>();
    private List<String> countryNameList = new ArrayList<>();
    private List<String> dialingCodeList = new ArrayList<>();
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Everything is computed once here; the lists are not rebuilt after construction.
     */
    public CountryListController(Context context, List<String> availableCountryList, List<String> restrictedCountryList, String countryCode) {
        try {
            Countries data = objectMapper.readValue(readJSONFromAsset(context), Countries.class);
            compareList(data.getCountriesItems(), availableCountryList, restrictedCountryList, countryCode);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Matching is case-insensitive and stops at the first hit. Example: [A, B, C] with code "b"
     * becomes [A, C] after remove, [A, C, B] after add, then [B, A, C] after the rotate. With no
     * match, the order is left as it was.
     */
    private List<CountriesItem> sortByDefaultCountry(List<CountriesItem> countries, String countryCode) {
        for (int i = 0; i < countries.size(); i++) {
            CountriesItem country = countries.get(i);
            if (country.getCountryCode().equalsIgnoreCase(countryCode)) {
                countries.remove(i);
                countries.add(country);
                // moves the default country from the end to the front
                Collections.rotate(countries, 1);
                break;
            }
        }
        return countries;
    }

    /**
     * A non-empty available list acts as a whitelist in its order; otherwise a non-empty restricted
     * list removes matching codes; otherwise every country is kept.
     */
    private void compareList(List<CountriesItem> countriesItems, List<String> availableCountries, List<String> restrictedCountries, String countryCode) {
        // In the whitelist branch the output follows the order of availableCountries rather than
        // the file, and a code listed twice adds its country twice.
        if (availableCountries.size() > 0) {
            for (String availableCountry : availableCountries) {
                for (CountriesItem country : countriesItems) {
                    if (country.getCountryCode().equalsIgnoreCase(availableCountry)) {
                        countryList.add(country);
                    }
                }
            }
        } else if (restrictedCountries.size() > 0) {
            // This branch removes items from the parsed list itself before copying what remains.
            for (int i = 0; i < restrictedCountries.size(); i++) {
                for (int j = 0; j < countriesItems.size(); j++) {
                    if (restrictedCountries.get(i).equalsIgnoreCase(countriesItems.get(j).getCountryCode())) {
                        countriesItems.remove(j);
                    }
                }
            }
            countryList.addAll(countriesItems);
        } else {
            countryList.addAll(countriesItems);
        }
        // The name and dialing-code lists are filled in the same order as countryList, so one index
        // serves all three.
        for (CountriesItem country : sortByDefaultCountry(countryList, countryCode)) {
            countryNameList.add(country.getName());
            dialingCodeList.add(country.getCallingCode());
        }
    }

    /**
     * Reads the whole asset in one read into a buffer sized by available() and decodes it as
     * UTF-8; it returns null on an IOException.
     */
    private String readJSONFromAsset(final Context context) {
        String json;
        try {
            final InputStream is = context.getAssets().open("countries.json");
            final int size = is.available();
            final byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public List<String> getCountryNameList() {
        return countryNameList;
    }

    /**
     * Returns the country at that index, or null when position is negative or not below the list
     * size.
     */
    public CountriesItem returnCountryItemByPosition(int position) {

        for (int i = 0; i < countryList.size(); i++) {
            if (i == position) {
                return countryList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the index of the first case-insensitive code match, or -1. Because of the sort, the
     * default country, if present, is at 0.
     */
    public int getCountryPositionByCountryCode(String countryCode) {
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCountryCode().equalsIgnoreCase(countryCode))
                return i;
        }
        return -1;
    }

}
