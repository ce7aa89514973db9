/*
 * Gson model of the page configuration: registration_data wraps a pages array of PageDto.
 */
package com.renbevia.common.registration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Page configuration served for the login and registration screens.
 */
public class RegistrationModel {
    @SerializedName("registration_data")
    private RegistrationData registrationData;

    public RegistrationData getRegistrationData() {
        return registrationData;
    }

    /**
     * Nested to mirror the JSON nesting; either level may be null if its key is absent.
     */
    public static class RegistrationData {
        @SerializedName("pages")
        private List<PageDto> pageDtos;

        public List<PageDto> getPageDtos() {
            return pageDtos;
        }
    }
}
