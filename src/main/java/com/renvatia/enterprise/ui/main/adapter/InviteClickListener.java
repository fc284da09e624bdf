package com.renvatia.enterprise.ui.main.adapter;

import android.view.View;

import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

/**
 * Keeps the adapter and row position so the picked date can start the invitation for that row.
 */
class InviteClickListener implements View.OnClickListener {
    final FilteredResumeAdapter adapter;
    final int position;

    InviteClickListener(FilteredResumeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new DateTimePickerDialog(adapter.context, new InterviewTimeListener(this))
                .show();
    }
}
