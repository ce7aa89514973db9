package com.renbevia.common.contries.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One country of the bundled countries.json: ISO code, name and dialling code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountriesItem {

	@JsonProperty("code")
	private String countyCode;

	@JsonProperty("name")
	private String name;

	@JsonProperty("calling_code")
	private String callingCode;

	public String getCountyCode() {
		return countyCode;
	}

	public String getName() {
		return name;
	}

	public String getCallingCode() {
		return callingCode;
	}
}
