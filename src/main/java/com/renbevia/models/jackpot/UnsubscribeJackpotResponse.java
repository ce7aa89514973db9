package com.renbevia.models.jackpot;

/**
 * The unsubscribe reply carries nothing the app reads.
 */
public class UnsubscribeJackpotResponse {
}
