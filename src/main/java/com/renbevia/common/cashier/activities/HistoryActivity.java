/*
 * Transaction history screen. onCreate shows the loader and creates a HistoryPresenter, passing
 * this activity for all six arguments; swarmSuccess hides the loader, and swarmBackendError hides
 * it and shows an error dialog. After onViewCreated, the calendar button opens a CustomCalendar
 * dialog with the current range, and Done stores the picked dates and asks the presenter for that
 * range's history. backPressed lets callers on any thread trigger the normal back handling.
 */
package com.renbevia.common.cashier.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.interfaces.OnBackPressedListener;
import com.renbevia.common.cashier.presenters.HistoryPresenter;
import com.renbevia.common.cashier.views.CustomCalendar;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.utils.DialogUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HistoryActivity extends BaseCashierActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, ActionClickListener, SwarmSocketListener, OnBackPressedListener {
    /**
     * Days added to today to get the default start date; on the 10th of a month, the first range
     * runs from the 4th at midnight to the current time.
     */
    public static final int CALENDAR_STARTING_RANGE = -6;
    private Calendar fromDate;
    private Calendar toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.history));
        findViewById(R.id.back_button).setOnClickListener(v -> {
            onBackPressed();
        });
        // Assigned before startLoader, which does nothing while loader is null.
        loader = findViewById(R.id.loader_lay);
        startLoader();
        presenter = new HistoryPresenter(this, this, this, this, this, this);
    }

    @Override
    public void onViewCreated(boolean isValid) {
        findViewById(R.id.btn_calendar).setOnClickListener(v -> {
            // The range is built on the first open and kept afterwards, so the dialog reopens with
            // the last picked dates.
            if (fromDate == null || toDate == null) {
                initCalendar();
            }
            // The copies carry only year, month and day, so the dialog receives dates at midnight
            // even though toDate from initCalendar holds the current time.
            CustomCalendar calendar = new CustomCalendar(
                    new GregorianCalendar(fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH)),
                    new GregorianCalendar(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH), toDate.get(Calendar.DAY_OF_MONTH)));
            calendar.setDoneOnClickListener(v1 -> {
                this.fromDate = calendar.getFrom();
                this.toDate = calendar.getTo();
                calendar.dismiss();
                // The loader is shown before the request and hidden again in swarmSuccess or
                // swarmBackendError.
                startLoader();
                ((HistoryPresenter) presenter).openSelectedHistory(calendar.getFrom(), calendar.getTo());
            });

            // The dialog is not cancelable, so it closes only through Done or Cancel; Cancel keeps
            // the previous range.
            calendar.setCancelable(false);
            calendar.setCancelOnClickListener(v1 -> {
                calendar.dismiss();
            });
            calendar.show(getSupportFragmentManager(), "dialog");
        });
        findViewById(R.id.btn_filter).setOnClickListener(v -> {

        });
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {
    }

    @Override
    public void isPageValid(boolean isValid) {
    }

    @Override
    public void onItemClick(String url) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void onActionClick(String action) {
    }

    private void initCalendar() {
        toDate = Calendar.getInstance();
        fromDate = Calendar.getInstance();
        fromDate.add(Calendar.DAY_OF_MONTH, CALENDAR_STARTING_RANGE);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.SECOND, 0);
    }

    @Override
    public void swarmSuccess() {
        stopLoader();
    }

    @Override
    public void swarmBackendError(String message) {
        stopLoader();
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(this, getString(R.string.error), message, null, null));
    }

    @Override
    public void backPressed() {
        // Posted to the UI thread because onBackPressed touches the activity's views and
        // fragments.
        runOnUiThread(this::onBackPressed);

    }
}
