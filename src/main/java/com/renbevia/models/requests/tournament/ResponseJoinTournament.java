package com.renbevia.models.requests.tournament;

/**
 * Any successful join reply counts; its content is not read.
 */
public class ResponseJoinTournament {
}
