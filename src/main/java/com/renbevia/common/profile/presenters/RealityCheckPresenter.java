/*
 * Presents the reality-check screen. It builds the "reality_check" page through
 * RealityCheckPageManager and relays page events to the view listener, like the other profile
 * presenters. It also sends the user's active time over the swarm socket and reports the outcome
 * to the socket listener. Success maps to swarmSuccess, and both error kinds map to
 * swarmBackendError. Each result is dropped silently when no socket listener is set.
 */
package com.renbevia.common.profile.presenters;

import android.content.Context;

import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.managers.RealityCheckPageManager;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.swarmPacket.UpdateUserActiveTimePacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.util.List;

public class RealityCheckPresenter extends BaseProfilePresenter{
    private final String PAGE_NAME_REALITY_CHECK = "reality_check";
    private OnViewChangeListener viewChangeListener;
    private SwarmSocketListener swarmSocketListener;

    public RealityCheckPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener) {
        this.viewChangeListener = viewChangeListener;
        // Used only by updateUserActiveTime, and the page manager never receives it.
        this.swarmSocketListener = swarmSocketListener;
        // Passes this presenter as the page-info listener, whose handlers read viewChangeListener,
        // which is set above.
        pageManager = new RealityCheckPageManager(getCurrentPage(PAGE_NAME_REALITY_CHECK), context, this, pageValidListener, onItemClickListener);
        pageManager.buildPage();
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        if (viewChangeListener != null) {
            // The action-button flag falls back to false when the key is absent.
            viewChangeListener.onViewCreated(getCurrentPage(PAGE_NAME_REALITY_CHECK)
                    .optBoolean(Constants.IS_ACTION_BUTTON_ENABLED, false));
        }
    }

    @Override
    public void onPageChanged(int prevPage, String currentPageName, boolean isLastPage, boolean isUnSeen) {
        if (viewChangeListener != null) {
            viewChangeListener.onPageChangeListener(prevPage, currentPageName, isLastPage, isUnSeen);
        }
    }

    @Override
    public void showError(String error) {
        if (viewChangeListener != null) {
            viewChangeListener.showError(error);
        }
    }

    /**
     * Sends {"active_time": activeTime} in an UpdateUserActiveTimePacket and forwards the value as
     * given, with no range check.
     */
    public void updateUserActiveTime(int activeTime) {
        JsonObject params = new JsonObject();
        params.addProperty("active_time", activeTime);

        UpdateUserActiveTimePacket packet = new UpdateUserActiveTimePacket();
        packet.setParams(params);
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> data) {
                if (swarmSocketListener != null) {
                    swarmSocketListener.swarmSuccess();
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                if (swarmSocketListener != null) {
                    // Socket-level errors also go to swarmBackendError, so the listener receives
                    // both error kinds as a single message string.
                    swarmSocketListener.swarmBackendError(error.getMessage());
                }
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                if (swarmSocketListener != null) {
                    // Backend errors pass the response's result text rather than a message.
                    swarmSocketListener.swarmBackendError(error.getData().getResulText());
                }
            }
        });
    }

}
