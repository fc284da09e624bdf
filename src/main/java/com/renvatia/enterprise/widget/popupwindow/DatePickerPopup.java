/*
 * Opens a system DatePickerDialog on a date parsed from text and returns the pick through a
 * listener as zero-padded text. A new dialog is built on every setDate call, and the listener
 * fixed at construction receives each confirmed pick.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for the job form. setDate opens it on the given "yyyy-MM-dd" date (today when the
 * text is empty or unreadable); the picked date goes to the listener as "yyyy-MM-dd".
 */
public class DatePickerPopup {

    private final Context context;
    private final OnDateSelectedListener listener;

    public DatePickerPopup(Context context, OnDateSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDate(String date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Anything but exactly three dash-separated parts, null included, keeps today.
        String[] parts = date == null ? new String[0] : date.trim().split("-");
        if (parts.length == 3) {
            try {
                int parsedYear = Integer.parseInt(parts[0]);
                // Calendar months count from 0, so "2024-3-5" opens on year 2024, month index 2,
                // day 5.
                int parsedMonth = Integer.parseInt(parts[1]) - 1;
                int parsedDay = Integer.parseInt(parts[2]);
                // Assigned only after all three parts parse, so one bad part keeps all of today's
                // values rather than a mix.
                year = parsedYear;
                month = parsedMonth;
                day = parsedDay;
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month goes back to 1-based and is zero-padded: picking that date gives
                // "2024-03-05".
                listener.onDateSelected(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, year, month, day).show();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}
