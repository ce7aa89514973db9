package com.renbevia.models.slider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lobby slider: one widget per slide.
 */
public class SliderItem {

    /**
     * Null, not empty, when the reply has no widgets key.
     */
    @SerializedName("widgets")
    @Expose
    private List<Widget> widgets;

    public List<Widget> getWidgets() {
        return widgets;
    }
}
