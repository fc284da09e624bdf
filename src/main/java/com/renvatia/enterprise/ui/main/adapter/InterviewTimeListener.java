/*
 * Receives the time chosen in the date-time picker for a FilteredResumeAdapter row. It either
 * rejects the time or starts the interview invitation through that adapter.
 */
package com.renvatia.enterprise.ui.main.adapter;

import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

import java.util.Calendar;

class InterviewTimeListener implements DateTimePickerDialog.DateResultListener {
    final InviteClickListener listener;

    InterviewTimeListener(InviteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(String time) {
        // now is built from the current year, month (Calendar months count from 0, hence +1), day,
        // hour and minute. padNumber zero-pads the month, day and hour.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        String now = year + "-" + this.listener.adapter.padNumber(month) + "-" + this.listener.adapter.padNumber(day) + " " + this.listener.adapter.padNumber(hour) + ":" + minute;
        if (DateUtils.isBefore(time, now)) {
            ToastUtils.show("面试时间不能小于当前时间");
        } else {
            this.listener.adapter.sendInterview(this.listener.position, time);
            DateTimePickerDialog.dismissDialog();
        }
    }
}
