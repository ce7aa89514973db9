/*
 * Keeps its own copy of the game list and binds each item to a card showing name, icon and an
 * optional delete button. The layout is chosen for the whole adapter, not per item: every position
 * reports type 1 when itemType equals LAND, otherwise 0. notifyWhenRotateScreen changes itemType
 * and rebinds everything. Clicks go to the game listener, and delete clicks pass the item and its
 * current position to the delete listener.
 */
package com.renbevia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.fragments.listeners.OnFavoriteItemDeleteListener;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.models.games.GameItem;
import com.renbevia.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Game cards for the grids and the lobby rows. itemType "search_more_favorite_land" or
 * "search_more_favorite_port" picks the card layout; a delete listener shows a remove button on
 * each card.
 */
public class GameRecyclerViewAdapter extends RecyclerView.Adapter<GameRecyclerViewAdapter.ViewHolder> {

    private static final String LAND = "search_more_favorite_land";
    private final List<GameItem> gameItems;
    private final boolean isFixedWidth;
    private final OnGameClickListener onGameClickListener;
    private final OnFavoriteItemDeleteListener onFavoriteItemDeleteListener;
    private String itemType;

    /**
     * Starts empty and without a delete listener, so every delete button is hidden.
     */
    public GameRecyclerViewAdapter(String itemType, boolean isFixedWidth, OnGameClickListener onGameClickListener) {
        this(new ArrayList<>(), itemType, isFixedWidth, onGameClickListener, null);
    }

    /**
     * isFixedWidth gives the cards a fixed width, for a horizontal list.
     */
    public GameRecyclerViewAdapter(List<GameItem> gameItems, String itemType, boolean isFixedWidth,
                                   OnGameClickListener onGameClickListener,
                                   OnFavoriteItemDeleteListener onFavoriteItemDeleteListener) {
        // Copying means later changes to the caller's list do not reach the adapter.
        this.gameItems = new ArrayList<>(gameItems);
        this.itemType = itemType;
        this.isFixedWidth = isFixedWidth;
        this.onGameClickListener = onGameClickListener;
        this.onFavoriteItemDeleteListener = onFavoriteItemDeleteListener;
    }

    public void addItems(List<GameItem> items) {
        int start = gameItems.size();
        gameItems.addAll(items);
        // With 3 items present, adding 2 notifies an insertion at positions 3 and 4.
        notifyItemRangeInserted(start, items.size());
    }

    public void clearItems() {
        gameItems.clear();
        notifyDataSetChanged();
    }

    public void removeItem(GameItem gameItem, int position) {
        // Removes the first item equal to gameItem but notifies the given position, so the caller
        // must pass the position that item had.
        gameItems.remove(gameItem);
        notifyItemRemoved(position);
    }

    /**
     * A new itemType changes the view type of every position, and the full refresh makes
     * RecyclerView build holders with the other layout.
     */
    public void notifyWhenRotateScreen(String itemType) {
        this.itemType = itemType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the constant makes a null itemType give type 0.
        return LAND.equals(itemType) ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1
                ? R.layout.search_more_favorite_land : R.layout.search_more_favorite_port, parent, false);
        if (isFixedWidth) {
            // Replaces the width the layout declared; the params exist because inflation was given
            // the parent.
            view.getLayoutParams().width = parent.getResources().getDimensionPixelSize(R.dimen.game_item_width);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameItem gameItem = gameItems.get(position);
        holder.nameTv.setText(gameItem.getName());
        GlideUtils.setIcon(holder.iconIv, gameItem.getIcon1(),
                holder.itemView.getResources().getDimensionPixelSize(R.dimen._6dp));
        holder.itemView.setOnClickListener(v -> onGameClickListener.onGameClicked(gameItem));
        // Both branches set visibility explicitly, so a recycled holder never keeps an earlier
        // state.
        if (onFavoriteItemDeleteListener == null) {
            holder.deleteIv.setVisibility(View.GONE);
        } else {
            holder.deleteIv.setVisibility(View.VISIBLE);
            // The position is read at click time, so it stays right after earlier removals have
            // shifted items; it can be RecyclerView.NO_POSITION during a layout change.
            holder.deleteIv.setOnClickListener(v ->
                    onFavoriteItemDeleteListener.onFavoriteItemDeleteClicked(gameItem, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return gameItems.size();
    }

    /**
     * Looks the three views up once per holder, so both card layouts must contain all three ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        ImageView deleteIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.game_icon_iv);
            nameTv = itemView.findViewById(R.id.game_name_tv);
            deleteIv = itemView.findViewById(R.id.game_delete_iv);
        }
    }
}
