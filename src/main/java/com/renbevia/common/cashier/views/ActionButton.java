/*
 * Wraps the button from the action_button layout in a BaseView, so callers set its text and click
 * handler without touching the inner Button.
 */
package com.renbevia.common.cashier.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.renbevia.common.R;
import com.renbevia.common.profile.views.BaseView;

public class ActionButton extends BaseView {

    private Button button;
    private View.OnClickListener onClickListener;

    public ActionButton(Context context) {
        super(context);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.action_button, this);

        button = findViewById(R.id.btn_action);
        // The inner listener forwards to whatever handler is current. setClickListener therefore
        // works before or after inflation, and a null handler simply ignores taps.
        button.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }

    public void setBtnText(String title){
        button.setText(title);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
    }
}
