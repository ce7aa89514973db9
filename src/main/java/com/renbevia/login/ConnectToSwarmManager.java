/*
 * Opens a swarm session. It builds a session request from the configured site id, the given
 * language, the configured source and the device id. It connects the shared SwarmSocket to the
 * configured websocket URL and sends the packet once the socket opens. The reply reaches the
 * watcher in one of two ways. A reply with data passes on its session id and the unchanged
 * mustRecreate flag. Swarm errors, backend errors and replies without data all report
 * onConnectToSwarmError. All the work starts in the constructor, and the object itself is not
 * kept.
 */
package com.renbevia.login;

import com.renbevia.config.ConfigUtil;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.session.RequestSession;
import com.renbevia.network.network.swarm.model.session.Session;
import com.renbevia.network.network.swarm.model.session.SessionPacket;

import org.json.JSONException;

final class ConnectToSwarmManager {

    ConnectToSwarmManager(IConnectToSwarmWatcher watcher, String language, boolean mustRecreate, String deviceId) {

        SessionPacket packet = new SessionPacket();
        // If a config read throws, the error is discarded and the packet is sent without params.
        try {
            packet.setParams(new RequestSession(Integer.parseInt(ConfigUtil.get("site_id")), language, ConfigUtil.get("source"),deviceId));
        } catch (JSONException e) {
            e.getMessage();
        }

        try {
            // If the URL cannot be read, connect is skipped, but the send below is still queued
            // for when the socket opens.
            SwarmSocket.getInstance().setUrl(ConfigUtil.get("swarm_websocket_url")).connect();
        } catch (JSONException e) {
            e.getMessage();
        }

        SwarmSocket.getInstance().sendOnOpen(packet, new OnEventListener<ResponsePacket<Session>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<Session> packet) {
                // A reply without data gives no session, so it is reported like an error.
                if (packet.getData() == null) {
                    watcher.onConnectToSwarmError();
                    return;
                }
                // The flag is passed back unchanged so the caller still has it when this reply
                // arrives asynchronously.
                watcher.onSwarmConnected(packet.getData().getsId(), mustRecreate);
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                watcher.onConnectToSwarmError();
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                watcher.onConnectToSwarmError();
            }
        });
    }
}
