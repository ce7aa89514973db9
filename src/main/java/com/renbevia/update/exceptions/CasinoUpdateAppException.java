package com.renbevia.update.exceptions;

/**
 * Thrown when the update manager does not get its three URLs.
 */
public class CasinoUpdateAppException extends Exception {
}
