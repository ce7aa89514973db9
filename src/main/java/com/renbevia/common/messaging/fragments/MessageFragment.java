/*
 * Lists the messages of one type in a RecyclerView and opens a details screen when one is tapped.
 * Each time the fragment resumes it sends a message request over the shared socket, filtered by
 * its type. The reply callback hands the result to the UI thread, where the adapter's list is
 * replaced and redrawn. A tap passes the adapter's whole list, the tapped position and the type to
 * MessageDetailsActivity. A flag blocks further taps for 500 ms after each open.
 */
package com.renbevia.common.messaging.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.messaging.activities.MessageDetailsActivity;
import com.renbevia.common.messaging.adapter.MessageAdapter;
import com.renbevia.common.messaging.listeners.MessageItemClickListener;
import com.renbevia.common.messaging.model.MessageItem;
import com.renbevia.common.messaging.model.Messages;
import com.renbevia.common.utils.swarmPacket.MessagePacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements MessageItemClickListener {

    private String title;
    private MessageAdapter messageAdapter;
    /**
     * Stays -1 unless setType is called before the first request, and is sent in the filter as is.
     */
    private int type = -1;
    /**
     * Volatile because the reset to true happens on a helper thread, while taps read the flag on
     * the main thread.
     */
    private volatile boolean canOpenMsg = true;

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not once, reloads the list when the user comes back from the
        // details screen.
        getMessages();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before any view exists, so it outlives view re-creation and
        // keeps its items when onViewCreated attaches it again.
        messageAdapter = new MessageAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_message_inbox, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView messageListRecyclerView = view.findViewById(R.id.message_inbox_recycler_view);
        messageListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageListRecyclerView.setAdapter(messageAdapter);
    }

    public void getMessages() {

        // The request filter is {"where": {"type": type}}; with the default it is {"where":
        // {"type": -1}}.
        JsonObject where = new JsonObject();
        where.addProperty("type", type);

        JsonObject params = new JsonObject();
        params.add("where", where);

        MessagePacket messagePacket = new MessagePacket();
        messagePacket.setParams(params);
        SwarmSocket.getInstance().send(messagePacket, new OnEventListener<ResponsePacket<Messages>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<Messages> response) {
                // A reply can arrive after the fragment has left its activity; getActivity is then
                // null and the reply is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The adapter is changed only on the UI thread, because RecyclerView data must not
                // change off that thread.
                activity.runOnUiThread(() -> {
                    // The reply replaces the whole list, so each response shows only its own
                    // messages.
                    messageAdapter.setMessageItemList(response.getData().getMessages());
                    messageAdapter.notifyDataSetChanged();
                });
            }

            // Backend errors leave the current list shown.
            @Override
            public void onBackendError(BackendErrorModel errorBackend) {

            }

            // Socket-level errors are likewise ignored, and the list keeps its last data.
            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {

            }
        });
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void messageItemClicked(int itemPosition, List<MessageItem> items) {
        // A second tap within 500 ms of the first sees false and does nothing, so a quick double
        // tap opens the details screen once.
        if (canOpenMsg) {
            canOpenMsg = false;

            Intent messageDetailsIntent = new Intent(getActivity(), MessageDetailsActivity.class);
            // The list must be an ArrayList of Parcelable items; any other list type fails this
            // cast.
            messageDetailsIntent.putParcelableArrayListExtra("messageItemList", (ArrayList<? extends Parcelable>) items);
            messageDetailsIntent.putExtra("messageItemSelectedPosition", itemPosition);
            messageDetailsIntent.putExtra("messageItemType", getType());
            startActivity(messageDetailsIntent);

            // The flag is reset only after startActivity has been called, so the block covers the
            // launch.
            changeOpenMsgState();
        }
    }

    /**
     * Starts a thread with its own Looper just to post the 500 ms reset; the reset quits that
     * Looper, so the thread ends.
     */
    private void changeOpenMsgState() {
        new Thread(() -> {
            Looper.prepare();
            new Handler().postDelayed(() -> {
                canOpenMsg = true;
                Looper.myLooper().quit();
            }, 500);
            Looper.loop();
        }).start();
    }

    private void changeOpenMsgState(Boolean[] canOpenMsg) {
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            canOpenMsg[0] = true;
        }).start();
    }
}
