/*
 * Feeds a list view with job seekers, one row each, showing their details, medals and interview
 * status, and lets the user hire, reject or defer each one. getView fills a recycled row from the
 * seeker at that index and wires three buttons whose clicks call hire, markNotFit or
 * sendUndetermined with the bound index. Each of those shows a loading dialog, posts the seeker's
 * id to its own endpoint, and on a reply with status 1 removes that seeker from the list and calls
 * notifyDataSetChanged so the list redraws without it. The list given to the constructor is kept
 * by reference, so these removals also change the caller's list.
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
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliverInterviewAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Backing list shared by reference with the caller; getCount, getItem and getView read it, and
     * the three action methods remove from it on success.
     */
    private List<JobSeekerBean> jobSeekers = null;
    /**
     * Glide options built once by initRequestOptions and reused for every avatar load.
     */
    RequestOptions requestOptions = null;
    /**
     * Holds only the most recently shown loading dialog; showLoading overwrites it and
     * dismissLoading closes it.
     */
    private Dialog loadingDialog;

    /**
     * Keeps the given list without copying it, so it must not be null: getCount calls size() on
     * it.
     */
    public DeliverInterviewAdapter(Context mContext, List<JobSeekerBean> datas) {
        this.context = mContext;
        this.jobSeekers = datas;
        inflater = LayoutInflater.from(mContext);
        initRequestOptions();

    }

    /**
     * Marks the seeker at the given index as undecided on the server through deliver/undetermined.
     * The loading dialog is shown first and closed again if the network check fails, so only the
     * toast remains on screen.
     */
    private void sendUndetermined(final int position){
        Map<String, String> paramMap = new HashMap<>();
        showLoading("加载中...");
        // Without a network the request is never built, the list stays untouched and only a toast
        // is shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        // The id is sent as text, e.g. 42 becomes "42". position is the index captured when the
        // row was bound; the seeker at that index is kept and removed by reference when the
        // reply arrives.
        final JobSeekerBean seeker = jobSeekers.get(position);
        paramMap.put("id", seeker.getId() + "");
        // The request is tagged with this adapter; the dialog is closed only in the success or
        // error callback.
        new HttpRequest("deliver/undetermined")
                .params(paramMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        // The body is parsed into BaseResponse; only status 1 counts as success,
                        // and any other status shows the server's msg and keeps the row.
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            // remove(Object) drops the first element equal to seeker, not whatever
                            // now sits at position, so a list that shifted while the request was
                            // pending still loses the seeker that was clicked.
                            jobSeekers.remove(seeker);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            // notifyDataSetChanged makes the list call getView again, so the
                            // remaining rows rebind with fresh positions for their buttons.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_LONG).show();

                        }
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                            // Any failed request lands here; the list is left as it was and the
                            // dialog is closed.
                            Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                            dismissLoading();
                    }
                })
                .execute();

    }

    /**
     * Builds the avatar options once: circular crop, with default_loading shown while loading and
     * when loading fails. The null check means a second call keeps the existing options.
     */
    private void initRequestOptions(){
        if (requestOptions == null){
            requestOptions = new RequestOptions();
            requestOptions.circleCrop();
            requestOptions.error(R.mipmap.default_loading);
            requestOptions.placeholder(R.mipmap.default_loading);
        }
    }

    /**
     * Same flow as sendUndetermined but posts to deliver/nofit; on status 1 the seeker leaves this
     * list.
     */
    private void markNotFit(final int position){
        Map<String, String> paramMap = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        // Captured before the request so the success callback removes this object even if
        // positions move meanwhile.
        final JobSeekerBean seeker = jobSeekers.get(position);
        paramMap.put("id", seeker.getId() + "");
        new HttpRequest("deliver/nofit")
                .params(paramMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            jobSeekers.remove(seeker);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_LONG).show();

                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        })
                .execute();

    }

    /**
     * Same flow as the other two actions, posting the seeker's id to deliver/hire; on status 1 the
     * seeker is removed from this list.
     */
    private void hire(final int position){
        Map<String, String> paramMap = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        final JobSeekerBean seeker = jobSeekers.get(position);
        paramMap.put("id", seeker.getId() + "");
        new HttpRequest("deliver/hire")
                .params(paramMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            jobSeekers.remove(seeker);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_LONG).show();

                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        })
                .execute();

    }

    /**
     * Does nothing when no dialog has been shown yet or it is already closed, so both callbacks
     * can call it unconditionally.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public int getCount() {
        return jobSeekers.size();
    }

    @Override
    public JobSeekerBean getItem(int position) {
        return jobSeekers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just indices, so the id of every row after a removed one changes.
        return position;
    }

    /**
     * Reuses convertView when the list supplies one; the holder in its tag saves the findViewById
     * lookups. Every shown field is then overwritten from the seeker at position, because a
     * recycled row still shows the previous seeker's data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JobSeekerBean jobSeeker = getItem(position);
        DeliverViewHolder deliverViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_deliver_interview, null);
            deliverViewHolder = new DeliverViewHolder();
            deliverViewHolder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            deliverViewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            deliverViewHolder.salary = (TextView) convertView.findViewById(R.id.tvSalary);
            deliverViewHolder.jobName = (TextView) convertView.findViewById(R.id.tvJobName);
            deliverViewHolder.gender = (TextView) convertView.findViewById(R.id.tvGneder);
            deliverViewHolder.area = (TextView) convertView.findViewById(R.id.tvArea);
            deliverViewHolder.education = (TextView) convertView.findViewById(R.id.tvXueli);
            deliverViewHolder.currentStatus = (TextView) convertView.findViewById(R.id.tvCurrentStatus);
            deliverViewHolder.deliverTime = (TextView) convertView.findViewById(R.id.tvDeliverTime);
            deliverViewHolder.reason = (TextView) convertView.findViewById(R.id.tvReason);
            deliverViewHolder.employButton = (TextView) convertView.findViewById(R.id.btnEmploy);
            deliverViewHolder.improperButton = (TextView) convertView.findViewById(R.id.btnImproper);
            deliverViewHolder.undeterminedButton = (TextView) convertView.findViewById(R.id.btnDaiDing);
            deliverViewHolder.medalLayout = (LinearLayout) convertView.findViewById(R.id.ll_medal);
            // The holder is stored on the view so a later recycle can fetch it with getTag.
            convertView.setTag(deliverViewHolder);
        } else {
            deliverViewHolder = (DeliverViewHolder) convertView.getTag();
        }
        // 加载头像
        Glide.with(context)
                .asBitmap()
                .apply(requestOptions)
                .load(jobSeeker.getAvatar())
                .into(deliverViewHolder.headImg);
        deliverViewHolder.name.setText(jobSeeker.getRes_jobseeker());
        deliverViewHolder.salary.setText(jobSeeker.getRes_salary_label());
        deliverViewHolder.jobName.setText(jobSeeker.getPos_name());
        deliverViewHolder.gender.setText(jobSeeker.getRes_sex_label());
        deliverViewHolder.area.setText(jobSeeker.getRes_city_label());
        deliverViewHolder.education.setText(jobSeeker.getRes_education_label());
        // school and major views are never looked up in this layout
        if (deliverViewHolder.school != null) {
            deliverViewHolder.school.setText(jobSeeker.getSchool());
        }
        if (deliverViewHolder.major != null) {
            deliverViewHolder.major.setText(jobSeeker.getMajor_label());
        }
        // getCtime is formatted by DateUtils.formatDateTime and prefixed with the application-time
        // label.
        deliverViewHolder.deliverTime.setText("投递时间:" + DateUtils.formatDateTime(jobSeeker.getCtime()));
        // 获得勋章图标
        deliverViewHolder.medalLayout.removeAllViews();
        if (deliverViewHolder.medalLayout.getChildCount() ==0 && jobSeeker.getCourse().size() !=0){
            // One 15 dp square medal icon per element of getCourse; for example three courses give
            // three icons in a row. dp2px converts so the icon keeps its size across screen
            // densities.
            for (int j= 0; j<jobSeeker.getCourse().size(); j++){
                ImageView medal_imageView = new ImageView(context);
                medal_imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        DisplayUtils.dp2px(context, 15.0F),
                        DisplayUtils.dp2px(context, 15.0F)));
                medal_imageView.setImageResource(R.drawable.ic_medal);
                deliverViewHolder.medalLayout.addView(medal_imageView);
            }
        }
        // Interview status codes map to labels: 0 invitation sent, 1 accepted, 2 postponement
        // requested, 3 declined.
        switch (jobSeeker.getInterview_status()) {
            case 0:
                deliverViewHolder.reason.setText("已发出邀请");
                break;
            case 1:
                deliverViewHolder.reason.setText("已接受");
                break;
            case 2:
                deliverViewHolder.reason.setText("已申请延期");
                break;
            case 3:
                deliverViewHolder.reason.setText("已拒绝");
                break;

        }
        // res_ctype 1 shows the in-school line with the formatted entry date after which the
        // seeker can start; any other value shows the job status label.
        if (jobSeeker.getRes_ctype() == 1) {
            deliverViewHolder.currentStatus.setText("在校   "+DateUtils.formatDate(jobSeeker.getEntrytime()) + "后可入职");
        } else {
            deliverViewHolder.currentStatus.setText(jobSeeker.getJob_status_label());
        }
        // Listeners are set on every bind, replacing those from the row's earlier use, so each
        // button acts on the index this row now shows.
        deliverViewHolder.employButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hire(position);
            }
        });
        deliverViewHolder.improperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markNotFit(position);
            }
        });
        deliverViewHolder.undeterminedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUndetermined(position);
            }
        });
        return convertView;
    }

    /**
     * Builds a new dialog on every call from loading_layout, with a transparent window background
     * and the given text in id_tv_loadingmsg. Back can cancel it but a touch outside cannot; as
     * the field is overwritten, dismissLoading reaches only the latest dialog.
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

    /**
     * Caches the child views of one inflated row so rebinding skips findViewById.
     */
    class DeliverViewHolder {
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
        TextView reason;
        TextView employButton;
        TextView improperButton;
        TextView undeterminedButton;
        LinearLayout medalLayout;
    }
}
