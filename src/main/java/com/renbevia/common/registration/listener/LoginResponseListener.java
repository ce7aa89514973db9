/*
 * Callback pair for a login call: a no-argument notice and a handler that receives the
 * LoginResponse.
 */
package com.renbevia.common.registration.listener;

import com.renbevia.network.network.swarm.model.authentication.login.LoginResponse;

public interface LoginResponseListener {

    void loginOnRequestSendListener();

    void loginResponseListener(LoginResponse loginResponse);
}
