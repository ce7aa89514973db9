/*
 * Binds each ResultItem to a tournament row with its name, date range, prize fund, registration
 * amount, a join button and a favourite star. Join and more taps go to
 * OnMainTournamentClickListener. The star adds or removes favourites through the owning
 * CasinoBaseFragment, or through the delete listener when one is given. drawJoinState is static,
 * so TournamentMoreFragment draws its join button by the same rules. addItems, clearItems and
 * removeItem change the items list in place, each followed by the matching notify call.
 */
package com.renbevia.fragments.tournament.tournament_main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.listeners.OnFavoriteItemDeleteListener;
import com.renbevia.fragments.tournament.tournament_main.listeners.OnMainTournamentClickListener;
import com.renbevia.models.requests.tournament.ResultItem;
import com.renbevia.utils.DateParser;
import com.renbevia.utils.string.StringUtil;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;

import java.util.List;

/**
 * Tournament rows with join, more and favourite. With a delete listener (favourite lists) an
 * unchecked star removes the row through it.
 */
public class TournamentMainAdapter extends RecyclerView.Adapter<TournamentMainAdapter.ViewHolder> {
    private List<ResultItem> items;
    private OnMainTournamentClickListener listener;
    private OnFavoriteItemDeleteListener deleteListener;
    private CasinoBaseFragment fragment;

    public TournamentMainAdapter(List<ResultItem> items, OnMainTournamentClickListener listener,
                                 OnFavoriteItemDeleteListener deleteListener, CasinoBaseFragment fragment) {
        this.items = items;
        this.listener = listener;
        this.deleteListener = deleteListener;
        this.fragment = fragment;
    }

    /**
     * A joined tournament shows COMPLETE; otherwise the button shows the item's state.
     */
    public static void drawJoinState(Button button, ResultItem item) {
        // isParticipated takes priority over the stored state, so a joined tournament shows as
        // COMPLETE even if its state is still DEFAULT or PROGRESS.
        BetCoCircularIndicatorButton.State state = item.isParticipated() ? BetCoCircularIndicatorButton.State.COMPLETE : item.getState();
        // DEFAULT shows the join text, PROGRESS shows the joining text, and COMPLETE or any other
        // state shows the joined text.
        button.setText(state == BetCoCircularIndicatorButton.State.DEFAULT ? R.string.tournament_join
                : state == BetCoCircularIndicatorButton.State.PROGRESS ? R.string.tournament_joining : R.string.tournament_joined);
        // Only DEFAULT leaves the button enabled, so it cannot be tapped during PROGRESS or after
        // joining.
        button.setEnabled(state == BetCoCircularIndicatorButton.State.DEFAULT);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResultItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.dates.setText(DateParser.dateFormatter(item.getStartDate(), true).concat(" - ")
                .concat(DateParser.dateFormatter(item.getEndDate(), true)));
        holder.prizeFund.setText(holder.itemView.getContext().getString(R.string.tournament_prize_fund,
                StringUtil.numberWithDots(StringUtil.roundNumber(item.getPrizeFund()))));
        holder.registration.setText(holder.itemView.getContext().getString(R.string.tournament_registration,
                StringUtil.numberWithDots(StringUtil.roundNumber(item.getRegistrationAmount()))));
        drawJoinState(holder.join, item);
        // getAdapterPosition is read at tap time instead of capturing position, so after a row
        // above is removed the tap still reports the row's current index.
        holder.join.setOnClickListener(v -> listener.onJoinTournamentClicked(item.getId(), holder.getAdapterPosition()));
        holder.more.setOnClickListener(v -> listener.onMoreClicked(item, holder.getAdapterPosition(), item.getId()));
        // The star is checked when isFavoriteTournament returns non-null for this id.
        holder.favorite.setChecked(fragment.isFavoriteTournament(item.getId()) != null);
        holder.favorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A recycled holder still carries its previous listener when setChecked runs above,
            // and isPressed is false for such programmatic changes, so only a user's tap adds or
            // removes a favourite.
            if (!buttonView.isPressed())
                return;
            // Checking the star adds the favourite. Unchecking goes to the delete listener when
            // one is set, which on the favourite page also removes the row; otherwise it only
            // removes the favourite.
            if (isChecked)
                fragment.addTournamentItemToFavorite(item);
            else if (deleteListener != null)
                deleteListener.onFavoriteItemDeleteClicked(item, holder.getAdapterPosition());
            else
                fragment.removeTournamentItemFromFavorite(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<ResultItem> newItems) {
        // The old size is where the new rows start, so 3 rows plus 5 new ones gives an insert of 5
        // at position 3.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * A full refresh is signalled because every row is gone.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(ResultItem item, int position) {
        // The item is removed by equality but the notification uses the caller's position, so that
        // position must be the item's index or the rows shown fall out of line.
        items.remove(item);
        notifyItemRemoved(position);
    }

    /**
     * Looks up each row's views once, when the row is created, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, dates, prizeFund, registration;
        Button join, more;
        CheckBox favorite;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tournament_name);
            dates = itemView.findViewById(R.id.tournament_dates);
            prizeFund = itemView.findViewById(R.id.tournament_prize_fund);
            registration = itemView.findViewById(R.id.tournament_registration);
            join = itemView.findViewById(R.id.tournament_join);
            more = itemView.findViewById(R.id.tournament_more);
            favorite = itemView.findViewById(R.id.tournament_favorite);
        }
    }
}
