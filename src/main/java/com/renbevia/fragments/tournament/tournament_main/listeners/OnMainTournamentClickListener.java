package com.renbevia.fragments.tournament.tournament_main.listeners;

import com.renbevia.models.requests.tournament.ResultItem;

/**
 * adapterPosition is the row at tap time, or -1 if that row has gone.
 */
public interface OnMainTournamentClickListener {
    void onMoreClicked(ResultItem result, int adapterPosition, int tournamentId);

    void onJoinTournamentClicked(int tournamentId, int adapterPosition);
}
