/*
 * Vertical LinearLayout base for profile fields: subclasses add their children and report a value,
 * and the base alone gives an empty string as input.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.renbevia.common.R;

import io.reactivex.Observable;

public class BaseView extends LinearLayout {
    protected Observable<Boolean> isFieldValid;

    public BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void createView() {
        // getDimension yields pixels as a float, and the cast truncates it.
        int padding = (int) getResources().getDimension(R.dimen.profile_view_padding);
        setPadding(padding, padding, padding, padding);
    }

    public Object getInputText() {
        return "";
    }
}
