/*
 * Dialog fragment for choosing a birth date through the platform DatePickerDialog. showDatePicker
 * creates it with a listener and a fragment manager, and show then stores the minimum age and
 * initial date and displays it. onCreateDialog builds the dialog from those values, and onDateSet
 * hands the picked date to the listener.
 */
package com.renbevia.common.registration.customCalendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog for a birth date: dates later than today minus the minimum age are disabled.
 */
public class DatePickerHelper extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSelectedListener onDateSelectedListener;
    private FragmentManager fragmentManager;
    private int minYears;
    private String currentDate;

    /**
     * Only creates and wires the fragment; nothing appears until show(int, String) is called.
     */
    public static DatePickerHelper showDatePicker(OnDateSelectedListener listener, FragmentManager fragmentManager) {
        DatePickerHelper helper = new DatePickerHelper();
        helper.onDateSelectedListener = listener;
        helper.fragmentManager = fragmentManager;
        return helper;
    }

    /**
     * currentDate ("yyyy-MM-dd", may be empty) is preselected; else the latest allowed date.
     */
    public void show(int minYears, String currentDate) {
        this.minYears = minYears;
        this.currentDate = currentDate;
        show(fragmentManager, "date_picker");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar maxDate = Calendar.getInstance();
        // With minYears 18 and today 10 March, maxDate is 10 March eighteen years earlier; it
        // keeps the current time of day.
        maxDate.add(Calendar.YEAR, -minYears);
        Calendar selected = (Calendar) maxDate.clone();
        if (!TextUtils.isEmpty(currentDate)) {
            try {
                // An unparsable date is logged and leaves the preselection at maxDate.
                selected.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, selected.get(Calendar.YEAR),
                selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // month is zero-based as DatePicker supplies it; hours and minutes stay those of now.
        calendar.set(year, month, dayOfMonth);
        // Without a listener the choice is dropped.
        if (onDateSelectedListener != null)
            onDateSelectedListener.onDateSelected(calendar.getTime());
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }
}
