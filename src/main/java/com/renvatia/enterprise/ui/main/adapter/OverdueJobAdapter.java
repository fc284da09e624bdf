/*
 * Feeds a list view with job posts shown in the item_job_overdue row and lets the user edit or
 * take each one down. getView binds the job at the index and wires two buttons: edit opens
 * JobDetailActivity with the job's id and type, and the take-down button calls takeDown with the
 * bound job itself after a network check. takeDown posts the id to position/down under a loading
 * dialog and, when the server answers status 1, removes the job from the list shared with the
 * caller and refreshes the view.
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

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.job.JobDetailActivity;
import com.renvatia.enterprise.utils.ToastUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverdueJobAdapter extends BaseAdapter {

    private Dialog loadingDialog;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Caller's list, kept by reference; takeDown removes from it on success.
     */
    private List<JobBean> jobs=null;
    public OverdueJobAdapter(Context mContext, List<JobBean> jobs) {
        this.context=mContext;
        this.jobs=jobs;
        inflater=LayoutInflater.from(mContext);
    }

    /**
     * Takes the job object rather than an index, so the callback removes exactly the job the
     * button was bound to. The network check happens in the click listener before this is called.
     */
    private void takeDown(JobBean job){
        Map<String,String> paramMap=new HashMap<>();
        showLoading("加载中...");
        paramMap.put("id",job.getId()+"");
        new HttpRequest("position/down")
                .params(paramMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        // A status other than 1 shows the server's msg and keeps the row.
                        BaseResponse baseResponse= JSON.parseObject(response,BaseResponse.class);
                        // The row is removed from jobs, so the redraw no longer shows the post.
                        if (baseResponse.getStatus() == 1) {
                            Toast.makeText(context,"操作成功",Toast.LENGTH_LONG).show();
                            jobs.remove(job);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context,baseResponse.getMsg(),Toast.LENGTH_LONG).show();

                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                // On failure the list is left unchanged and the dialog is closed.
                Toast.makeText(context,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        })
                .execute();
    }

    /**
     * Does nothing when no dialog is showing, so both callbacks call it freely.
     */
    public void dismissLoading() {
        if (loadingDialog!=null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public JobBean getItem(int position) {
        return jobs.get(position);
    }

    /**
     * Builds a new dialog per call and replaces the field; back can cancel it, a touch outside
     * cannot.
     */
    public void showLoading(String loadingMsg) {
        loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(loadingMsg);
        loadingDialog.show();
    }

    @Override
    public long getItemId(int position) {
        // Indices serve as ids, so they shift after a removal.
        return position;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    /**
     * position need not be final because the listeners capture job instead; each bind rewrites the
     * texts and both listeners so a recycled row acts on its new job.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JobBean job=getItem(position);
        OverdueViewHolder overdueViewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_job_overdue,null);
            overdueViewHolder=new OverdueViewHolder();
            overdueViewHolder.jobName=(TextView)convertView.findViewById(R.id.tvJobName);
            overdueViewHolder.salary=(TextView)convertView.findViewById(R.id.tvSalary);
            overdueViewHolder.area=(TextView)convertView.findViewById(R.id.tvArea);
            overdueViewHolder.btnUpdate=(TextView)convertView.findViewById(R.id.btnUpdate);
            overdueViewHolder.btnOffLine=(TextView)convertView.findViewById(R.id.btnOffLine);
            convertView.setTag(overdueViewHolder);
        }else{
            overdueViewHolder=(OverdueViewHolder)convertView.getTag();
        }
        overdueViewHolder.jobName.setText(job.getName());
        overdueViewHolder.salary.setText(job.getSalary_label());
        overdueViewHolder.area.setText(job.getCity_label());
        // Opens JobDetailActivity with the job's id as ID and its ctype as JOB_TYPE, or shows a
        // toast when there is no network.
        overdueViewHolder.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent jobDetailIntent = new Intent(context, JobDetailActivity.class);
                    jobDetailIntent.putExtra("ID",job.getId());
                    jobDetailIntent.putExtra("JOB_TYPE",job.getCtype());
                    context.startActivity(jobDetailIntent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        overdueViewHolder.btnOffLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    takeDown(job);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        return convertView;
    }

    class OverdueViewHolder{
        TextView jobName;
        TextView salary;
        TextView area;
        TextView btnUpdate;
        TextView btnOffLine;
    }
}
