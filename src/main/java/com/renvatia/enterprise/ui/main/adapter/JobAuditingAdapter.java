/*
 * Lists jobs under audit, each row showing the job name, salary and city, with an update button
 * and a delete button. The update button opens JobDetailActivity with the job's id and type. The
 * delete button calls deleteJob, which shows a loading dialog, posts the id to the server and
 * removes the row locally only after a successful reply. Both request callbacks close the loading
 * dialog, which shares the dialog field used by showLoading and dismissLoading.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.job.JobDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobAuditingAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Holds the list passed in by the caller without copying it, so a successful delete removes
     * the job from that same list.
     */
    private List<JobBean> jobs = null;
    private Dialog loadingDialog;

    public JobAuditingAdapter(Context mContext, List<JobBean> datas) {
        this.context = mContext;
        this.jobs = datas;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public JobBean getItem(int i) {
        return jobs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids shift after a row is deleted.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final JobBean job = getItem(i);
        JobAuditingViewHolder holder;
        // The row is inflated and its views are looked up only when nothing can be reused.
        // Otherwise the cached holder comes from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_job_auditing, null);
            holder = new JobAuditingViewHolder();
            holder.jobName = view.findViewById(R.id.tvJobName);
            holder.salary = view.findViewById(R.id.tvSalary);
            holder.area = view.findViewById(R.id.tvArea);
            holder.btnUpdate = view.findViewById(R.id.btnUpdate);
            holder.btnDelete = view.findViewById(R.id.btnDelete);
            view.setTag(holder);
        } else {
            holder = (JobAuditingViewHolder) view.getTag();
        }
        holder.jobName.setText(job.getName());
        holder.salary.setText(job.getSalary_label());
        holder.area.setText(job.getCity_label());
        // Both listeners are replaced on every bind, so they always act on the job currently shown
        // in the row.
        holder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("ID", job.getId());
                // The job's ctype travels with its id, so JobDetailActivity receives both extras.
                intent.putExtra("JOB_TYPE", job.getCtype());
                context.startActivity(intent);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is looked up again in deleteJob when the click happens.
                deleteJob(i);
            }
        });
        return view;
    }

    /**
     * Sends the job id as a string to "position/delete". The row is removed locally only when the
     * server answers status 1; any other status shows the server's message and leaves the list as
     * it was. A request error only shows a toast.
     */
    private void deleteJob(final int position) {
        Map<String, Object> map = new HashMap<>();
        // The dialog is shown before the request starts. Each callback dismisses it, whether the
        // call succeeds or fails.
        showLoading("加载中...");
        // The job object is fetched before the request, and the success path removes that object
        // rather than an index. A row therefore disappears only if it is still in the list.
        final JobBean job = jobs.get(position);
        // Concatenating with an empty string sends the id as a string parameter.
        map.put("id", job.getId() + "");
        new HttpRequest("position/delete")
                .params(map)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        // The reply body is parsed into BaseResponse, whose status and msg decide
                        // what happens next.
                        BaseResponse baseResponse = JSONObject.parseObject(s, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            jobs.remove(job);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            // Tells the list view to rebuild its rows after the removal.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... objects) {
                        Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }

    public void showLoading(String msg) {
        // Each call builds a new dialog that can be cancelled with back but not by touching
        // outside it.
        loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        // A transparent window background leaves only the loading layout visible.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView viewById = loadingDialog
                .findViewById(R.id.id_tv_loadingmsg);
        viewById.setText(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Skips dismissal when no dialog exists or when it is already closed, for example after
        // the user cancelled it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    class JobAuditingViewHolder {
        TextView jobName;
        TextView salary;
        TextView area;
        TextView btnUpdate;
        TextView btnDelete;
    }
}
