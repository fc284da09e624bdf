package com.renvatia.enterprise.ui.main.adapter;

import android.view.View;

import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

/**
 * Keeps the adapter and row position so the picked date can start the invitation for that row.
 * Opens the date-time picker for one row; for a DeliverPendingAdapter row InterviewTimePicked
 * receives the chosen time, for a FilteredResumeAdapter row InterviewTimeListener does.
 */
class InviteClickListener implements View.OnClickListener {
    final FilteredResumeAdapter adapter;
    final int position;
    final DeliverPendingAdapter pendingAdapter;

    InviteClickListener(FilteredResumeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.pendingAdapter = null;
    }

    InviteClickListener(final DeliverPendingAdapter adapter, final int specificPosition) {
        this.adapter = null;
        this.pendingAdapter = adapter;
        this.position = specificPosition;
    }

    @Override
    public void onClick(View view) {
        if (pendingAdapter != null) {
            new DateTimePickerDialog(pendingAdapter.context, new InterviewTimePicked(this)).show();
            return;
        }
        new DateTimePickerDialog(adapter.context, new InterviewTimeListener(this))
                .show();
    }
}
