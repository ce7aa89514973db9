package com.renbevia.common.contries.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One country of the bundled countries.json: ISO code, name and dialling code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountriesItem {

	/**
	 * Parsed with Jackson. The key "code" fills countryCode and "calling_code" fills callingCode,
	 * and unknown keys are skipped.
	 */
	@JsonProperty("code")
	private String countryCode;

	@JsonProperty("name")
	private String name;

	@JsonProperty("calling_code")
	private String callingCode;

	public String getCountryCode() {
		return countryCode;
	}

	public String getName() {
		return name;
	}

	public String getCallingCode() {
		return callingCode;
	}
}
