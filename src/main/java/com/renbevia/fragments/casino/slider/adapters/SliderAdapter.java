/*
 * Binds lobby slider widgets to image rows, loads each image through GlideUtils with the _6dp
 * dimension in pixels, and on a tap forwards the widget's game id.
 */
package com.renbevia.fragments.casino.slider.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.fragments.listeners.OnSliderGameClickListener;
import com.renbevia.models.slider.SliderItem;
import com.renbevia.models.slider.Widget;
import com.renbevia.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides of the lobby slider; a tap opens the slide's game.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.ViewHolder> {

    private final OnSliderGameClickListener onSliderGameClickListener;
    /**
     * Must stay non-null, since getItemCount calls size() on it; updateSliderItems replaces it
     * with the slider item's widget list.
     */
    private List<Widget> widgets = new ArrayList<>();

    public SliderAdapter(OnSliderGameClickListener onSliderGameClickListener) {
        this.onSliderGameClickListener = onSliderGameClickListener;
    }

    public void updateSliderItems(SliderItem sliderItem) {
        // Keeps the response's list itself, and later binds read their positions from it.
        widgets = sliderItem.getWidgets();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Widget widget = widgets.get(position);
        GlideUtils.setIcon(holder.sliderIv, widget.getImage(),
                holder.itemView.getResources().getDimensionPixelSize(R.dimen._6dp));
        // Captures the widget bound at this moment, so the game id sent belongs to the slide this
        // holder shows after its latest bind.
        holder.itemView.setOnClickListener(v -> onSliderGameClickListener.onSliderGameClicked(widget.getGameId()));
    }

    @Override
    public int getItemCount() {
        return widgets.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sliderIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            sliderIv = itemView.findViewById(R.id.slider_iv);
        }
    }
}
