/*
 * Receives the time picked in DateTimePickerDialog and compares it with the current time, built as
 * year-month-day hour:minute with twoDigits padding month, day and hour. If DateUtils.isBefore
 * reports the pick is earlier, a toast is shown and the picker stays open. Otherwise it calls
 * scheduleInterview with the adapter and position held by the InviteClickListener, then closes the
 * picker.
 */
package com.renvatia.enterprise.ui.main.adapter;

import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

import java.util.Calendar;

class InterviewTimePicked implements DateTimePickerDialog.DateResultListener {
    /**
     * Supplies both the adapter to call back into and the row position to schedule.
     */
    final InviteClickListener listener;

    InterviewTimePicked(final InviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(String time) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months start at 0, so one is added, making March 3 before padding.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        StringBuilder sb = new StringBuilder();
        sb.append(year)
                .append("-")
                .append(listener.pendingAdapter.twoDigits(month))
                .append("-")
                .append(listener.pendingAdapter.twoDigits(day))
                .append(" ")
                .append(listener.pendingAdapter.twoDigits(hour))
                .append(":")
                .append(minute);

        boolean compare = DateUtils.isBefore(time, sb.toString());
        if (compare) {
            ToastUtils.show("面试时间不能小于当前时间");
        } else {
            listener.pendingAdapter.scheduleInterview(listener.position, time);
            DateTimePickerDialog.dismissDialog();
        }
    }
}
