/*
 * Feeds a list view with job posts, letting the user edit, put online or delete each one. getView
 * fills a recycled row from the job at that index; its edit button opens JobDetailActivity with
 * the job's id and type, while the online and delete buttons first check the network and then call
 * publishPosition or deletePosition. Both post the job id to their endpoint under a loading
 * dialog, and on status 1 remove that job from the list shared with the caller and call
 * notifyDataSetChanged so the row disappears.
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

public class OfflineJobAdapter extends BaseAdapter {

    private Dialog loadingDialog;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Caller's list, kept by reference; a successful publish or delete removes from it, so the
     * caller sees the removal too.
     */
    private List<JobBean> jobs=null;
    public OfflineJobAdapter(Context mContext, List<JobBean> datas) {
        this.context=mContext;
        this.jobs=datas;
        inflater=LayoutInflater.from(mContext);
    }

    /**
     * Sends the job id to position/up. The network check sits in the click listener rather than
     * here, so this method runs only after it has passed.
     */
    private void publishPosition(final int position){
        Map<String,String> paramMap=new HashMap<>();
        showLoading("加载中...");
        // position is the index from bind time. The job it points at now is kept, and that job is
        // removed when the reply arrives.
        final JobBean job=jobs.get(position);
        paramMap.put("id",job.getId()+"");

        new HttpRequest("position/up")
                .params(paramMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        // Only status 1 removes the job; any other status shows the server's msg
                        // and keeps the row.
                        BaseResponse baseResponse= JSON.parseObject(response,BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            // Removing by object rather than by index means a row that moved while
                            // waiting is still the one removed.
                            jobs.remove(job);
                            Toast.makeText(context,"操作成功",Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context,baseResponse.getMsg(),Toast.LENGTH_LONG).show();

                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                // A failed request leaves the list unchanged and closes the dialog.
                Toast.makeText(context,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        })
                .execute();
    }

    /**
     * Same flow as publishPosition but against position/delete; the job is read before the request
     * so the callback removes that job even if indices shift.
     */
    private void deletePosition(final int position) {
        Map<String,String> paramMap=new HashMap<>();
        showLoading("加载中...");
        final JobBean job=jobs.get(position);
        paramMap.put("id",job.getId()+"");
        new HttpRequest("position/delete")
                .params(paramMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        BaseResponse baseResponse= JSON.parseObject(response,BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            jobs.remove(job);
                            Toast.makeText(context,"操作成功",Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context,baseResponse.getMsg(),Toast.LENGTH_LONG).show();

                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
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
    public int getCount() {
        return jobs.size();
    }

    @Override
    public JobBean getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are indices and change when earlier rows are removed.
        return position;
    }

    /**
     * Rebinds every text and all three listeners on each call, since a recycled row still holds
     * the previous job's text and click handlers.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final JobBean job=getItem(position);
        OfflineViewHolder offlineViewHolder;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_job_offline,null);
            offlineViewHolder=new OfflineViewHolder();
            offlineViewHolder.jobName=(TextView)convertView.findViewById(R.id.tvJobName);
            offlineViewHolder.salary=(TextView)convertView.findViewById(R.id.tvSalary);
            offlineViewHolder.area=(TextView)convertView.findViewById(R.id.tvArea);
            offlineViewHolder.btnUpdate=(TextView)convertView.findViewById(R.id.btnUpdate);
            offlineViewHolder.btnOnLine=(TextView)convertView.findViewById(R.id.btnOnLine);
            offlineViewHolder.btnDelete=(TextView)convertView.findViewById(R.id.btnDelete);
            convertView.setTag(offlineViewHolder);
        }else{
            offlineViewHolder=(OfflineViewHolder)convertView.getTag();
        }
        offlineViewHolder.jobName.setText(job.getName());
        offlineViewHolder.salary.setText(job.getSalary_label());
        offlineViewHolder.area.setText(job.getCity_label());
        // The edit button passes the job's id as ID and its ctype as JOB_TYPE to
        // JobDetailActivity; without a network only a toast is shown.
        offlineViewHolder.btnUpdate.setOnClickListener(new View.OnClickListener() {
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
        // The index from this bind is passed on, and publishPosition reads the job from the list
        // again at click time.
        offlineViewHolder.btnOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    publishPosition(position);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        offlineViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    deletePosition(position);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        return convertView;
    }

    /**
     * Creates a fresh dialog each call and replaces the field, so only the newest one is reachable
     * by dismissLoading; back can cancel it but a touch outside cannot.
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

    class OfflineViewHolder{
        TextView jobName;
        TextView salary;
        TextView area;
        TextView btnUpdate;
        TextView btnOnLine;
        TextView btnDelete;
    }
}
