/*
 * Shows win records in a RecyclerView under a TabLayout with two tabs. Choosing a tab sends a
 * WinnersPacket over the shared SwarmSocket with either the last-wins or the big-wins command. The
 * response list replaces the adapter's items on the UI thread. onCreateView requests the first
 * list itself, because selecting a tab is the only other thing that sends a request.
 */
package com.renbevia.fragments.winners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renbevia.R;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.models.CasinoCommand;
import com.renbevia.models.packets.winners.WinnersPacket;
import com.renbevia.models.winners.Winners;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;

import java.util.List;

/**
 * Winners tab: tab 0 the last wins, tab 1 the big wins, loaded each time a tab is chosen.
 */
public final class WinnersCasinoBaseFragment extends CasinoBaseFragment {
    /**
     * A new adapter is made with each view; the response lambda reads this field when it runs, so
     * it fills whichever adapter is current.
     */
    private WinnersAdapter adapter;

    public static WinnersCasinoBaseFragment newInstance() {
        return new WinnersCasinoBaseFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winners, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.winners_rv);
        adapter = new WinnersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getBetActivity()));
        recyclerView.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.winners_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.winners_last));
        tabs.addTab(tabs.newTab().setText(R.string.winners_big));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to the last-wins command; any other position maps to the
                // big-wins command.
                getWinners(tab.getPosition() == 0 ? CasinoCommand.GET_WINNERS_LIST : CasinoCommand.GET_WINNERS_BIG_LIST);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected does not reload its list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first added tab was selected before the listener existed, so its list is requested
        // here.
        getWinners(CasinoCommand.GET_WINNERS_LIST);
        return view;
    }

    private void getWinners(CasinoCommand command) {
        SwarmSocket.getInstance().send(new WinnersPacket(command), new OnEventListener<ResponsePacket<List<Winners>>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<List<Winners>> packet) {
                // Null data keeps the current rows. A null activity means the fragment is no
                // longer attached, so the response is dropped.
                if (packet.getData() != null && getActivity() != null) {
                    // The socket callback may come in off the main thread, and adapter changes
                    // must run on it.
                    getActivity().runOnUiThread(() -> adapter.setItems(packet.getData()));
                }
            }
        });
    }
}
