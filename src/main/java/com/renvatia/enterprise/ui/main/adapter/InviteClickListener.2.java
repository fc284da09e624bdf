package com.renvatia.enterprise.ui.main.adapter;

import android.view.View;

import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

/**
 * Opens the date-time picker for one row; InterviewTimePicked receives the chosen time.
 */
final class InviteClickListener implements View.OnClickListener {
    final int position;
    final DeliverPendingAdapter adapter;

    InviteClickListener(final DeliverPendingAdapter adapter, final int specificPosition) {
        this.adapter = adapter;
        this.position = specificPosition;
    }

    @Override
    public void onClick(View v) {
        new DateTimePickerDialog(adapter.context, new InterviewTimePicked(this)).show();
    }

}
