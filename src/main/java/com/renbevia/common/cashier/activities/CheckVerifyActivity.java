/*
 * Asks the user to verify their account. It shows a title and a message, and its button opens
 * UploadDocumentActivity for a result. The screen closes itself when a started activity returns
 * result code 400. onItemClick opens the given URL in whatever app handles ACTION_VIEW.
 */
package com.renbevia.common.cashier.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.profile.listeners.OnItemClickListener;

public class CheckVerifyActivity extends BaseCashierActivity implements OnItemClickListener {
    /**
     * Used both as the request code when starting the upload screen and as the result code that
     * closes this screen.
     */
    public static int CHECK_VERIFY_ACCOUNT_RESULT_CODE = 400;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_verify);
        findViewById(R.id.back_button).setOnClickListener(v->onBackPressed());
        TextView titleTextView = findViewById(R.id.page_title);
        TextView infoTextView = findViewById(R.id.txt_info);

        titleTextView.setText(getString(R.string.va_verify));
        infoTextView.setText(getString(R.string.check_verify_msg));

        findViewById(R.id.btn_verify_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent uploadDocumentIntent = new Intent(CheckVerifyActivity.this, UploadDocumentActivity.class);
                startActivityForResult(uploadDocumentIntent, CHECK_VERIFY_ACCOUNT_RESULT_CODE);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested, not requestCode, so any activity started from here that
        // finishes with 400 also closes this screen.
        if (resultCode == CHECK_VERIFY_ACCOUNT_RESULT_CODE) {
            finish();
        }
    }

    @Override
    public void onItemClick(String url) {
        Intent browserIntent;
        try {
            browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e){
            e.getMessage();
        }
    }
}
