/*
 * Binds job-seeker entries to rows of item_deliver_improper and offers a single action, delete.
 * getView fills or recycles a row from the JobSeekerBean at its position, draws one medal per
 * course and wires the delete button to deleteResume. deleteResume shows a loading dialog, checks
 * the network and posts the entry's id to deliver/delete. On status 1 it removes the entry from
 * the list passed to the constructor, which is held by reference, and then refreshes the rows.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DisplayUtils;
import com.renvatia.enterprise.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImproperResumeAdapter  extends BaseAdapter {

    /**
     * The caller's list, held by reference; a successful delete removes entries from it directly.
     */
    private List<JobSeekerBean> jobSeekers = null;

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Holds the latest dialog from showLoading; each call replaces it.
     */
    private Dialog loadingDialog;

    RequestOptions requestOptions = null;

    public ImproperResumeAdapter(Context context, List<JobSeekerBean> jobSeekerBeanList) {
        this.context = context;
        jobSeekers = jobSeekerBeanList;
        inflater = LayoutInflater.from(context);
        initRequestOptions();
    }

    @Override
    public int getCount() {
        return jobSeekers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when an earlier entry is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImproperViewHolder holder;
        JobSeekerBean jobSeekerBean = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deliver_improper, null);
            holder = new ImproperViewHolder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.salary = (TextView) convertView.findViewById(R.id.tvSalary);
            holder.jobName = (TextView) convertView.findViewById(R.id.tvJobName);
            holder.gender = (TextView) convertView.findViewById(R.id.tvGneder);
            holder.area = (TextView) convertView.findViewById(R.id.tvArea);
            holder.education = (TextView) convertView.findViewById(R.id.tvXueli);
            holder.currentStatus = (TextView) convertView.findViewById(R.id.tvCurrentStatus);
            holder.deliverTime = (TextView) convertView.findViewById(R.id.tvDeliverTime);

            holder.deleteButton = (TextView) convertView.findViewById(R.id.btnDelete);
            holder.medalLayout = (LinearLayout) convertView.findViewById(R.id.ll_medal);
            convertView.setTag(holder);
        } else {
            holder = (ImproperViewHolder) convertView.getTag();
        }

        // Loads the avatar with the shared circle-crop options and default_loading as both
        // placeholder and fallback.
        Glide.with(context).asBitmap()
                .apply(requestOptions)
                .load(jobSeekerBean.getAvatar())
                .into(holder.headImg);
        holder.name.setText(jobSeekerBean.getRes_jobseeker());
        holder.salary.setText(jobSeekerBean.getRes_salary_label());
        holder.jobName.setText(jobSeekerBean.getPos_name());
        holder.gender.setText(jobSeekerBean.getRes_sex_label());
        holder.area.setText(jobSeekerBean.getRes_city_label());
        holder.education.setText(jobSeekerBean.getRes_education_label());
        // school and major views are never looked up in this layout
        if (holder.school != null) {
            holder.school.setText(jobSeekerBean.getSchool());
        }
        if (holder.major != null) {
            holder.major.setText(jobSeekerBean.getMajor_label());
        }
        holder.deliverTime.setText("投递时间:"+DateUtils.formatDateTime(jobSeekerBean.getCtime()));
        // 添加勋章
        holder.medalLayout.removeAllViews();
        if (holder.medalLayout.getChildCount() == 0 && jobSeekerBean.getCourse().size() != 0) {
            for (int i = 0; i < jobSeekerBean.getCourse().size(); i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 15.0F), DisplayUtils.dpToPx(context, 15.0F));
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.ic_medal);
                holder.medalLayout.addView(imageView);
            }
        }
        // When res_ctype is 1, shows the formatted entrytime with the student prefix and
        // available-after suffix. Other values show job_status_label.
        if (jobSeekerBean.getRes_ctype() == 1){
            holder.currentStatus.setText("在校   " + DateUtils.formatDate(jobSeekerBean.getEntrytime()) + "后可入职");
        }else {
            holder.currentStatus.setText(jobSeekerBean.getJob_status_label());
        }

        // 删除
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind; deleteResume reads the entry at
                // that index after the network check.
                deleteResume(position);
            }
        });

        return convertView;
    }

    @Override
    public JobSeekerBean getItem(int i) {
        return jobSeekers.get(i);
    }

    /**
     * Caches the row's child views in the row's tag.
     */
    class ImproperViewHolder {
        ImageView headImg;
        TextView name;
        TextView salary;
        TextView jobName;
        TextView gender;
        TextView area;
        TextView education;
        TextView school;
        TextView major;
        TextView currentStatus;
        TextView deliverTime;
        TextView deleteButton;
        LinearLayout medalLayout;
    }

    /**
     * 删除
     * @param position
     */
    private void deleteResume(final int position) {
        Map<String, String> fieldsMap = new HashMap<>();
        // Uses a different loading text from the other actions. The dialog is closed again right
        // away when the network check fails.
        showLoading("正在删除...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        fieldsMap.clear();
        final JobSeekerBean jobSeekerBean = jobSeekers.get(position);
        fieldsMap.put("id", jobSeekerBean.getId() + "");
        new HttpRequest("deliver/delete")
                .params(fieldsMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        // A status of 1 means success; otherwise the server's msg is shown and the
                        // list is left as it is.
                        BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            // The entry captured when the request was sent is removed, so later
                            // index shifts do not matter. remove(Object) drops the first equal
                            // element.
                            jobSeekers.remove(jobSeekerBean);
                            notifyDataSetChanged();
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... objects) {
                // Transport failures show a generic retry toast and close the dialog, leaving the
                // list unchanged.
                Toast.makeText(context,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Builds one RequestOptions for all rows, created only while the field is still null.
     */
    private void initRequestOptions(){
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
            requestOptions.circleCrop();
            requestOptions.error(R.mipmap.default_loading);
            requestOptions.placeholder(R.mipmap.default_loading);
        }
    }

    // 显示Loading
    public void showLoading(String msg) {
        // Creates a new dialog on every call. It can be cancelled with back but not by touching
        // outside, and sits on a transparent window so only loading_layout shows.
        loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msgText = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog exists or the latest one is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
