/*
 * Presenter that adds nothing of its own; its constructor forwards the listeners to the parent
 * with a fixed page key, so behaviour comes from the parent and only the configuration page
 * differs.
 */
package com.renbevia.common.profile.presenters;

import android.content.Context;

import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.PageValidListener;

/**
 * Same form and request as self-exclusion, built from the "time_out" page.
 */
public class TimeOutPresenter extends SelfExclusionPresenter {
    public TimeOutPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, LoaderStartStopListener loaderStartStopListener) {
        // The parent takes its arguments in a different order, with the page key last.
        super(context, viewChangeListener, onItemClickListener, swarmSocketListener, loaderStartStopListener, "time_out");
    }
}
