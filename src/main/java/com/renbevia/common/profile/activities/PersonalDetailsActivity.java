/*
 * Switches the personal details screen between a read-only toolbar and an edit toolbar, in step
 * with PersonalDetailsPresenter. Taps on edit, close and done call the presenter and flip the
 * toolbars. The presenter in turn calls openAdditionalPage and openPersonalPage to set the
 * toolbars and the edit button. The done button is guarded by a flag, so repeated taps within half
 * a second reach the presenter only once.
 */
package com.renbevia.common.profile.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.PersonalDetailsChangeListener;
import com.renbevia.common.profile.presenters.PersonalDetailsPresenter;
import com.renbevia.common.utils.ConfigUtils;

public class PersonalDetailsActivity extends BaseActivity implements OnViewChangeListener, PersonalDetailsChangeListener {

    private Toolbar nonEditableToolbar, editableToolbar;
    private ImageView editPersonalDetails;
    /**
     * Volatile because it is cleared on the UI thread and set back to true on the background
     * thread started by changeDoneActionState.
     */
    private volatile boolean canDoAction = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.personal_details));
        ImageView imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());

        presenter = new PersonalDetailsPresenter(this, this, this);
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {

    }

    @Override
    public void onViewCreated(boolean isInMainView) {
        // The views are looked up here rather than in onCreate. initScreen must come after these
        // lookups because its listeners use these fields. The edit button starts hidden until
        // openAdditionalPage reveals it.
        nonEditableToolbar = findViewById(R.id.non_editable_toolbar);
        editableToolbar = findViewById(R.id.editable_toolbar);
        editPersonalDetails = findViewById(R.id.btn_edit);
        editPersonalDetails.setImageResource(R.drawable.ic_edit);
        editPersonalDetails.setVisibility(View.GONE);
        initScreen();
    }

    @Override
    public void showError(String errorMessage) {

    }

    private void initScreen() {
        editPersonalDetails.setOnClickListener(v -> {
            ((PersonalDetailsPresenter) presenter).editPersonalDetails();
            editableToolbar.setVisibility(View.VISIBLE);
            nonEditableToolbar.setVisibility(View.GONE);
        });

        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(v -> {
            ((PersonalDetailsPresenter) presenter).closePersonalDetails();
            editableToolbar.setVisibility(View.GONE);
            nonEditableToolbar.setVisibility(View.VISIBLE);
        });

        ImageView imgDone = findViewById(R.id.img_done);
        imgDone.setOnClickListener(v -> {
            // Taps made while the flag is false are dropped, so for 500 ms after one done tap any
            // further taps do nothing.
            if (canDoAction) {
                canDoAction = false;
                ((PersonalDetailsPresenter) presenter).donePersonalDetails();
                changeDoneActionState();
            }
        });
    }

    @Override
    public void openAdditionalPage(boolean isEditable) {
        // Wrapped in runOnUiThread so the presenter may call it from any thread. When the page is
        // not editable and the config flag isFullProfileNotEditable is true, no view changes; the
        // flag counts as false when absent.
        runOnUiThread(() -> {
            if (isEditable) {
                editableToolbar.setVisibility(View.VISIBLE);
                nonEditableToolbar.setVisibility(View.GONE);
            } else if (!ConfigUtils.getInstance().getMainJson().optBoolean("isFullProfileNotEditable", false)) {
                editableToolbar.setVisibility(View.GONE);
                nonEditableToolbar.setVisibility(View.VISIBLE);
                editPersonalDetails.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void openPersonalPage() {
        // Unlike openAdditionalPage, this touches the views directly, so it must be called on the
        // UI thread.
        editableToolbar.setVisibility(View.GONE);
        nonEditableToolbar.setVisibility(View.VISIBLE);
        editPersonalDetails.setVisibility(View.GONE);
    }

    // Re-enables the done action after a short delay
    private void changeDoneActionState() {
        // A dedicated thread with its own Looper lets the Handler run the delayed reset, which
        // then quits the loop so the thread ends.
        new Thread(() -> {
            Looper.prepare();
            new Handler().postDelayed(() -> {
                canDoAction = true;
                Looper.myLooper().quit();
            }, 500);
            Looper.loop();
        }).start();
    }
}
