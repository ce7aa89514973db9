/*
 * Tournament requests for the list, joining, prizes, leaderboard and top players, each answered as
 * a message on the Handler passed in.
 */
package com.renbevia.fragments.tournament.base;

import android.app.Activity;
import android.os.Handler;

public interface ITournamentBasePresenter {
    void getTournamentList(Activity activity, Handler handler);

    void joinTournament(Activity activity, Handler handler, int tournamentId, int position);

    void getTournamentPrizes(Activity activity, int uid, Handler handler);

    void getTournamentLeaderboard(Activity activity, int uid, Handler handler);

    void getTopPlayerList(Activity activity, String gameId, Handler handler);
}
