/*
 * Binds a list of job-seeker applications to list rows and runs the hiring actions for each row.
 * getView fills a recycled row from the JobSeekerBean at its position and wires its buttons.
 * Invite goes through InviteClickListener and a date picker back into sendInterview; not-fit and
 * pending call markNotFit and markWaiting; email goes through showSendEmailDialog and then
 * sendEmail. Each action shows a loading dialog, checks the network and posts the entry's id (rid
 * for email) to a server path. When the parsed BaseResponse status is 1, every action except email
 * removes that entry from the shared list and refreshes the rows.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过筛选Adapter
 */
public class FilteredResumeAdapter extends BaseAdapter {

    /**
     * Package-private because InviteClickListener reads it to open the date-time picker. It is
     * also used for Glide, toasts, dialogs and the network check.
     */
    Context context;
    /**
     * This is the same list object the caller passed in. Successful invite, not-fit and pending
     * actions remove entries from it directly, so the owner of the list sees the change.
     */
    private List<JobSeekerBean> jobSeekers = null;

    private final LayoutInflater inflater;
    private View footerView; // 页脚布局
    /**
     * Holds the most recent loading dialog. showLoading replaces it on every call, and
     * dismissLoading closes only this one.
     */
    private Dialog loadingDialog;

    /**
     * Built once in initRequestOptions and applied to every avatar load.
     */
    RequestOptions requestOptions = null;

    /**
     * Keeps the list by reference and prepares the avatar options before any row is drawn.
     */
    public FilteredResumeAdapter(Context context, List<JobSeekerBean> jobSeekerBeanList) {
        this.context = context;
        jobSeekers = jobSeekerBeanList;
        inflater = LayoutInflater.from(context);
        initRequestOptions();
    }

    @Override
    public int getCount() {
        // The count follows the live list, so a removal followed by notifyDataSetChanged shrinks
        // the list by one row.
        return jobSeekers.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift down by one for every row after a removed
        // entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FilteredViewHolder holder;
        JobSeekerBean jobSeekerBean = getItem(position);
        if (convertView == null) {
            // Inflated with a null parent, so the root layout attributes of the item layout are
            // not applied.
            convertView = inflater.inflate(R.layout.item_deliver_filtered, null);
            holder = new FilteredViewHolder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.salary = (TextView) convertView.findViewById(R.id.tvSalary);
            holder.jobName = (TextView) convertView.findViewById(R.id.tvJobName);
            holder.gender = (TextView) convertView.findViewById(R.id.tvGneder);
            holder.area = (TextView) convertView.findViewById(R.id.tvArea);
            holder.education = (TextView) convertView.findViewById(R.id.tvXueli);
            holder.currentStatus = (TextView) convertView.findViewById(R.id.tvCurrentStatus);
            holder.deliverTime = (TextView) convertView.findViewById(R.id.tvDeliverTime);
            holder.reason = (TextView) convertView.findViewById(R.id.tvReason);
            holder.inviteButton = (TextView) convertView.findViewById(R.id.btnInvite);
            holder.improperButton = (TextView) convertView.findViewById(R.id.btnImproper);
            holder.otherActionButton = (TextView) convertView.findViewById(R.id.btnOtherAction);
            holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.otherLayout);
            holder.pendingButton = (TextView) convertView.findViewById(R.id.btnPending);
            holder.sendButton = (TextView) convertView.findViewById(R.id.btnSend);
            holder.medalLayout = (LinearLayout) convertView.findViewById(R.id.ll_medal);
            convertView.setTag(holder);
        }else {
            holder = (FilteredViewHolder) convertView.getTag();
        }
        // Loads a circle-cropped avatar, with default_loading shown as placeholder and on error.
        // Loading into the reused ImageView replaces any earlier request for that view.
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
        // Puts the delivery-time label in front of ctime as formatted by DateUtils.formatDateTime.
        holder.deliverTime.setText("投递时间:"+ DateUtils.formatDateTime(jobSeekerBean.getCtime()));
        holder.reason.setText(jobSeekerBean.getMsg());
        // When res_ctype is 1, the status is built from the formatted entrytime date between a
        // student prefix and an available-after suffix. Any other value shows job_status_label
        // unchanged.
        if (jobSeekerBean.getRes_ctype() == 1){
            holder.currentStatus.setText("在校   " + DateUtils.formatDate(jobSeekerBean.getEntrytime()) + "后可入职");
        }else {
            holder.currentStatus.setText(jobSeekerBean.getJob_status_label());
        }

        // 添加勋章
        holder.medalLayout.removeAllViews();
        // Adds one 15dp square medal icon for each element of getCourse(). For example, three
        // courses add three icons side by side, and an empty list leaves the row without medals.
        if (holder.medalLayout.getChildCount() == 0 && jobSeekerBean.getCourse().size() != 0) {
            for (int i = 0; i < jobSeekerBean.getCourse().size(); i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 15.0F), DisplayUtils.dpToPx(context, 15.0F));
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.ic_medal);
                holder.medalLayout.addView(imageView);
            }
        }
        // 邀请面试
        holder.inviteButton.setOnClickListener(new InviteClickListener(this,position));
        // 不合适
        holder.improperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound. markNotFit reads the entry at
                // that index only after the network check passes.
                markNotFit(position);
            }
        });
        // 待定
        holder.pendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markWaiting(position);
            }
        });
        // 发送邮件
        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the email dialog; nothing is sent until the address typed there passes
                // validation.
                showSendEmailDialog(position);
            }
        });

        return convertView;
    }

    @Override
    public JobSeekerBean getItem(int i) {
        return jobSeekers.get(i);
    }

    /**
     * Caches one row's child views. It is stored as the row's tag, so getView looks the views up
     * only when a row is first inflated.
     */
    class FilteredViewHolder {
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
        TextView inviteButton;
        TextView improperButton;
        TextView otherActionButton;
        LinearLayout otherLayout;
        LinearLayout medalLayout;
        TextView pendingButton;
        TextView sendButton;
    }

    /**
     * Package-private; InterviewTimeListener calls it once a time that is not in the past is
     * picked. It captures the entry before sending and posts its id with the chosen date string to
     * deliver/interview. On status 1 it removes that same entry; any other status shows the
     * server's message.
     */
    final void sendInterview(final int position,String date){
        Map<String, String> fieldsMap = new HashMap<>();
        final JobSeekerBean jobSeekerBean = jobSeekers.get(position);
        fieldsMap.put("id",jobSeekerBean.getId() + "");
        fieldsMap.put("date",date);
        showLoading("加载中...");
        // With no network, the loading dialog shown just above is closed again and nothing is
        // posted.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        new HttpRequest("deliver/interview")
                .params(fieldsMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            // Removes by the captured object rather than by index, so the entry
                            // that was sent is the one removed, even if the list shifted while the
                            // request was in flight.
                            jobSeekers.remove(jobSeekerBean);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }else {
                            Toast.makeText(context, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... objects) {
                Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Shows an email input dialog for the row. Cancel only closes it; Sure validates the address
     * before calling sendEmail.
     */
    private void showSendEmailDialog(final int position){
        View dialogView = inflater.inflate(R.layout.dialog_deliver_sendemail, null);
        // Theme id 0 makes the dialog use the context's default alert dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
        builder.setView(dialogView);
        builder.create();
        // show() returns the dialog actually on screen, and both buttons dismiss this instance.
        final Dialog dialog = builder.show();
        final EditText etEmail;
        View btnSure;
        View btnCancel;

        etEmail = dialogView.findViewById(R.id.etEmail);
        btnSure = dialogView.findViewById(R.id.btnSure);
        btnCancel = dialogView.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input and a malformed address each show a toast and leave the dialog
                // open. Only a valid address closes the dialog and sends.
                if (TextUtils.isEmpty(etEmail.getText())){
                    Toast.makeText(context,"请填写email",Toast.LENGTH_LONG).show();
                }else if (!EmailUtils.isEmail(etEmail.getText().toString())){
                    Toast.makeText(context,"email格式不正确",Toast.LENGTH_LONG).show();
                    return;
                }else {
                    dialog.dismiss();
                    sendEmail(position,etEmail.getText().toString());
                }
            }
        });
    }

    /**
     * Left-pads values 0 to 9 with one zero for the time string built in InterviewTimeListener: 7
     * gives 07, and 12 stays 12.
     */
    final String padNumber(int number) {
        String args = number < 10 ? "0" + String.valueOf(number) : String.valueOf(number);
        return args;
    }

    /**
     * 发送邮件 操作
     * @param position
     * @param email
     */
    private void sendEmail(final int position,String email) {
        Map<String, String> fieldsMap = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        // Posts the entry's rid, not its id, together with the address to deliver/shareinemail. On
        // status 1 the entry stays in the list, and notifyDataSetChanged only redraws the rows.
        fieldsMap.put("rid", jobSeekers.get(position).getRid() + "");
        fieldsMap.put("email",email);
        new HttpRequest("deliver/shareinemail")
                .params(fieldsMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            Toast.makeText(context, "操作成功",Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }else {
                            Toast.makeText(context,baseResponse.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... objects) {
                Toast.makeText(context,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * The null check means repeated calls keep the first instance.
     */
    private void initRequestOptions(){
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
            requestOptions.circleCrop();
            requestOptions.error(R.mipmap.default_loading);
            requestOptions.placeholder(R.mipmap.default_loading);
        }
    }

    /**
     * 设置不合适
     * @param position
     */
    private void markNotFit(final int position) {
        Map<String, String> fieldsMap = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        // Looked up after the network check, at the position bound to the clicked row. It is kept
        // so it can be removed by object once deliver/nofit answers with status 1.
        final JobSeekerBean jobSeekerBean = jobSeekers.get(position);
        fieldsMap.put("id", jobSeekerBean.getId() + "");
        new HttpRequest("deliver/nofit")
                .params(fieldsMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            jobSeekers.remove(jobSeekerBean);
                            Toast.makeText(context, "操作成功",Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }else {
                            Toast.makeText(context,baseResponse.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... objects) {
                Toast.makeText(context,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * 标记待定
     * @param position
     */
    private void markWaiting(final int position){
        Map<String, String> fieldsMap = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        // Follows the same flow as markNotFit but posts to deliver/wait. On status 1 this entry is
        // removed as well.
        final JobSeekerBean jobSeekerBean = jobSeekers.get(position);
        fieldsMap.put("id", jobSeekerBean.getId() + "");
        new HttpRequest("deliver/wait")
                .params(fieldsMap)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(s, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            jobSeekers.remove(jobSeekerBean);
                            Toast.makeText(context, "操作成功",Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }else {
                            Toast.makeText(context,baseResponse.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... objects) {
                Toast.makeText(context,"服务器异常，请重试",Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    // 显示Loading
    public void showLoading(String msg) {
        // Creates a new dialog on every call. Back can cancel it but touches outside cannot, and
        // the transparent window background leaves only the content of loading_layout visible.
        loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The msg argument is shown in the layout's id_tv_loadingmsg text view.
        TextView msgText = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(msg);
        loadingDialog.show();
    }

    public void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public void dismissLoading() {
        // Does nothing when no dialog has been created or the latest one is already closed, so
        // both the success and error paths can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
