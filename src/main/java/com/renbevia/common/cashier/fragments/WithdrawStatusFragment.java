/*
 * Lists the status of the user's withdrawal requests. The adapter is created in onCreate and
 * attached to the RecyclerView in onViewCreated. Every onResume refills it by sending a
 * GET_WITHDRAW_STATUS packet with empty parameters over the shared Swarm socket. The reply is
 * moved onto the UI thread before the adapter is touched, and both error callbacks are empty, so a
 * failed request keeps the last list on screen.
 */
package com.renbevia.common.cashier.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.adapters.WithdrawStatusAdapter;
import com.renbevia.common.cashier.model.WithdrawStatus;
import com.renbevia.common.utils.swarmPacket.StatusPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

public class WithdrawStatusFragment extends Fragment {
    private WithdrawStatusAdapter adapter;
    private String title;

    public static WithdrawStatusFragment newInstance() {
        WithdrawStatusFragment fragment = new WithdrawStatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new WithdrawStatusAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWithdrawStatus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView withdrawStatusRecyclerView = view.findViewById(R.id.withdraw_status_recycler_view);
        withdrawStatusRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawStatusRecyclerView.setAdapter(adapter);
    }

    /**
     * Public, so a holder of the fragment can also trigger a refresh outside onResume. An empty
     * params object is sent, so the request carries no filters.
     */
    public void getWithdrawStatus() {
        StatusPacket packet = new StatusPacket(Command.GET_WITHDRAW_STATUS);
        packet.setParams(new JsonObject());
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<WithdrawStatus>, DefaultErrorPacket, BackendErrorModel>() {

            @Override
            public void publishEvent(ResponsePacket<WithdrawStatus> response) {
                // The reply can arrive after the fragment has been detached, when getActivity
                // returns null. Returning early drops the response instead of posting work to a
                // missing activity.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A RecyclerView adapter must be changed on the main thread, and publishEvent is
                // not assumed to run there, so the update is posted through the activity.
                activity.runOnUiThread(() -> {
                    adapter.setContext(getActivity());
                    // Replaces the whole list with the one nested under data and then
                    // withdrawStatus in the response.
                    adapter.setStatusItemList(response.getData().getWithdrawStatus().getStatusItemList());
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
            }
        });
    }

    /**
     * This class never reads title itself; it is only kept for whoever holds the fragment.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
