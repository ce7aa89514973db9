/*
 * Shows the self-exclusion information page and reacts to the outcome of a self-exclusion request.
 * On creation it sets up the title, the back button and a text view with tappable links. It then
 * fetches the page's CMS content under the self-exclusion slug and builds a
 * SelfExclusionPresenter, passing this activity for each of its six listener roles. The CMS
 * content is rendered as HTML into the text view. A success callback shows a confirmation dialog
 * whose button logs the user out and leaves the screen; a backend error shows its message in a
 * dialog.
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
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.profile.presenters.SelfExclusionPresenter;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.request.CMSModelRequest;

public class SelfExclusionActivity extends BaseActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, SwarmSocketListener {

    /**
     * Filled by the CMS response callback, so it must be looked up in onCreate before
     * getExclusionInfo runs.
     */
    private TextView infoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_exclusion);
        setLoader(findViewById(R.id.loader_lay));
        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.self_exclusion));
        infoTextView = findViewById(R.id.info_text);
        // LinkMovementMethod lets links inside the rendered HTML content be tapped.
        infoTextView.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());

        getExclusionInfo();

        presenter = new SelfExclusionPresenter(this, this, this, this, this, this);
    }

    /**
     * Starts the loader, then requests the CMS page. Either callback stops the loader. On success
     * the page content, parsed as HTML, replaces the info text; on error the text is left
     * unchanged and the message is not shown.
     */
    public void getExclusionInfo() {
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
        cmsModelRequest.getCMSModel(Constants.SLUG_SELF_EXCLUSION, true);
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
        // ACTION_VIEW lets whichever installed app handles the URL open it. With no such app,
        // startActivity throws ActivityNotFoundException, which is caught so the tap does nothing.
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
        // The loader is stopped first. The dialog is posted through runOnUiThread so it is shown
        // on the UI thread whichever thread delivers this callback.
        stopLoader();
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(this, getString(R.string.successful_key),
                getString(R.string.self_exclusion_key), null, view -> {
                    // Logging out happens only when the dialog button is pressed, and the screen
                    // is closed after it.
                    UserCommonManager.logOut(this, null);
                    onBackPressed();
                }));
    }

    @Override
    public void swarmBackendError(String errorMessage) {
        // The backend message is shown as is, under the error title, with no button action
        // attached.
        stopLoader();
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(this, getString(R.string.error),
                errorMessage, null, null));
    }
}
