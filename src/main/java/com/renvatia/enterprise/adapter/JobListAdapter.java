/*
 * Shows job postings as rows with area, salary, name and a checkbox. Each checkbox's state is kept
 * in its JobBean, so the selection survives scrolling. Each getView call inflates a fresh row and
 * wires a listener bound to that row's bean.
 */
package com.renvatia.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobBean;

import java.util.List;

public class JobListAdapter extends BaseAdapter{

	private Context context;
    private List<JobBean> jobs;
    private LayoutInflater inflater;
    
	public JobListAdapter(Context context, List<JobBean> datas) {
		this.context = context;
		this.jobs = datas;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	}

	@Override
	public JobBean getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final JobBean job = getItem(position);
        // A new row is inflated on every call rather than reusing convertView, so a listener from
        // an earlier bean never stays attached to this checkbox.
        View view = inflater.inflate(R.layout.item_chat_joblist, null);
        final JobViewHolder holder = new JobViewHolder();
		holder.areaText = (TextView) view.findViewById(R.id.tvArea);
		holder.salaryText = (TextView) view.findViewById(R.id.tvSalary);
		holder.jobNameText = (TextView) view.findViewById(R.id.tvJobName);
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		
		holder.areaText.setText(job.getCity_label());
		holder.salaryText.setText(job.getSalary_label());
		holder.jobNameText.setText(job.getName());
		// The checked state is set before the listener is attached, so restoring it does not
		// trigger a write back into the bean.
		holder.checkBox.setChecked(job.isChecked());
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				holder.checkBox.setChecked(isChecked);
				// Writing the state back into the bean is what lets the row show the same state
				// when it is rebuilt later.
				job.setChecked(isChecked);
			}
		});
		
		return view;
	}

	public class JobViewHolder {
		TextView areaText;
		TextView salaryText;
		TextView jobNameText;
		CheckBox checkBox;
	}

}
