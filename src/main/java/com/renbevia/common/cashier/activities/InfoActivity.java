/*
 * Shows a page with a title and a plain-text body, both read from the PAGE_TITLE and INFO_TEXT
 * intent extras. If either extra is missing, no layout is set and the screen stays empty.
 */
package com.renbevia.common.cashier.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;

public class InfoActivity extends BaseCashierActivity {
    public static String INFO_TEXT = "infoText";
    public static String PAGE_TITLE = "pageTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A key that is present with a null value still passes this check, and its view shows
        // empty text.
        if (intent.hasExtra(INFO_TEXT) && intent.hasExtra(PAGE_TITLE)) {
            setContentView(R.layout.activity_info);
            ((TextView) findViewById(R.id.page_title)).setText(intent.getStringExtra(PAGE_TITLE));
            ((TextView) findViewById(R.id.txt_info)).setText(intent.getStringExtra(INFO_TEXT));
            findViewById(R.id.back_button).setOnClickListener(v -> {
                onBackPressed();
            });
        }
    }
}
