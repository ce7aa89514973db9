/*
 * Declares a model type that carries no fields or methods.
 */
package com.renbevia.network.network.swarm.model.authentication.logout;

public class Logout {
}
