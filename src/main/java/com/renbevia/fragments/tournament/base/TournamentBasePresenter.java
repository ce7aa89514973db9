/*
 * Sends tournament requests through the SwarmSocket singleton and reports results to a
 * caller-supplied Handler as messages tagged with numeric codes: 4 after the list is stored, 5
 * after a join, 6 after prizes, 7 after a leaderboard and 11 carrying a game's top players. Each
 * method does nothing unless isConnected(activity) is true. The list, prize and leaderboard
 * responses are written into the tournament manager held by DataController. The prize and
 * leaderboard handlers call getResultItem(uid) and use the returned item without a null check, so
 * the list for that uid is expected to be loaded first. Error callbacks only call their super
 * method, so a failed request posts no message.
 */
package com.renbevia.fragments.tournament.base;

import android.app.Activity;
import android.os.Handler;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.base.BasePresenter;
import com.renbevia.controllers.data.DataController;
import com.renbevia.models.packets.tournament.GetTournamentLeaderboard;
import com.renbevia.models.packets.tournament.GetTournamentListPacket;
import com.renbevia.models.packets.tournament.GetTournamentPrizes;
import com.renbevia.models.packets.tournament.IsTournamentGame;
import com.renbevia.models.packets.tournament.JoinTournamentPacket;
import com.renbevia.models.requests.tournament.DataForTopPlayers;
import com.renbevia.models.requests.tournament.DataTournamentMore;
import com.renbevia.models.requests.tournament.GameId;
import com.renbevia.models.requests.tournament.RequestJoinTournament;
import com.renbevia.models.requests.tournament.ResponseJoinTournament;
import com.renbevia.models.requests.tournament.TournamentId;
import com.renbevia.models.topPlayerModels.DataWebViewTopPlayers;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.packet.Packet;
import com.renbevia.utils.HandlerMessageUtils;

public class TournamentBasePresenter extends BasePresenter implements ITournamentBasePresenter {

    /**
     * One packet object per request kind, kept for the presenter's lifetime and reused. Its params
     * are replaced or updated before each send.
     */
    private Packet<TournamentId> packetTournamentPrizes = new GetTournamentPrizes();
    private Packet<TournamentId> packetTournamentLeaderboard = new GetTournamentLeaderboard();
    private Packet<GameId> packetTopPlayerList = new IsTournamentGame();


    @Override
    public void getTournamentList(Activity activity, Handler handler) {
        if (isConnected(activity)) {
            // Only publishEvent is overridden. Code 4 is sent only when both the data and its
            // result list are non-null.
            SwarmSocket.getInstance().send(new GetTournamentListPacket(), new OnEventListener<ResponsePacket<DataForTopPlayers>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void publishEvent(ResponsePacket<DataForTopPlayers> packet) {
                    DataForTopPlayers data = packet.getData();
                    if (data != null && data.getResult() != null) {
                        DataController.getInstance().getTournamentManager().addAll(data.getResult());
                        // Message 4: the tournament manager holds the new list.
                        handler.sendMessage(HandlerMessageUtils.createMessage(true, 4));
                    }
                }
            });
        }
    }

    @Override
    public void joinTournament(Activity activity, Handler handler, int tournamentId, int position) {
        if (isConnected(activity)) {
            JoinTournamentPacket joinTournamentPacket = new JoinTournamentPacket();
            RequestJoinTournament requestJoinTournament = new RequestJoinTournament();
            requestJoinTournament.setTournamentId(tournamentId);
            joinTournamentPacket.setParams(requestJoinTournament);
            // The response body is never read. Message 5 returns the tournamentId and position
            // given by the caller, so the handler can find the row that was joined.
            SwarmSocket.getInstance().send(joinTournamentPacket, new OnEventListener<ResponsePacket<ResponseJoinTournament>, Object, BackendErrorModel>() {
                @Override
                public void onBackendError(BackendErrorModel errorResult) {
                    super.onBackendError(errorResult);

                }

                @Override
                public void onSwarmError(Object obj) {
                    super.onSwarmError(obj);
                }

                @Override
                public void publishEvent(ResponsePacket<ResponseJoinTournament> packet) {
                    super.publishEvent(packet);
                    handler.sendMessage(HandlerMessageUtils.createMessage(5, tournamentId, position));

                }
            });
        }
    }

    @Override
    public void getTournamentPrizes(Activity activity, int uid, Handler handler) {
        if (isConnected(activity)) {
            // A new TournamentId is attached on each call, overwriting the previous request's id.
            packetTournamentPrizes.setParams(new TournamentId(uid));

            SwarmSocket.getInstance().send(packetTournamentPrizes, new OnEventListener<ResponsePacket<DataTournamentMore>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void onBackendError(BackendErrorModel errorResult) {
                    super.onBackendError(errorResult);

                }

                @Override
                public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                    super.onSwarmError(defaultErrorPacket);
                }

                @Override
                public void publishEvent(ResponsePacket<DataTournamentMore> packet) {
                    super.publishEvent(packet);
                    DataTournamentMore data = packet.getData();
                    if (data != null) {
                        // Copies the prize structure and the top player list from the single
                        // response onto the cached tournament item. Code 6 then carries only a
                        // true flag, and the receiver reads the data from the manager.
                        DataController.getInstance().getTournamentManager().getResultItem(uid).setPrizeStructure(data.getResult().getPrizeStructure());
                        DataController.getInstance().getTournamentManager().getResultItem(uid).setTopPlayerList(data.getResult().getTopPlayerList());
                        handler.sendMessage(HandlerMessageUtils.createMessage(true, 6));
                    }
                }
            });


        }
    }

    @Override
    public void getTournamentLeaderboard(Activity activity, int uid, Handler handler) {


        if (isConnected(activity)) {
            // Guards against the field having been cleared. The params object is created on the
            // first call only, and later calls just change its id. For example, the first call
            // with uid 12 creates TournamentId(12), and a later call with 15 sets that same
            // object's id to 15.
            if (packetTournamentLeaderboard == null) {
                packetTournamentLeaderboard = new GetTournamentLeaderboard();
            }
            if (packetTournamentLeaderboard.getParams() == null) {
                packetTournamentLeaderboard.setParams(new TournamentId(uid));
            }
            if (packetTournamentLeaderboard.getParams().getId() != uid) {
                packetTournamentLeaderboard.getParams().setId(uid);
            }
            // Logs the request, and then whichever callback fires, so a request can be traced to
            // its outcome.
            LogUtils.d("getTournamentLeaderboard request");
            SwarmSocket.getInstance().send(packetTournamentLeaderboard, new OnEventListener<ResponsePacket<DataForTopPlayers>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void onBackendError(BackendErrorModel errorResult) {
                    super.onBackendError(errorResult);
                    LogUtils.d("getTournamentLeaderboard onBackendError");

                }

                @Override
                public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                    super.onSwarmError(defaultErrorPacket);
                    LogUtils.d("getTournamentLeaderboard onSwarmError");

                }

                @Override
                public void publishEvent(ResponsePacket<DataForTopPlayers> packet) {
                    super.publishEvent(packet);
                    LogUtils.d("getTournamentLeaderboard publishEvent");
                    DataForTopPlayers data = packet.getData();
                    // Updates only when the cached item already has a top player list, for example
                    // one set by getTournamentPrizes. The player list and current player from the
                    // first result entry are copied into that existing object, and then code 7 is
                    // posted.
                    if (data != null && activity != null && DataController.getInstance().getTournamentManager().getResultItem(uid).getTopPlayerList() != null) {

                        DataController.getInstance().getTournamentManager().getResultItem(uid).getTopPlayerList().setTopPlayerList(data.getResult().get(0).getTopPlayerList().getTopPlayerList());
                        DataController.getInstance().getTournamentManager().getResultItem(uid).getTopPlayerList().setCurrentPlayer(data.getResult().get(0).getTopPlayerList().getCurrentPlayer());
                        handler.sendMessage(HandlerMessageUtils.createMessage(true, 7));
                    }


                }
            });

        }
    }

    @Override
    public void getTopPlayerList(Activity activity, String gameId, Handler handler) {
        if (isConnected(activity)) {
            int gameIdInt;
            try {
                // The game id arrives as a string. A non-numeric value such as "abc" ends the call
                // with no request and no message.
                gameIdInt = Integer.parseInt(gameId);
            } catch (NumberFormatException e) {
                return;
            }
            packetTopPlayerList.setParams(new GameId(gameIdInt));
            SwarmSocket instance = SwarmSocket.getInstance();
            // Returns quietly if there is no socket instance, so no request is sent and no message
            // is posted.
            if (instance == null) {
                return;
            }

            instance.send(packetTopPlayerList, new OnEventListener<ResponsePacket<DataWebViewTopPlayers>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void onBackendError(BackendErrorModel errorResult) {
                    super.onBackendError(errorResult);

                }

                @Override
                public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                    super.onSwarmError(defaultErrorPacket);

                }

                @Override
                public void publishEvent(ResponsePacket<DataWebViewTopPlayers> packet) {
                    super.publishEvent(packet);

                    // Unlike the other requests, code 11 passes the top player list object itself
                    // as the message payload instead of storing it in DataController.
                    if (packet != null && packet.getData() != null && packet.getData().getTopPlayerList() != null) {
                        handler.sendMessage(HandlerMessageUtils.createMessage(packet.getData().getTopPlayerList(), 11));
                    }
                }
            });


        }
    }


}
