package com.renbevia.common.contries.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The geo API's answer for the caller: the ISO code of the country the request came from.
 */
public class CountryDetails {
    /**
     * Null when the answer lacks country_code, so callers must check.
     */
    @SerializedName("country_code")
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
