package com.renbevia.network.network.swarm.model.authentication.registration;

/**
 * Data of the register_user reply; its callers read nothing from it.
 */
public class RegistrationResponse {
}
