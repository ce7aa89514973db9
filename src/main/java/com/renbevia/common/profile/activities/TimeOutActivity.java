/*
 * Shows the time-out information page and reacts to the outcome of a time-out request. On creation
 * it sets up the title, a text view with tappable links, the loader and the back button. It then
 * fetches the page's CMS content under the time-out slug and builds a TimeOutPresenter, passing
 * this activity for each of its six listener roles. Success shows a confirmation dialog that
 * closes the screen; a backend error shows its message in a dialog.
 */
package com.renbevia.common.profile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.profile.presenters.TimeOutPresenter;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.request.CMSModelRequest;

public class TimeOutActivity extends BaseActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, SwarmSocketListener {

    /**
     * Written by the CMS response callback, so it is found in onCreate before getTimeOutInfo is
     * called.
     */
    private TextView infoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out);
        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.time_out));
        infoTextView = findViewById(R.id.info_text);
        infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The loader is registered here, before getTimeOutInfo starts it.
        setLoader(findViewById(R.id.loader_lay));

        findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());

        getTimeOutInfo();

        presenter = new TimeOutPresenter(this, this, this, this, this, this);

    }

    /**
     * Starts the loader and requests the time-out CMS page. Both callbacks stop the loader, but
     * only a successful response changes the text, which is parsed as HTML.
     */
    private void getTimeOutInfo() {
        CMSModelRequest cmsModelRequest = new CMSModelRequest(getSwarmLocale(), new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsModel) {
                infoTextView.setText(Html.fromHtml(cmsModel.getPage().getContent()));
                stopLoader();
            }

            @Override
            public void onError(String errorMsg) {
                stopLoader();
            }
        });
        startLoader();
        cmsModelRequest.getCMSModel(Constants.SLUG_TIME_OUT, true);
    }

    /**
     * Shows the bottom layout once the view is created.
     *
     * @param isValid is Current View Valid
     */
    @Override
    public void onViewCreated(boolean isValid) {
        if (isValid) {
            findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {

    }

    /**
     * @param isPageValid true if page valid else false
     */
    @Override
    public void isPageValid(boolean isPageValid) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onItemClick(String itemClickUrl) {
        // Opens the URL in any app that handles ACTION_VIEW. If none exists, the thrown
        // ActivityNotFoundException is caught and the tap has no effect.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(itemClickUrl));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.getMessage();
        }
    }

    @Override
    public void swarmSuccess() {
        // Stops the loader, then shows the dialog on the UI thread via runOnUiThread, whichever
        // thread calls this.
        stopLoader();
        // Confirming only closes the screen; no log-out is done here.
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(this, getString(R.string.successful_key),
                getString(R.string.time_out_key), null, view -> onBackPressed()));
    }

    @Override
    public void swarmBackendError(String errorMessage) {
        // The backend message is shown under the error title; the dialog has no button action.
        stopLoader();
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(this, getString(R.string.error),
                errorMessage, null, null));
    }
}
