/*
 * Checks the interview time picked in the dialog against the current time. If it isn't earlier, it
 * sends the invitation through the adapter and closes the picker.
 */
package com.renvatia.enterprise.ui.main.adapter;

import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

import java.util.Calendar;

class InterviewTimeCallback implements DateTimePickerDialog.DateResultListener {
    final InterviewClickListener listener;

    InterviewTimeCallback(InterviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(String date) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar counts months from zero, so one is added. Month, day and hour go through
        // formatTwoDigits, e.g. month index 2 becomes "03".
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder()
                .append(year).append("-")
                .append(listener.adapter.formatTwoDigits(month)).append("-")
                .append(listener.adapter.formatTwoDigits(day)).append(" ")
                .append(listener.adapter.formatTwoDigits(hour)).append(":")
                .append(minute);
        // The chosen interview time must not be earlier than now
        if (DateUtils.isBefore(date, builder.toString())) {
            ToastUtils.show("面试时间不能小于当前时间");
            return;
        }
        // Reached only for a time not before now. The picker is dismissed only here, so after a
        // too-early choice it stays open for another pick.
        listener.adapter.sendInterviewInvite(listener.position, date);
        DateTimePickerDialog.dismissDialog();
    }
}
