/*
 * A Jackson binding for the root of countries.json, whose countries array becomes the item list
 * and whose other keys are skipped.
 */
package com.renbevia.common.contries.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are ignored, so extra top-level fields in the asset do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Countries{

	@JsonProperty("countries")
	private List<CountriesItem> countriesItems;

	public void setCountriesItems(List<CountriesItem> countriesItems){
		this.countriesItems = countriesItems;
	}

	public List<CountriesItem> getCountriesItems(){
		return countriesItems;
	}

	@Override
 	public String toString(){
		return 
			"Countries{" + 
			"countries = '" + countriesItems + '\'' + 
			"}";
		}
}
