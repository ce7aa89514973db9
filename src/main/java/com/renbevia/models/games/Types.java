/*
 * Three int mode flags that Gson fills from a game's "types" object, stored as columns of the
 * GameItem row.
 */
package com.renbevia.models.games;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Play modes of a game; a mode is available when its value is 1.
 */
public class Types implements Serializable {

    /**
     * A missing key leaves 0, so that mode counts as unavailable.
     */
    @SerializedName("real_mode")
    @Expose
    private int realMode;
    @SerializedName("fun_mode")
    @Expose
    private int funMode;
    @SerializedName("view_mode")
    @Expose
    private int viewMode;

    public int getRealMode() {
        return realMode;
    }

    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }

    public int getFunMode() {
        return funMode;
    }

    public void setFunMode(int funMode) {
        this.funMode = funMode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }
}
