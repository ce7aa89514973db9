/*
 * Shows the user's deposit status entries. onViewCreated only finds the list view. Each onResume
 * sends a GET_DEPOSIT_STATUS packet with empty params through the shared SwarmSocket. The success
 * callback moves to the UI thread and builds a fresh adapter. Both error callbacks are empty, so a
 * failed request leaves the list as it was.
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
import com.renbevia.common.cashier.model.DepositStatus;
import com.renbevia.common.utils.swarmPacket.StatusPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.Command;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

public class DepositStatusFragment extends Fragment {

    private String title;
    /**
     * Found in onViewCreated, which runs before onResume, so it is set by the time a response is
     * handled.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced with a new instance on every successful response.
     */
    private WithdrawStatusAdapter adapter;

    public static DepositStatusFragment newInstance() {
        DepositStatusFragment depositStatusFragment = new DepositStatusFragment();
        depositStatusFragment.setArguments(new Bundle());

        return depositStatusFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from another screen.
        getDepositStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deposit_status, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.withdraw_status_recycler_view);
    }

    public void getDepositStatus() {
        StatusPacket statusPacket = new StatusPacket(Command.GET_DEPOSIT_STATUS);
        // The command takes no filters, so the params object stays empty.
        statusPacket.setParams(new JsonObject());

        SwarmSocket.getInstance().send(statusPacket, new OnEventListener<ResponsePacket<DepositStatus>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(final ResponsePacket<DepositStatus> event) {
                // The response can arrive after the fragment has left its activity; getActivity is
                // then null and the result is dropped.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    // The layout manager and adapter are attached here rather than in
                    // onViewCreated, so the list stays empty until the first answer.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    adapter = new WithdrawStatusAdapter();
                    adapter.setContext(getActivity());
                    // With no deposit status in the response, the adapter is attached without a
                    // list.
                    if (event.getData().getDepositStatus() != null) {
                        adapter.setStatusItemList(event.getData().getDepositStatus().getStatusItemList());
                    }
                    recyclerView.setAdapter(adapter);
                });
            }

            // Errors are ignored: no message is shown and the current list stays.
            @Override
            public void onBackendError(BackendErrorModel error) {}

            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {}
        });
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
