/*
 * Lets a subclass choose the window background: a colour resource, an animated view inserted
 * behind the content, or a portrait and landscape image pair loaded with Glide. Once URLs are set,
 * each handled configuration change reloads the image for the new orientation, until
 * clearBackgroundCaches drops them.
 */
package com.b.betcobasemodule;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renbevia.R;
import com.renbevia.common.backgroundView.CasinoBackgroundView;

/**
 * Draws the window background: a plain colour, the animated figures, or images from URLs by
 * orientation.
 */
public class BetCoBackgroundActivity extends BetCoSnackBarActivity {

    /**
     * Null until setBackgroundImageUrls runs; onConfigurationChanged checks only this URL.
     */
    private String portraitUrl;
    private String landscapeUrl;
    private CasinoBackgroundView animationView;

    public void setBackgroundImageUrls(String portraitUrl, String landscapeUrl) {
        this.portraitUrl = portraitUrl;
        this.landscapeUrl = landscapeUrl;
        loadBackgroundImage();
    }

    private void loadBackgroundImage() {
        // Only ORIENTATION_LANDSCAPE picks landscapeUrl; portrait and undefined both use
        // portraitUrl.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Glide.with(this).load(landscape ? landscapeUrl : portraitUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getWindow().setBackgroundDrawable(resource);
            }

            // Nothing is done on clear, so the window keeps the last drawable it was given.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles the change itself rather than being recreated.
        if (portraitUrl != null) loadBackgroundImage();
    }

    public void clearBackgroundCaches() {
        // Stops further reloads; the drawable already on the window stays.
        portraitUrl = null;
        landscapeUrl = null;
    }

    public void defaultBackgroundAnimation() {
        // The view is created once, and index 0 places it beneath the existing content children.
        if (animationView == null) {
            animationView = new CasinoBackgroundView(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(animationView, 0);
        }
    }

    public void defaultBackgroundColor() {
        getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
    }
}
