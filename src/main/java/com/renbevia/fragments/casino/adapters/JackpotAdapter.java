/*
 * Shows one card per subscribed jackpot, works out each total from its pools at bind time and
 * reports a tap by adapter position.
 */
package com.renbevia.fragments.casino.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.fragments.jackpot.listener.OnJackpotClickListener;
import com.renbevia.models.jackpot.PoolList;
import com.renbevia.models.jackpot.SubscribeJackpotResponse;
import com.renbevia.utils.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per subscribed jackpot (its name and the sum of its pools); a tap opens the jackpot details at that card's tab.
 */
public class JackpotAdapter extends RecyclerView.Adapter<JackpotAdapter.ViewHolder> {

    private final OnJackpotClickListener onJackpotClickListener;
    /**
     * Must stay non-null, because getItemCount calls size() on it directly;
     * updateSubscribedJackpots stores the caller's reference.
     */
    private List<SubscribeJackpotResponse> jackpots = new ArrayList<>();

    public JackpotAdapter(OnJackpotClickListener onJackpotClickListener) {
        this.onJackpotClickListener = onJackpotClickListener;
    }

    public void updateSubscribedJackpots(List<SubscribeJackpotResponse> jackpots) {
        this.jackpots = jackpots;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jackpot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubscribeJackpotResponse jackpot = jackpots.get(position);
        // Summed again on each bind, and a null pool list leaves it at zero; for example, pools of
        // 1200.5 and 300 give 1500.5 before formatting.
        double total = 0;
        if (jackpot.getPoolList() != null) {
            for (PoolList pool : jackpot.getPoolList()) total += pool.getCollectedAmount();
        }
        holder.nameTv.setText(jackpot.getName());
        // The text is the formatted total, then a space, then the jackpot's currency.
        holder.amountTv.setText(StringUtil.numberWithDots(StringUtil.roundNumber(total)).concat(" ").concat(jackpot.getCurrency()));
        // The position is read at tap time, so it follows moves made since binding; it is
        // NO_POSITION (-1) while the holder is being removed.
        holder.itemView.setOnClickListener(v -> onJackpotClickListener.onJackpotClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return jackpots.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, amountTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.jackpot_name_tv);
            amountTv = itemView.findViewById(R.id.jackpot_amount_tv);
        }
    }
}
