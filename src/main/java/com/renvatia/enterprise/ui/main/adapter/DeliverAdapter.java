/*
 * Binds a list of job-seeker applications to list rows and sends each row's three actions to the
 * server: interview invitation, hire and rejection. getView fills a ViewHolder per row, points the
 * main button at an InterviewClickListener and the second button at rejectDelivery. Each action
 * shows a loading dialog, checks connectivity and posts the candidate's id to a "deliver/..."
 * endpoint. On status 1 it removes that candidate from the list and calls notifyDataSetChanged.
 * The three actions share the loadingDialog field: showLoading replaces it and dismissLoading
 * closes whichever dialog is current.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DeliverAdapter extends BaseAdapter {
    /**
     * Holds only the most recently created dialog, so a callback from one request dismisses
     * whatever dialog was shown last.
     */
    private Dialog loadingDialog;

    private final LayoutInflater inflater;
    Context context;
    /**
     * Request parameters for sendInterviewInvite, kept across calls; each call overwrites the "id"
     * and "date" keys before posting.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Backing list for getCount and getItem. It is the list object the caller passed in, so
     * removals after successful actions also change the caller's list.
     */
    private List<JobSeekerBean> jobSeekers = null;
    /**
     * Built once by initImageOptions and applied to every avatar load in getView.
     */
    RequestOptions imageOptions = null;

    public DeliverAdapter(Context context, List<JobSeekerBean> datas) {
        this.context = context;
        this.jobSeekers = datas;
        this.inflater = LayoutInflater.from(context);
        initImageOptions();
    }

    /**
     * Zero-pads single-digit values to two characters, e.g. 7 becomes "07" while 12 stays "12";
     * InterviewTimeCallback uses it to build the current-time string.
     */
    final String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Invites the candidate at position to an interview at date, the text chosen in the date
     * picker, via "deliver/interview".
     */
    final void sendInterviewInvite(final int position, String date) {
        // The dialog is shown before the connectivity check, so the offline branch has to dismiss
        // it again before returning.
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }

        // The bean is captured here so the success callback removes this object rather than
        // whatever sits at the index when the response arrives.
        final JobSeekerBean jobSeeker = jobSeekers.get(position);
        params.put("id", "" + jobSeeker.getId());
        params.put("date", date);
        new HttpRequest("deliver/interview")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse response = com.alibaba.fastjson.JSON.parseObject(s, BaseResponse.class);
                        // Status 1 means success; any other status shows the server's message and
                        // leaves the list unchanged so the row can be tried again.
                        if (response.getStatus() == 1) {
                            // Removes the candidate the request was sent for. Later rows shift
                            // down by one, and the refresh rebinds them with new positions.
                            jobSeekers.remove(jobSeeker);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        // On a request error the list stays unchanged, so the candidate's row
                        // remains for a retry.
                        Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }

    /**
     * Avatars are circle-cropped and show default_loading both while loading and on failure; the
     * null check keeps the first options if this is called again.
     */
    private void initImageOptions() {
        if (imageOptions == null) {
            imageOptions = new RequestOptions();
            imageOptions.circleCrop();
            imageOptions.error(R.mipmap.default_loading);
            imageOptions.placeholder(R.mipmap.default_loading);
        }
    }

    /**
     * Rejects the candidate as not a fit via "deliver/nofit"; same flow as sendInterviewInvite but
     * with no date.
     */
    private void rejectDelivery(final int position) {
        // A local map that shadows the field, so this request carries only "id" and never a "date"
        // left by an earlier invitation.
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        final JobSeekerBean jobSeeker = jobSeekers.get(position);
        params.put("id", "" + jobSeeker.getId());
        new HttpRequest("deliver/nofit")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse response = com.alibaba.fastjson.JSON.parseObject(s, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            jobSeekers.remove(jobSeeker);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }

    /**
     * Hires the candidate via "deliver/hire"; InterviewClickListener calls it only when the
     * candidate is already marked as interviewed.
     */
    final void hireCandidate(final int position) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        final JobSeekerBean jobSeeker = jobSeekers.get(position);
        params.put("id", "" + jobSeeker.getId());
        new HttpRequest("deliver/hire")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissLoading();
                        BaseResponse response = com.alibaba.fastjson.JSON.parseObject(s, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            jobSeekers.remove(jobSeeker);
                            Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        dismissLoading();
                    }
                })
                .execute();
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden, so the offline branch
     * and both callbacks can all call it.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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
        // Row ids are plain positions, so they shift whenever an earlier candidate is removed.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final JobSeekerBean jobSeeker = getItem(position);
        ViewHolder holder;
        // A null view means there is no recycled row: inflate one, look up its views once and
        // store them in a ViewHolder set as the row's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_deliver_undetermined, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.headImg);
            holder.name = (TextView) view.findViewById(R.id.tvName);
            holder.salary = (TextView) view.findViewById(R.id.tvSalary);
            holder.jobName = (TextView) view.findViewById(R.id.tvJobName);
            holder.gender = (TextView) view.findViewById(R.id.tvGneder);
            holder.area = (TextView) view.findViewById(R.id.tvArea);
            holder.education = (TextView) view.findViewById(R.id.tvXueli);
            holder.status = (TextView) view.findViewById(R.id.tvCurrentStatus);
            holder.deliverTime = (TextView) view.findViewById(R.id.tvDeliverTime);
            holder.reason = (TextView) view.findViewById(R.id.tvReason);
            holder.command = (TextView) view.findViewById(R.id.btnCommand);
            holder.improper = (TextView) view.findViewById(R.id.btnImproper);
            holder.medalLayout = (LinearLayout) view.findViewById(R.id.ll_medal);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Loads the avatar as a bitmap with the shared circle-crop options into this row's
        // ImageView.
        Glide.with(context).asBitmap().apply(imageOptions).load(jobSeeker.getAvatar()).into(holder.avatar);
        holder.name.setText(jobSeeker.getRes_jobseeker());
        holder.salary.setText(jobSeeker.getRes_salary_label());
        holder.jobName.setText(jobSeeker.getPos_name());
        holder.gender.setText(jobSeeker.getRes_sex_label());
        holder.area.setText(jobSeeker.getRes_city_label());
        holder.education.setText(jobSeeker.getRes_education_label());
        // school and major views are never looked up in this layout
        if (holder.school != null) {
            holder.school.setText(jobSeeker.getSchool());
        }
        if (holder.major != null) {
            holder.major.setText(jobSeeker.getMajor_label());
        }
        holder.deliverTime.setText("投递时间:" + DateUtils.formatDateTime(jobSeeker.getCtime()));
        // Clears the medals left from the row's previous use. The child-count check below then
        // always sees zero, so the row ends with one 15 dp medal per course entry, e.g. 3 courses
        // give 3 icons.
        holder.medalLayout.removeAllViews();
        if (holder.medalLayout.getChildCount() == 0 && jobSeeker.getCourse().size() != 0) {
            for (int i = 0; i < jobSeeker.getCourse().size(); i++) {
                ImageView medal = new ImageView(context);
                medal.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 15.0F), DisplayUtils.dpToPx(context, 15.0F)));
                medal.setImageResource(R.drawable.ic_medal);
                holder.medalLayout.addView(medal);
            }
        }
        // An already-interviewed candidate gets the note "already interviewed" and a "hire"
        // button. Others get an empty note and an "invite to interview" button.
        if (jobSeeker.isIs_interview()) {
            holder.reason.setText("已面试过");
            holder.command.setText("录用");
        } else {
            holder.reason.setText("");
            holder.command.setText("邀请面试");
        }
        // Type 1 shows an in-school line with the formatted entry date after which the candidate
        // can start; any other type shows the server's job status label.
        if (jobSeeker.getRes_ctype() == 1) {
            holder.status.setText("在校   " + DateUtils.formatDate(jobSeeker.getEntrytime()) + "后可入职");
        } else {
            holder.status.setText(jobSeeker.getJob_status_label());
        }
        // Both listeners are set again on every bind, so a recycled row acts on the candidate and
        // position it now shows.
        holder.command.setOnClickListener(new InterviewClickListener(this, jobSeeker, position));
        holder.improper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectDelivery(position);
            }
        });
        return view;
    }

    /**
     * Creates a new dialog on every call and overwrites loadingDialog. Touches outside the dialog
     * don't close it, but the back key can.
     */
    public void showLoading(String message) {
        loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        // Transparent window background so only loading_layout's content is visible.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(message);
        loadingDialog.show();
    }

    /**
     * Caches a row's view lookups so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView salary;
        TextView jobName;
        TextView gender;
        TextView area;
        TextView education;
        TextView school;
        TextView major;
        TextView status;
        TextView deliverTime;
        TextView reason;
        TextView command;
        TextView improper;
        LinearLayout medalLayout;
    }
}
