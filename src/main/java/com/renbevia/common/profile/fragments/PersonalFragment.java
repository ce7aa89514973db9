/*
 * Fragment that inflates its page and places into main_container a LinearLayout handed in
 * beforehand through setLayout; the title is only stored for the caller to read. The layout
 * outlives the fragment's view, so the same instance is moved into each newly created view.
 */
package com.renbevia.common.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renbevia.common.R;

/**
 * Read-only tab showing the layout it was given.
 */
public class PersonalFragment extends Fragment {
    private String title;
    /**
     * Must be set before the view is created; if it is still null, onViewCreated leaves the
     * container empty.
     */
    private LinearLayout layout;

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        // The arguments are an empty Bundle, so the layout and title are not restored if the
        // system recreates the fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (layout != null) {
            // A view built again (its tab coming back) gets the same layout, which first leaves
            // the old view's container.
            if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
            ((ViewGroup) view.findViewById(R.id.main_container)).addView(layout);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }
}
