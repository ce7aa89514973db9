/*
 * A dialog that lets the user pick a date range on a MaterialCalendarView and returns it as
 * Calendars set to the start and end of the day. Taps alternate: the first sets the start, the
 * second sets the end, swapping the two if needed and rejecting ends more than 30 days after the
 * start. After each change, callDecorators pushes the range to the inner DayViewDecorator classes,
 * which style the start edge, the end edge, the days in between, or a lone selected day. The done
 * and cancel listeners must be set before the view is created, because onViewCreated attaches
 * them.
 */
package com.renbevia.common.cashier.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renbevia.common.R;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.ViewUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

public class CustomCalendar extends DialogFragment implements OnDateSelectedListener {

    private TextView doneBtn, cancelBtn;
    private MaterialCalendarView calendarWidget;
    private CalendarSelectorDecoratorNode calendarSelectorDecoratorNode;
    private CalendarSelectorDecoratorLeftEdge calendarSelectorDecoratorLeftEdge;
    private CalendarSelectorDecoratorRightEdge calendarSelectorDecoratorRightEdge;
    private CalendarSelectorDecoratorSingle calendarSelectorDecoratorSingle;
    private CalendarSelectorDecoratorRemover calendarSelectorDecoratorRemover;

    /**
     * The current range. toDate is null after the first tap of a new range. With the no-argument
     * constructor, fromDate stays null until a day is picked.
     */
    private CalendarDay fromDate;
    private CalendarDay toDate;

    private View.OnClickListener doneOnClickListener;
    private View.OnClickListener cancelOnClickListener;
    /**
     * True when the next tap starts a new range, false while an end date is awaited.
     */
    private boolean isNewRange = true;

    public CustomCalendar() {
        // Retaining the instance keeps the chosen range across configuration changes.
        setRetainInstance(true);
    }

    public CustomCalendar(Calendar from, Calendar to) {
        this.fromDate = new CalendarDay(from);
        this.toDate = new CalendarDay(to);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_calendar_view, container, false);

        // requestFeature has to run before the dialog content is set, which is why it is called
        // here and not later.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        doneBtn = view.findViewById(R.id.done);
        cancelBtn = view.findViewById(R.id.cancel);

        // The listeners are read at this point, so setting them after the view exists does not
        // reach the buttons.
        doneBtn.setOnClickListener(doneOnClickListener);
        cancelBtn.setOnClickListener(cancelOnClickListener);

        calendarSelectorDecoratorNode = new CalendarSelectorDecoratorNode(getActivity());
        calendarSelectorDecoratorLeftEdge = new CalendarSelectorDecoratorLeftEdge(getContext());
        calendarSelectorDecoratorRightEdge = new CalendarSelectorDecoratorRightEdge(getContext());
        calendarSelectorDecoratorSingle = new CalendarSelectorDecoratorSingle(getContext());
        calendarSelectorDecoratorRemover = new CalendarSelectorDecoratorRemover(getContext());

        calendarWidget = view.findViewById(R.id.calendarView);

        calendarWidget.setX(-ViewUtils.dpToPx(view.getContext(), 1));
        calendarWidget.setOnDateChangedListener(this);

        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.MARCH, 5);
        calendar.set(1999, Calendar.JANUARY, 1);
        // The second set call fixes the minimum selectable day, and the maximum is the current
        // moment, so future days cannot be picked.
        calendarWidget.state().edit().setMinimumDate(calendar.getTime()).setMaximumDate(new Date()).commit();


        calendarWidget.setCurrentDate(toDate);
        // Decorators get the current range before they are attached, so a range passed to the
        // constructor is drawn as soon as they attach.
        callDecorators();


        calendarWidget.addDecorators(
                calendarSelectorDecoratorLeftEdge,
                calendarSelectorDecoratorNode,
                calendarSelectorDecoratorRightEdge,
                calendarSelectorDecoratorSingle
        );
    }

    public void setCancelOnClickListener(View.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
    }

    public void setDoneOnClickListener(View.OnClickListener doneOnClickListener) {
        this.doneOnClickListener = doneOnClickListener;
    }

    /**
     * Returns 00:00:00 on the start day. If no day was picked, fromDate is null and this throws.
     */
    public Calendar getFrom() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    public Calendar getTo() {
        // A single tap leaves no end, so the end falls back to the start. The fallback is stored
        // in toDate, so later reads see it too.
        if (toDate == null) {
            toDate = fromDate;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(toDate.getDate());
        // Returns 23:59:59 on the end day, so the range includes the whole last day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message stops the retained dialog from being dismissed when its
        // view is torn down on a configuration change.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        // First tap of a range: clears both ends and keeps only the start, which the Single
        // decorator then marks.
        if (isNewRange) {
            fromDate = null;
            toDate = null;

            isNewRange = false;
            fromDate = date;
        } else {
            // Tapping the start again while an end is awaited is ignored, and the dialog keeps
            // waiting.
            if (fromDate.equals(date)) {
                return;
            }
            isNewRange = true;
            toDate = date;

            Boolean isSwitch = false;

            // An end before the start is swapped. For example, a start on the 20th and a tap on
            // the 12th gives a range from the 12th to the 20th. isSwitch records the swap.
            if (toDate.isBefore(fromDate)) {
                isSwitch = true;
                CalendarDay fromTemp = new CalendarDay(fromDate.getCalendar());

                fromDate = toDate;
                toDate = fromTemp;
            }

            Calendar endDateCal = Calendar.getInstance();
            endDateCal.setTime(fromDate.getDate());
            // The limit is the start plus 7*4+2 = 30 days. For example, a start on the 1st of a
            // 31-day month allows an end up to the 31st, and the 1st of the next month is
            // rejected.
            endDateCal.add(Calendar.DAY_OF_MONTH, 7 * 4 + 2);

            CalendarDay endDate = CalendarDay.from(endDateCal);
            if (toDate.isAfter(endDate)) {
                // A span that is too long collapses in either branch to the single tapped day.
                // isNewRange stays false, so the next tap sets an end against that day.
                isNewRange = false;

                if (isSwitch) {
                    toDate = fromDate;
                } else {
                    fromDate = toDate;
                }

                // Each "7" in the max_day text is replaced with "31" before it is shown.
                String msg = widget.getContext().getResources().getString(R.string.max_day).replaceAll("7", 31 + "");

                Context context = getContext();
                // When the fragment is detached, no dialog appears and the return skips
                // callDecorators, so the collapsed range is not redrawn.
                if (context == null) return;
                DialogUtils.showConfirmationDialog(context, "", msg, null, null);
            }
        }
        callDecorators();
    }


    /**
     * Gives each decorator the same range, then redraws so that shouldDecorate is asked again for
     * every visible day.
     */
    private void callDecorators() {

        calendarSelectorDecoratorLeftEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorNode.setDate(fromDate, toDate);
        calendarSelectorDecoratorRightEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorSingle.setDate(fromDate, toDate);
        calendarSelectorDecoratorRemover.setDate(fromDate, toDate);

        calendarWidget.invalidateDecorators();
    }

    /**
     * Marks only the days strictly between the start and end. It needs both ends and two different
     * days.
     */
    public class CalendarSelectorDecoratorNode implements DayViewDecorator {

        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorNode(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (startDay != null && endDay != null && !startDay.equals(endDay)) {
                if (day.isAfter(startDay) && day.isBefore(endDay)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    /**
     * Decorates only the start day, and only when the range spans more than one day.
     */
    public class CalendarSelectorDecoratorLeftEdge implements DayViewDecorator {

        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorLeftEdge(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (startDay != null && endDay != null && startDay.equals(day) && !startDay.equals(endDay)) {
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.cal_el_left);
            if (drawable != null) {
                // setTint exists from API 21 on. Older devices show the drawable untinted.
                if (Build.VERSION.SDK_INT >= 21) {
                    drawable.setTint(ContextCompat.getColor(context, R.color.myAccentColor));
                }
                view.setBackgroundDrawable(drawable);
            }
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

    }

    /**
     * Decorates only the end day, and only when the range spans more than one day.
     */
    public class CalendarSelectorDecoratorRightEdge implements DayViewDecorator {

        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorRightEdge(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (startDay != null && endDay != null && endDay.equals(day) && !startDay.equals(endDay)) {
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.cal_el_right);
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    drawable.setTint(ContextCompat.getColor(context, R.color.myAccentColor));
                }
                view.setBackgroundDrawable(drawable);
            }

            view.setBackgroundDrawable(drawable);
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    public class CalendarSelectorDecoratorSingle implements DayViewDecorator {

        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorSingle(Context context) {
            this.context = context;

        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // && binds tighter than ||. So this matches the start day when there is no end yet, or
            // when start and end are the same day, as happens after a too-long span collapses.
            if (endDay == null && day.equals(startDay) || (endDay != null && day.equals(startDay) && endDay.equals(startDay))) {
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edge_calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    public class CalendarSelectorDecoratorRemover implements DayViewDecorator {

        private Context context;
        private CalendarDay startDay;
        private CalendarDay endDay;

        public CalendarSelectorDecoratorRemover(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (startDay != null && endDay != null) {
                if (!day.isAfter(startDay) || !day.isBefore(endDay)) {
                    if (!startDay.equals(day) && endDay.equals(day)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

}
