/*
 * Builds a static placeholder page from its argument bundle. The button callback is a plain field
 * set after creation and is not stored in the arguments.
 */
package com.renbevia.fragments.empty_view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renbevia.R;

/**
 * A placeholder page: icon, title, description and a button. Without arguments (as declared in a
 * layout) it shows the layout's sign-in notice and no button.
 */
public class EmptyViewFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String TITLE = "title", DESCRIPTION = "description", BUTTON_TEXT = "button_text", ICON = "icon";
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until one is
     * set again.
     */
    private OnEmptyViewBtnClickListener onEmptyViewBtnClickListener;

    public interface OnEmptyViewBtnClickListener {
        void onEmptyViewBtnClicked();
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public EmptyViewFragment() {
    }

    public static EmptyViewFragment newInstance(String title, String description, String buttonText, int iconResId) {
        EmptyViewFragment fragment = new EmptyViewFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putString(BUTTON_TEXT, buttonText);
        // onCreateView passes this value to setImageResource, so it must be a drawable resource
        // id.
        args.putInt(ICON, iconResId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnEmptyViewBtnClickListener(OnEmptyViewBtnClickListener onEmptyViewBtnClickListener) {
        this.onEmptyViewBtnClickListener = onEmptyViewBtnClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_view, container, false);
        Bundle args = getArguments();
        if (args != null) {
            ((ImageView) view.findViewById(R.id.empty_view_iv)).setImageResource(args.getInt(ICON));
            ((TextView) view.findViewById(R.id.empty_view_title)).setText(args.getString(TITLE));
            ((TextView) view.findViewById(R.id.empty_view_description)).setText(args.getString(DESCRIPTION));
            Button button = view.findViewById(R.id.empty_view_btn);
            button.setText(args.getString(BUTTON_TEXT));
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> {
                // Read at click time, so a listener set after the view is built still receives the
                // click.
                if (onEmptyViewBtnClickListener != null) onEmptyViewBtnClickListener.onEmptyViewBtnClicked();
            });
        }
        return view;
    }
}
