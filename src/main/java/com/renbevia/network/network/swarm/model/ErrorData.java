/*
 * Declares a model type with no fields or methods.
 */
package com.renbevia.network.network.swarm.model;

public class ErrorData {
}
