/*
 * A two-option toggle made of two title labels and an image. Tapping the image swaps the two texts
 * and flips isFirstSelected. Title 1 therefore always reads back whichever option is now shown
 * first, and isFirstSelected tells whether that order is the original one.
 */
package com.renbevia.common.cashier.views;

import android.content.Context;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.views.BaseView;

/**
 * Class for create Switch
 */
public class SwitchView extends BaseView {
    private TextView txtTitle1;
    private TextView txtTitle2;
    /**
     * Starts true and changes only on taps; setTitle1 and setTitle2 leave it as it is.
     */
    private boolean isFirstSelected = true;

    public SwitchView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.switch_view, this);
        txtTitle1 = findViewById(R.id.txt_title_1);
        txtTitle2 = findViewById(R.id.txt_title_2);
        // Example: with titles "A" and "B", one tap gives "B" and "A" with isFirstSelected false,
        // and a second tap restores both.
        findViewById(R.id.img_switch).setOnClickListener(v -> {
            String firstTitle = txtTitle1.getText().toString();
            txtTitle1.setText(txtTitle2.getText().toString());
            txtTitle2.setText(firstTitle);
            isFirstSelected = !isFirstSelected;
        });
    }

    public String getTitle1() {
        return txtTitle1.getText().toString();
    }

    public void setTitle1(String title) {
        txtTitle1.setText(title);
    }

    public String getTitle2() {
        return txtTitle2.getText().toString();
    }

    public void setTitle2(String title) {
        txtTitle2.setText(title);
    }

    public boolean isFirstSelected() {
        return isFirstSelected;
    }
}
