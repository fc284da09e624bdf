/*
 * Binds a list of JobSeekerBean records to ListView rows built from the item_resume_cool layout.
 * The constructor keeps the caller's list without copying it, so getCount, getItem and getView all
 * read its current contents, and the caller must call notifyDataSetChanged after changing it.
 */
package com.renvatia.enterprise.ui.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.utils.DateUtils;

import java.util.List;

/**
 * ListView rows of a resume list (LookResumeFragment: the viewed resumes); that list has no row
 * actions, so the row's buttons stay hidden.
 */
public class ResumeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<JobSeekerBean> resumes;

    public ResumeAdapter(Context context, List<JobSeekerBean> resumes, int type) {
        this.inflater = LayoutInflater.from(context);
        this.resumes = resumes;
    }

    @Override
    public int getCount() {
        return resumes.size();
    }

    @Override
    public JobSeekerBean getItem(int position) {
        return resumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hiding both buttons only at inflation is enough, because a recycled row keeps that
        // visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_resume_cool, parent, false);
            convertView.findViewById(R.id.btnDelete).setVisibility(View.GONE);
            convertView.findViewById(R.id.btnLook).setVisibility(View.GONE);
        }
        // Every text field is set on each call, since a recycled row still holds the previous
        // record's text.
        JobSeekerBean item = resumes.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getRes_jobseeker());
        ((TextView) convertView.findViewById(R.id.tvSalary)).setText(item.getRes_salary_label());
        ((TextView) convertView.findViewById(R.id.tvJobName)).setText(item.getPos_name());
        ((TextView) convertView.findViewById(R.id.tvGneder)).setText(item.getRes_sex_label());
        ((TextView) convertView.findViewById(R.id.tvArea)).setText(item.getRes_city_label());
        ((TextView) convertView.findViewById(R.id.tvXueli)).setText(item.getRes_education_label());
        ((TextView) convertView.findViewById(R.id.tvCurrentStatus)).setText(item.getJob_status_label());
        ((TextView) convertView.findViewById(R.id.tvDeliverTime)).setText("更新时间:" + DateUtils.formatDate(item.getCtime()));
        return convertView;
    }
}
