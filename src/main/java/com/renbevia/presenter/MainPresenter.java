/*
 * Drives the main screen: builds tabs through MainInteractor and manages the jackpot feed over the
 * CasinoSocket singleton. The jackpot flow runs connectToJackpot, then getJackpotList, whose reply
 * stores the ids in JackpotManager and triggers subscribeToJackpot and getJackpotPoolMetadata;
 * each of these sends one request per id. Subscription replies update JackpotManager and refresh
 * the view, and unSubscribeToJackpot reuses the request id saved from those replies.
 */
package com.renbevia.presenter;

import android.content.Context;

import com.renbevia.CasinoGameActivity;
import com.renbevia.base.BasePresenter;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.config.ConfigUtil;
import com.renbevia.fragments.jackpot.manager.JackpotManager;
import com.renbevia.models.jackpot.JackpotByGame;
import com.renbevia.models.jackpot.JackpotPoolMetadata;
import com.renbevia.models.jackpot.SubscribeJackpot;
import com.renbevia.models.jackpot.SubscribeJackpotResponse;
import com.renbevia.models.jackpot.UnsubscribeJackpot;
import com.renbevia.models.jackpot.UnsubscribeJackpotResponse;
import com.renbevia.models.packets.jackpot.GetJackpotPoolMetadataPacket;
import com.renbevia.models.packets.jackpot.GetJackpotsPacket;
import com.renbevia.models.packets.jackpot.RequestGetJackpotPoolMetadata;
import com.renbevia.models.packets.jackpot.SubscribeJackpotPacket;
import com.renbevia.models.packets.jackpot.UnsubscribeJackpotPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.CasinoSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.responce.CasinoResponsePacket;
import com.renbevia.seettings.manager.SettingsManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.json.JSONException;

public final class MainPresenter extends BasePresenter implements IMainPresenter {

    private IMainView iMainView;
    private CasinoGameActivity activity;
    private MainInteractor interactor;
    /**
     * Overwritten by every subscription reply, so with several jackpots it holds the id of
     * whichever reply arrived last. It is null until the first reply.
     */
    private String subscribedJackpotRid;

    public MainPresenter(CasinoGameActivity activity, IMainView iMainView) {
        this.activity = activity;
        this.iMainView = iMainView;
        interactor = new MainInteractor(activity);
    }

    @Override
    public void hasTournament() {
        iMainView.hasTournament(interactor.hasTournament());
    }

    @Override
    public void drawTabViewPager(Context context, BottomNavigationView bottomNavigationView) {
        iMainView.drawViewPagerAdapter(interactor.getViewPagerFragments(bottomNavigationView));
    }

    @Override
    public void openLobby() {
        iMainView.openLobby();
    }

    @Override
    public void configureOpenAppInOneClick(CasinoGameActivity activity) {
        // Only logged-out casino users are forced off start-on-click; for logged-in users the
        // stored setting is left unchanged.
        if (!UserCommonManager.isUserLogeIn(activity, UserCommonType.Casino)) {
            SettingsManager.setStartGameOnItemClick(activity, false);
        }
    }

    @Override
    public void connectToJackpot() {

        String host = interactor.getJackpotUrl();

        // A missing jackpot_url makes getJackpotUrl return null, and then no connection is
        // attempted.
        if (host != null && !host.isEmpty()) {
            CasinoSocket.getInstance().setUrl(host).connect();
        }
    }

    @Override
    public void getJackpotList() {
        // Nothing is requested when isConnected(activity) is false.
        if (isConnected(activity)) {
            GetJackpotsPacket packet = new GetJackpotsPacket();
            // Uses the site id from MainInteractor, which is 0 when the config lookup throws.
            packet.setParams(new JackpotByGame(interactor.getSiteId(), 0));
            CasinoSocket.getInstance().sendOnOpen(packet, new OnEventListener<CasinoResponsePacket<List<Long>>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void onBackendError(BackendErrorModel error) {
                    super.onBackendError(error);
                }

                @Override
                public void onSwarmError(DefaultErrorPacket error) {
                    super.onSwarmError(error);
                }

                @Override
                public void publishEvent(CasinoResponsePacket<List<Long>> packet) {
                    List<Long> jackpotIds = packet.getData();
                    // A null or empty id list leaves JackpotManager untouched and starts neither
                    // subscriptions nor metadata requests.
                    if (jackpotIds != null && !jackpotIds.isEmpty()) {
                        JackpotManager.setJackpotIds(jackpotIds);
                        // Both follow-up calls read the ids back from JackpotManager, so the set
                        // on the line above must happen first.
                        subscribeToJackpot();
                        getJackpotPoolMetadata();
                    }
                }
            });
        }
    }

    @Override
    public void subscribeToJackpot() {
        long userId = activity.getCasinoUser().getUserId();
        String currency = interactor.getCurrency();
        List<Long> jackpotIds = JackpotManager.getJackpotIds();
        if (jackpotIds != null && !jackpotIds.isEmpty()) {
            for (int i = 0; i < jackpotIds.size(); i++) {
                SubscribeJackpotPacket packet = new SubscribeJackpotPacket();
                // A userId of 0 selects the SubscribeJackpot form without a user id; any other id
                // is included. For ids [5, 9], two packets go out, each with its own listener.
                packet.setParams((userId==0) ? new SubscribeJackpot(jackpotIds.get(i), currency, 3) :
                        new SubscribeJackpot(jackpotIds.get(i),userId,currency,3));
                CasinoSocket.getInstance().send(packet, new OnEventListener<CasinoResponsePacket<SubscribeJackpotResponse>, DefaultErrorPacket, BackendErrorModel>() {
                    @Override
                    public void publishEvent(CasinoResponsePacket<SubscribeJackpotResponse> packet) {
                        subscribedJackpotRid = packet.getrId();
                        SubscribeJackpotResponse jackpotResponse = packet.getData();
                        if (jackpotResponse != null) {
                            // The view is told to refresh only after JackpotManager holds the new
                            // data; a reply with no data changes nothing.
                            JackpotManager.update(jackpotResponse);
                            iMainView.updateJackpot();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends one unsubscribe packet per stored id, all built with the same subscribedJackpotRid,
     * and calls unSubscribeSuccessed on the view once per successful reply.
     */
    @Override
    public void unSubscribeToJackpot() {
        List<Long> jackpotIds = JackpotManager.getJackpotIds();
        for (int i = 0; i < jackpotIds.size(); i++) {
            UnsubscribeJackpotPacket packet = new UnsubscribeJackpotPacket(subscribedJackpotRid);
            packet.setParams(new UnsubscribeJackpot(jackpotIds.get(i)));

            CasinoSocket.getInstance().send(packet, new OnEventListener<CasinoResponsePacket<UnsubscribeJackpotResponse>, DefaultErrorPacket, BackendErrorModel>() {
                @Override
                public void publishEvent(CasinoResponsePacket<UnsubscribeJackpotResponse> packet) {
                    iMainView.unSubscribeSuccessed();
                }
            });
        }
    }

    @Override
    public void getJackpotPoolMetadata() {
        String currency = interactor.getCurrency();
        // -1 marks a failed site_id lookup and blocks every metadata request below, unlike
        // MainInteractor.getSiteId, which falls back to 0. A non-numeric value throws
        // NumberFormatException, which is not caught.
        int siteId = -1;
        try {
            siteId = Integer.valueOf(ConfigUtil.get("site_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<Long> jackpotIds = JackpotManager.getJackpotIds();
        // One metadata request goes out per jackpot id; nothing is sent when the id list is null
        // or empty.
        if (jackpotIds != null && !jackpotIds.isEmpty() && siteId != -1) {
            for (int i = 0; i < jackpotIds.size(); i++) {
                GetJackpotPoolMetadataPacket packet = new GetJackpotPoolMetadataPacket();
                packet.setParams(new RequestGetJackpotPoolMetadata(jackpotIds.get(i), currency, siteId));

                CasinoSocket.getInstance().send(packet, new OnEventListener<CasinoResponsePacket<List<JackpotPoolMetadata>>, DefaultErrorPacket, BackendErrorModel>() {
                    @Override
                    public void publishEvent(CasinoResponsePacket<List<JackpotPoolMetadata>> packet) {
                        super.publishEvent(packet);
                        // Each reply's list is handed to JackpotManager, so with 3 ids this runs
                        // up to 3 times.
                        JackpotManager.addJackpotPoolMetadataList(packet.getData());
                    }
                });
            }
        }
    }

}
