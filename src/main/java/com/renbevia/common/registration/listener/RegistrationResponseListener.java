package com.renbevia.common.registration.listener;

import com.renbevia.common.registration.model.RegistrationModel;

/**
 * Receives the page configuration; null when the request failed.
 */
public interface RegistrationResponseListener {
    /**
     * Implementers must check for null before reading the registration data.
     */
    void onResponse(RegistrationModel registrationModel);
}
