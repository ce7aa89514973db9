/*
 * Lets the user pick a reality-check interval from a radio group and saves it through
 * RealityCheckPresenter. On create, the value "active_time_in_casino" from the user information
 * JSON preselects the matching button. Confirm starts the loader and sends the checked button's
 * tag. The presenter reports back through swarmSuccess, which shows a dialog that leaves the
 * screen, or through swarmBackendError, which shows the message and stays.
 */
package com.renbevia.common.profile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.presenters.RealityCheckPresenter;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.DialogUtils;

public class RealityCheckActivity extends BaseActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, SwarmSocketListener {

    private RadioGroup radioGroupRealityCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reality_check);
        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.reality_check));
        setLoader(findViewById(R.id.loader_lay));
        View imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());
        View confirmBtn = findViewById(R.id.confirm_btn);
        // The loader starts before save, and save stops it itself when nothing is checked;
        // otherwise it stays up until a swarm callback stops it.
        confirmBtn.setOnClickListener(v -> {
            startLoader();
            save();
        });

        presenter = new RealityCheckPresenter(this, this, this, this, this);
        // This line uses radioGroupRealityCheck, which is assigned in onViewCreated, so that
        // callback must have run by this point. getAsInt requires the stored value to be numeric.
        setRadioGroupCheck(UserInformation.getInstance().getUserInformationJson().get("active_time_in_casino").getAsInt(), radioGroupRealityCheck);
    }

    private void save() {
        int selectedId = radioGroupRealityCheck.getCheckedRadioButtonId();
        // Each radio button's tag holds its interval as an integer string, which is parsed and
        // sent. With no button checked nothing is sent and the loader stops.
        View intervalRadio = radioGroupRealityCheck.findViewById(selectedId);
        if (intervalRadio == null) {
            stopLoader();
            return;
        }
        ((RealityCheckPresenter) presenter).updateUserActiveTime(Integer.valueOf(intervalRadio.getTag().toString()));
    }

    // Maps the interval in seconds to the matching radio button position
    private void setRadioGroupCheck(int checkIntervalData, RadioGroup radioGroupCheckboxRg) {
        // Child positions must follow this order in the layout; any value not listed leaves no
        // button checked, so save then finds no view for the id -1 and sends nothing.
        switch (checkIntervalData) {
            // Example: a stored 3600 checks child 4, the fifth button, while a stored 900 matches
            // no case, so no button is checked. Each child at these positions must be a
            // RadioButton for the casts to succeed.
            case 0:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(0)).setChecked(true);
                break;
            case 600:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(1)).setChecked(true);
                break;
            case 1200:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(2)).setChecked(true);
                break;
            case 1800:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(3)).setChecked(true);
                break;
            case 3600:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(4)).setChecked(true);
                break;
            case 7200:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(5)).setChecked(true);
                break;
            case 14400:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(6)).setChecked(true);
                break;
            case 21600:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(7)).setChecked(true);
                break;
            case 28800:
                ((RadioButton) radioGroupCheckboxRg.getChildAt(8)).setChecked(true);
                break;
        }
    }

    @Override
    public void isPageValid(boolean isValid) {

    }

    @Override
    public void onViewCreated(boolean isInMainView) {
        // The bottom bar is shown only for the main view. The loader is bound again here, next to
        // the radio group lookup.
        if (isInMainView)
            findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
        setLoader(findViewById(R.id.loader_lay));
        radioGroupRealityCheck = findViewById(R.id.reality_checks_radio_group);
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void onItemClick(String url) {

    }

    @Override
    public void swarmSuccess() {
        // stopLoader runs on the calling thread before the dialog is posted to the UI thread, and
        // confirming the dialog goes back.
        stopLoader();
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(
                RealityCheckActivity.this,
                getString(R.string.successful_key),
                getString(R.string.reality_check_key),
                null,
                v -> RealityCheckActivity.this.onBackPressed()));
    }

    @Override
    public void swarmBackendError(String error) {
        stopLoader();
        // The backend's error text is shown unchanged, with no confirm action, so the current
        // selection stays for another try.
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(
                RealityCheckActivity.this,
                getString(R.string.error),
                error,
                null,
                null));
    }
}
