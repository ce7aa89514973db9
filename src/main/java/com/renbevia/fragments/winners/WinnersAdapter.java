/*
 * Binds a list of win records to RecyclerView rows. setItems swaps in a new list and redraws all
 * rows. Each row shows the game name, the player name, the amount followed by its currency id, and
 * the formatted time.
 */
package com.renbevia.fragments.winners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.models.winners.Winners;
import com.renbevia.utils.DateParser;
import com.renbevia.utils.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WinnersAdapter extends RecyclerView.Adapter<WinnersAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first setItems call.
     */
    private List<Winners> items = new ArrayList<>();

    public void setItems(List<Winners> items) {
        // Keeps the caller's list itself, not a copy; later changes to that list show only after
        // another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Winners winner = items.get(position);
        holder.game.setText(winner.getGameName());
        holder.player.setText(winner.getPlayerUserName());
        // The amount is rounded first, then formatted by numberWithDots, then a space and the
        // currency id are appended.
        holder.amount.setText(StringUtil.numberWithDots(StringUtil.roundNumber(winner.getWinAmount()))
                .concat(" ").concat(winner.getCurrencyId()));
        holder.time.setText(DateParser.dateFormatter(winner.getTime(), true));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four text views once per inflated row; onBindViewHolder reuses them on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView game, player, amount, time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            game = itemView.findViewById(R.id.winner_game);
            player = itemView.findViewById(R.id.winner_player);
            amount = itemView.findViewById(R.id.winner_amount);
            time = itemView.findViewById(R.id.winner_time);
        }
    }
}
