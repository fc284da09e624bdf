/*
 * Handles the row's main button: an already-interviewed candidate is hired at once, otherwise a
 * date-time picker opens whose result goes through InterviewTimeCallback back to the adapter.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.view.View;

import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

class InterviewClickListener implements View.OnClickListener {
    final DeliverAdapter adapter;
    final JobSeekerBean jobSeeker;
    final int position;

    InterviewClickListener(DeliverAdapter adapter, JobSeekerBean jobSeeker, int position) {
        this.adapter = adapter;
        this.jobSeeker = jobSeeker;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the flag at click time from the bean bound in getView, matching the button label
        // set there.
        if (jobSeeker.isIs_interview()) {
            adapter.hireCandidate(position);
        } else {
            DateTimePickerDialog dialog = new DateTimePickerDialog(adapter.context, new InterviewTimeCallback(this));
            dialog.show();
        }
    }
}
