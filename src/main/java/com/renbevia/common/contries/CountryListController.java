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

/**
 * Builds a filtered country list from the bundled countries.json, with the default country first
 * and matching name and dialing-code lists.
 */
public class CountryListController {

    private List<CountriesItem> countyList = new ArrayList<>();
    private List<String> countyNameList = new ArrayList<>();
    private List<String> dialingCodeList = new ArrayList<>();
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Parse or read errors are only printed, leaving all three lists empty.
     */
    public CountryListController(Context context, List<String> regionSettingsList, List<String> currencySettingsList, String countryCode) {
        try {
            Countries data = objectMapper.readValue(readJSONFromAsset(context), Countries.class);
            compareList(data.getCountriesItems(), regionSettingsList, currencySettingsList, countryCode);

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the first item whose code matches countryCode to index 0 and keeps the others in
     * order; with no match the list is returned unchanged.
     */
    private List<CountriesItem> sortByDefaultCountry(List<CountriesItem> countriesItem, String countryCode) {
        for (int i = 0; i < countriesItem.size(); i++) {
            CountriesItem countriesItems = countriesItem.get(i);
            if (countriesItems.getCountyCode().equalsIgnoreCase(countryCode)) {
                countriesItem.remove(i);
                countriesItem.add(countriesItems);
                // moves the default country from the end to the front
                Collections.rotate(countriesItem, 1);
                break;
            }
        }
        return countriesItem;
    }

    /**
     * A non-empty region list acts as a whitelist in region order; otherwise a non-empty currency
     * list removes matching codes; otherwise every country is kept.
     */
    private void compareList(List<CountriesItem> countriesItems, List<String> regionSettings, List<String> currencySettings, String countryCode) {
        if (regionSettings.size() > 0) {
            for (String regionSetting : regionSettings) {
                for (CountriesItem country : countriesItems) {
                    if (country.getCountyCode().equalsIgnoreCase(regionSetting)) {
                        countyList.add(country);
                    }
                }
            }
        } else if (currencySettings.size() > 0) {
            for (int i = 0; i < currencySettings.size(); i++) {
                for (int j = 0; j < countriesItems.size(); j++) {
                    // Removing at j shifts the next item into j, which the loop then skips past.
                    if (currencySettings.get(i).equalsIgnoreCase(countriesItems.get(j).getCountyCode())) {
                        countriesItems.remove(j);
                    }
                }
            }
            countyList.addAll(countriesItems);
        } else {
            countyList.addAll(countriesItems);
        }
        // The name and dialing-code lists are filled in the same order as countyList, so one index
        // serves all three.
        for (CountriesItem countries : sortByDefaultCountry(countyList, countryCode)) {
            countyNameList.add(countries.getName());
            dialingCodeList.add(countries.getCallingCode());
        }
    }

    /**
     * Returns null when the asset cannot be opened or read.
     */
    private String readJSONFromAsset(final Context context) {
        String json;
        try {
            final InputStream is = context.getAssets().open("countries.json");
            // available() is taken as the whole file size, and the file is read with a single read
            // call.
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

    public List<String> getCountyNameList() {
        return countyNameList;
    }

    /**
     * Returns null when position is outside the list.
     */
    public CountriesItem returnCountryItemByPosition(int position) {

        for (int i = 0; i < countyList.size(); i++) {
            if (i == position) {
                return countyList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns -1 when no country matches the code, ignoring case.
     */
    public int getCountryPositionByCountryCode(String countryCode) {
        for (int i = 0; i < countyList.size(); i++) {
            if (countyList.get(i).getCountyCode().equalsIgnoreCase(countryCode))
                return i;
        }
        return -1;
    }

}
