/*
 * Backs the casino main list with exactly three fixed rows: position 0 is the slider, 1 the
 * jackpots and 2 the category games, and each position doubles as its view type. The update
 * methods store data and notify the matching position, and onBindViewHolder rebuilds that row from
 * the stored data. Each slider bind reuses the shared SliderAdapter and PagerSnapHelper but
 * creates a new ZoomLayoutManager and SliderTickListener. The pause, resume, cancel and tick
 * methods forward to the latest tick listener and do nothing before the slider row has been bound
 * with data. The jackpot holder is kept so jackpot updates can refresh its list without a rebind.
 */
package com.renbevia.fragments.casino.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.fragments.casino.listeners.SliderTickListener;
import com.renbevia.fragments.casino.slider.adapters.SliderAdapter;
import com.renbevia.fragments.jackpot.listener.OnJackpotClickListener;
import com.renbevia.fragments.jackpot.manager.JackpotManager;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.fragments.listeners.OnItemClickListener;
import com.renbevia.fragments.listeners.OnSliderGameClickListener;
import com.renbevia.models.CasinoItem;
import com.renbevia.models.slider.SliderItem;
import com.renbevia.utils.views.RecyclerItemOffsetDecoration;
import com.renbevia.utils.views.ZoomLayoutManager;

import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SLIDER = 0;
    private static final int TYPE_JACKPOT = 1;
    private static final int TYPE_CATEGORY_GAMES = 2;
    /**
     * Stays null until updateCategoryGames receives a non-empty list, so the category row can
     * first bind with null.
     */
    private List<CasinoItem> casinoItems;
    /**
     * Holds the last jackpot holder created; updateJackpotItems refreshes through it directly
     * instead of notifying a rebind.
     */
    private JackpotViewHolder jackpotViewHolder;
    /**
     * The slider row is left unfilled until this and its widgets are both non-null.
     */
    private SliderItem sliderItem;
    private View.OnTouchListener onTouchListener;
    private OnSliderGameClickListener onSliderGameClickListener;
    private OnItemClickListener onItemClickListener;
    private OnGameClickListener onGameClickListener;
    private OnJackpotClickListener onJackpotClickListener;
    /**
     * One slider adapter and one snap helper serve the adapter's whole life and are reused on
     * every slider rebind.
     */
    private SliderAdapter sliderAdapter;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Null until the slider row is bound with data, then replaced on each such bind.
     */
    private SliderTickListener sliderTickListener;

    public MainRecyclerViewAdapter(View.OnTouchListener onTouchListener, OnSliderGameClickListener onSliderGameClickListener,
                                   OnItemClickListener onItemClickListener, OnGameClickListener onGameClickListener,
                                   OnJackpotClickListener onJackpotClickListener) {
        this.onTouchListener = onTouchListener;
        this.onSliderGameClickListener = onSliderGameClickListener;
        this.onItemClickListener = onItemClickListener;
        this.onGameClickListener = onGameClickListener;
        this.onJackpotClickListener = onJackpotClickListener;
        this.sliderAdapter = new SliderAdapter(onSliderGameClickListener);
        this.pagerSnapHelper = new PagerSnapHelper();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Since getItemCount is 3 and the view type equals the position, only types 0–2 reach
        // here; the null return is never hit by those.
        switch (viewType) {
            case TYPE_SLIDER:
                return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_games_adapter_view, parent, false));
            case TYPE_JACKPOT:
                jackpotViewHolder = new JackpotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jackpot_adapter_view, parent, false));
                return jackpotViewHolder;
            case TYPE_CATEGORY_GAMES:
                return new CategoryGamesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_games_adapter_view, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_JACKPOT:
                ((JackpotViewHolder) holder).updateJackpotItems();
                break;
            case TYPE_CATEGORY_GAMES:
                updateCasinoItems(casinoItems, (CategoryGamesViewHolder) holder);
                break;
            case TYPE_SLIDER:
                // Without slider data the bind is skipped; updateSlider later notifies position 0
                // so the row binds again.
                if (sliderItem != null && sliderItem.getWidgets() != null) {
                    updateSliderItems(sliderItem, (SliderViewHolder) holder);
                }
                break;
        }
    }

    public void updateSlider(SliderItem sliderItem) {
        this.sliderItem = sliderItem;
        notifyItemChanged(0);
    }

    public void updateJackpotItems() {
        // The jackpot row may not have been created yet
        if (jackpotViewHolder != null) {
            jackpotViewHolder.updateJackpotItems();
        }
    }

    public void updateCategoryGames(List<CasinoItem> casinoItems) {
        // Null or empty lists are ignored, so the categories already shown stay on screen.
        if (casinoItems != null && !casinoItems.isEmpty()) {
            this.casinoItems = casinoItems;
            notifyItemChanged(2);
        }
    }

    private void updateSliderItems(SliderItem sliderItem, SliderViewHolder holder) {
        // Attaching the snap helper again to the same RecyclerView is a no-op in SnapHelper; a
        // different one detaches it from the old view first.
        holder.sliderRv.setAdapter(sliderAdapter);
        holder.sliderRv.setHasFixedSize(true);
        pagerSnapHelper.attachToRecyclerView(holder.sliderRv);
        ZoomLayoutManager zoomLayoutManager = new ZoomLayoutManager(holder.itemView.getContext(),
                RecyclerView.HORIZONTAL,
                false);
        // The new tick listener drives the new layout manager, so later pause and resume calls
        // reach only this latest instance.
        sliderTickListener = new SliderTickListener(zoomLayoutManager, pagerSnapHelper, holder.sliderRv);
        holder.sliderRv.setLayoutManager(zoomLayoutManager);
        sliderAdapter.updateSliderItems(sliderItem);
    }


    private void updateCasinoItems(List<CasinoItem> casinoItems, CategoryGamesViewHolder holder) {
        // A new CategoryGamesAdapter and layout manager are made on each bind, so every
        // notifyItemChanged(2) rebuilds the category list from scratch.
        CategoryGamesAdapter categoryGamesAdapter = new CategoryGamesAdapter(onItemClickListener, onGameClickListener);
        holder.categoryGamesRv.setHasFixedSize(true);
        holder.categoryGamesRv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        holder.categoryGamesRv.setAdapter(categoryGamesAdapter);
        categoryGamesAdapter.updateItems(casinoItems);

    }

    public void pauseSliderTick() {
        // Null before the slider's first data bind, which makes this and the three methods below
        // no-ops until then.
        if (sliderTickListener != null) {
            sliderTickListener.pause();
        }
    }

    public void resumeSliderTick() {
        if (sliderTickListener != null) {
            sliderTickListener.resume();
        }
    }

    public void cancelSliderTick() {
        if (sliderTickListener != null) {
            sliderTickListener.cancel();
        }
    }

    public void onTickSliderTick(int tick) {
        if (sliderTickListener != null) {
            sliderTickListener.onTick(tick);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at three, whatever data has arrived; unfilled rows bind without
        // content.
        return 3;
    }

    // Each position has its own view type: slider, jackpots, category games
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {
        RecyclerView sliderRv;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            sliderRv = itemView.findViewById(R.id.rv_slider);
            // The fragment's touch listener pauses and resumes the slider timer for touches on the
            // slider.
            sliderRv.setOnTouchListener(onTouchListener);
        }
    }

    class JackpotViewHolder extends RecyclerView.ViewHolder {
        private JackpotAdapter jackpotAdapter;

        JackpotViewHolder(@NonNull View itemView) {
            super(itemView);
            RecyclerView jackpotRecyclerView = itemView.findViewById(R.id.rv_jackpot);
            // The jackpot list scrolls horizontally with 8dp offsets on each side, and its own
            // PagerSnapHelper makes it settle one card at a time.
            if (jackpotAdapter == null) {
                jackpotAdapter = new JackpotAdapter(onJackpotClickListener);
                jackpotRecyclerView.addItemDecoration(new RecyclerItemOffsetDecoration(jackpotRecyclerView.getContext(),
                        R.dimen._8dp, R.dimen._8dp, R.dimen._8dp, R.dimen._8dp));
                jackpotRecyclerView.setHasFixedSize(true);
                jackpotRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                jackpotRecyclerView.setAdapter(jackpotAdapter);
                PagerSnapHelper jackpotSnapHelper = new PagerSnapHelper();
                jackpotSnapHelper.attachToRecyclerView(jackpotRecyclerView);

            }
        }

        void updateJackpotItems() {
            // Reads JackpotManager's current list at call time, both on bind and on external
            // jackpot updates.
            jackpotAdapter.updateSubscribedJackpots(JackpotManager.getAsList());
        }
    }

    class CategoryGamesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView categoryGamesRv;

        CategoryGamesViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryGamesRv = itemView.findViewById(R.id.rv_category_games);
        }
    }
}
