/*
 * Shows a list of CasinoItem rows. Each bind builds a fresh inner adapter for that row's games,
 * wires the "more" link to the item-click listener and sends game taps to the game-click listener.
 */
package com.renbevia.fragments.casino.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.adapters.GameRecyclerViewAdapter;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.fragments.listeners.OnItemClickListener;
import com.renbevia.models.CasinoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per category: its title, a "more" link and its games in a horizontal list.
 */
public class CategoryGamesAdapter extends RecyclerView.Adapter<CategoryGamesAdapter.ViewHolder> {

    private final OnItemClickListener onItemClickListener;
    private final OnGameClickListener onGameClickListener;
    /**
     * Starts empty, and updateItems may replace it with null, which getItemCount treats as zero
     * rows.
     */
    private List<CasinoItem> casinoItems = new ArrayList<>();

    public CategoryGamesAdapter(OnItemClickListener onItemClickListener, OnGameClickListener onGameClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.onGameClickListener = onGameClickListener;
    }

    /**
     * Keeps the caller's list reference itself and redraws every row.
     */
    public void updateItems(List<CasinoItem> casinoItems) {
        this.casinoItems = casinoItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_games, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CasinoItem casinoItem = casinoItems.get(position);
        holder.titleTv.setText(casinoItem.getCategory().getTitle());
        // Set again on every bind, so a recycled holder reports the item it currently shows.
        holder.moreTv.setOnClickListener(v -> onItemClickListener.onMoreClicked(casinoItem));
        // A new inner adapter is made on each bind, with the same key FavoriteFragment picks in
        // portrait, whatever the orientation; only the adapter changes, since the layout manager
        // stays.
        holder.gamesRv.setAdapter(new GameRecyclerViewAdapter(casinoItem.getBaseGameItem().getGameItems(),
                "search_more_favorite_port", true, onGameClickListener, null));
    }

    @Override
    public int getItemCount() {
        // Guards against null because updateItems accepts any list reference.
        return casinoItems == null ? 0 : casinoItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView moreTv;
        RecyclerView gamesRv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.category_title_tv);
            moreTv = itemView.findViewById(R.id.category_more_tv);
            gamesRv = itemView.findViewById(R.id.category_games_rv);
            // Set once per holder, because the holder is reused across rows while its inner
            // adapter is replaced on each bind.
            gamesRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
