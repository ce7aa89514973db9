/*
 * Callback pair for registration: a no-argument notice and a handler that receives the
 * RegistrationResponse.
 */
package com.renbevia.common.registration.listener;

import com.renbevia.network.network.swarm.model.authentication.registration.RegistrationResponse;

public interface RegistrationDoneListener {
    void onRequestSendListener();
    void registrationDoneListener(RegistrationResponse registrationResponse);
}
