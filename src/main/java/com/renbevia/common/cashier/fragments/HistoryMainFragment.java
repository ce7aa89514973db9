/*
 * Shows the balance history for a date range with no product filter. onCreate makes the adapter
 * and registers this fragment for item clicks. onViewCreated attaches the adapter and loads a
 * default range that runs from a day offset up to now. The host can later pass a range through
 * setCalendar and reload with invalidateDate. Responses replace the adapter's list on the UI
 * thread and report to an optional SwarmSocketListener. Clicking an item opens a detail dialog
 * built from the item and the layout given through setHistoryDetailJson.
 */
package com.renbevia.common.cashier.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.activities.HistoryActivity;
import com.renbevia.common.cashier.adapters.HistoryMainAdapter;
import com.renbevia.common.cashier.interfaces.HistoryItemClickListener;
import com.renbevia.common.cashier.model.History;
import com.renbevia.common.cashier.model.WithdrawHistory;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.swarmPacket.BalanceHistoryPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMainFragment extends Fragment implements HistoryItemClickListener {

    private String title;
    private HistoryMainAdapter historyMainAdapter;
    /**
     * Both stay null until setCalendar; invalidateDate does nothing while either one is null.
     */
    private Calendar fromDate, toDate;
    /**
     * Optional; when null, success and errors are not reported to anyone.
     */
    private SwarmSocketListener swarmSocketListener;
    /**
     * Describes the detail dialog; item clicks are ignored until it is set.
     */
    private JSONArray historyDetailJson;

    public static HistoryMainFragment newInstance() {
        HistoryMainFragment fragment = new HistoryMainFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyMainAdapter = new HistoryMainAdapter();
        historyMainAdapter.setHistoryItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView historyMainRecyclerView = view.findViewById(R.id.history_main_recycler_view);
        historyMainRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyMainRecyclerView.setAdapter(historyMainAdapter);

        // The first load uses the default range, because no range has been set yet.
        getMainHistory(getFirstHistory());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The start is today shifted by CALENDAR_STARTING_RANGE days at 00:00:00, and the end is now.
     * If the offset were -7 and now were the 15th at 14:30, the range would be the 8th at 00:00:00
     * to the 15th at 14:30.
     */
    private JsonObject getFirstHistory() {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.add(Calendar.DAY_OF_MONTH, HistoryActivity.CALENDAR_STARTING_RANGE);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);

        return getHistoryCallJson(fromCalendar, Calendar.getInstance());
    }

    /**
     * Times are sent as Unix seconds through integer division, so 1000999 ms becomes 1000; only
     * the "where" range is sent, so all products are included.
     */
    private JsonObject getHistoryCallJson(Calendar from, Calendar to) {
        JsonObject where = new JsonObject();
        where.addProperty("from_date", from.getTimeInMillis() / 1000);
        where.addProperty("to_date", to.getTimeInMillis() / 1000);
        JsonObject params = new JsonObject();
        params.add("where", where);

        return params;
    }

    /**
     * Each call sends a new packet, and every success replaces the whole list.
     */
    private void getMainHistory(JsonObject params) {
        BalanceHistoryPacket balanceHistoryPacket = new BalanceHistoryPacket();
        balanceHistoryPacket.setParams(params);
        SwarmSocket.getInstance().send(balanceHistoryPacket, new OnEventListener<ResponsePacket<WithdrawHistory>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(final ResponsePacket<WithdrawHistory> event) {
                // If detached, the result is dropped and swarmSuccess is not called.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    historyMainAdapter.setWithdrawHistoryList(event.getData().getHistory());
                    historyMainAdapter.notifyDataSetChanged();
                    if (swarmSocketListener != null) {
                        swarmSocketListener.swarmSuccess();
                    }
                });
            }

            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                if (swarmSocketListener != null) {
                    swarmSocketListener.swarmBackendError(defaultErrorPacket.getMessage());
                }
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                if (swarmSocketListener != null) {
                    swarmSocketListener.swarmBackendError(error.getData().getDetails());
                }
            }
        });
    }

    /**
     * Only stores the range; the caller must call invalidateDate to fetch it.
     */
    public void setCalendar(Calendar from, Calendar to) {
        fromDate = from;
        toDate = to;
    }

    public void invalidateDate() {
        if (fromDate != null && toDate != null) {
            getMainHistory(getHistoryCallJson(fromDate, toDate));
        }
    }

    public void setSwarmSocketListener(SwarmSocketListener swarmSocketListener) {
        this.swarmSocketListener = swarmSocketListener;
    }

    public void setHistoryDetailJson(JSONArray historyDetailJson) {
        this.historyDetailJson = historyDetailJson;
    }

    @Override
    public void onItemClick(History history) {
        Context context = getContext();
        if (context == null || historyDetailJson == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(history);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Log.d("historyDetail", json);
            DialogUtils.showDynamicInfoDialog(context, "", historyDetailJson, jsonObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
