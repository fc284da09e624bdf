/*
 * A list adapter that shows pending job applications, one JobSeekerBean per row, each row with
 * buttons that call server endpoints under "deliver/". Every action follows the same path:
 * showLoading, a network check, an HttpRequest carrying the row's id, then a toast; for most
 * actions, a response status of 1 also removes the bean from data and calls notifyDataSetChanged.
 * The branch action first fetches "user/colleague", caches the result in preferences under
 * ACCOUNT_LIST, and only then opens a spinner dialog that reads that cache back. Invite goes
 * through InviteClickListener and InterviewTimePicked, which call back into scheduleInterview. The
 * loadingDialog and expandedView fields are shared by all rows, so only one loading dialog and one
 * expanded action panel are tracked at a time.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DisplayUtils;
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliverPendingAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list by reference rather than a copy, so successful actions that remove
     * beans here also shrink the caller's list.
     */
    private List<JobSeekerBean> data = null;
    private final LayoutInflater inflater;
    /**
     * The dialog most recently created by showLoading; dismissLoading can only close this one.
     */
    private Dialog loadingDialog;
    /**
     * The otherLayout of the row whose extra actions are currently open, so opening another row
     * can hide it first.
     */
    private View expandedView;
    /**
     * Built once in initImageOptions and applied to every avatar load in getView.
     */
    RequestOptions imageOptions = null;

    public DeliverPendingAdapter(Context mContext, List<JobSeekerBean> data) {
        this.context = mContext;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
        initImageOptions();
    }

    /**
     * Posts the row's id to deliver/undetermined, and on status 1 drops the row from the list.
     */
    private void markUndetermined(int position) {
        Map<String, String> params = new HashMap<>();
        // The loading dialog is shown before the network check, so the offline branch has to
        // dismiss it again before returning.
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", "" + data.get(position).getId());
        // Captures the bean itself so the success callback removes this object, not whatever sits
        // at this position by the time the response arrives.
        final JobSeekerBean item = data.get(position);
        new HttpRequest("deliver/undetermined")
                .params(params)
                .tag(this)
                .success(model -> {
                    dismissLoading();
                    BaseResponse res = JSON.parseObject(model, BaseResponse.class);
                    // Status 1 is the only success case; any other status shows the server's
                    // message and leaves the row in place.
                    if (res.getStatus() == 1) {
                        data.remove(item);
                        Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(values -> {
                    Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    dismissLoading();
                })
                .execute();
    }

    /**
     * Lets the user pick a colleague account and enter a remark, then hands both to
     * allotCandidate; it runs only after loadAccountList has cached the account list.
     */
    private void showBranchDialog(int position) {
        View view = this.inflater.inflate(R.layout.dialog_job_fenbo, null);
        AlertDialog.Builder dialoBuilder = new AlertDialog.Builder(context, 0);
        dialoBuilder.setView(view);
        dialoBuilder.create();
        Dialog dialog = dialoBuilder.show();


        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        // Reads the JSON that loadAccountList stored under ACCOUNT_LIST just before this dialog
        // opened.
        String data = PreferenceHelper.getTrimmedString(App.getInstance(), "ACCOUNT_LIST");
        // A one-element array gives the listener and the confirm button a shared, mutable slot; it
        // stays 0 until the spinner reports a selection.
        final int[] selected = new int[1];
        List<FilterConditionBean> accounts = null;
        List<String> items = new ArrayList<>();
        // If nothing is cached, accounts stays null and the spinner has no items.
        if (!TextUtils.isEmpty(data)) {
            accounts = JSON.parseArray(data, FilterConditionBean.class);
            for (FilterConditionBean bean : accounts) {
                items.add(bean.getTitle());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        final List<FilterConditionBean> finalAccounts = accounts;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions line up with the accounts list because items were built from
                // it in the same order; the chosen bean's index is what allotCandidate sends as
                // toeid.
                selected[0] = finalAccounts.get(position).getIndex();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        EditText etBeizhu = view.findViewById(R.id.etBeizhu);

        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btnSure).setOnClickListener(v -> {
            // A remark is required; the dialog stays open until one is entered.
            if (TextUtils.isEmpty(etBeizhu.getText())) {
                Toast.makeText(context, "请填写备注", Toast.LENGTH_LONG).show();
            } else {
                allotCandidate(position, selected[0], etBeizhu.getText().toString());
                dialog.dismiss();
            }
        });
    }


    /**
     * Asks for an email address and passes it to shareByEmail after checking it is non-empty and
     * passes EmailUtils.isValidEmail.
     */
    private void showSendEmailDialog(int position) {
        View view = this.inflater.inflate(R.layout.dialog_deliver_sendemail, null);
        AlertDialog.Builder dialoBuilder = new AlertDialog.Builder(context, 0);
        dialoBuilder.setView(view);
        dialoBuilder.create();
        Dialog dialog = dialoBuilder.show();

        EditText etEmail = view.findViewById(R.id.etEmail);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btnSure).setOnClickListener(v -> {
            if (TextUtils.isEmpty(etEmail.getText())) {
                Toast.makeText(context, "请填写email", Toast.LENGTH_LONG).show();
            } else {
                if (!EmailUtils.isValidEmail(etEmail.getText().toString())) {
                    Toast.makeText(context, "email格式不正确", Toast.LENGTH_LONG).show();
                    // Returning here keeps the dialog open so the address can be corrected.
                    return;
                }
                // The dialog is closed before the request starts, so the loading dialog appears on
                // its own.
                dialog.dismiss();
                shareByEmail(position, etEmail.getText().toString());
            }
        });
    }


    /**
     * Sends the row's id together with toeid (the index chosen in showBranchDialog) and the remark
     * to deliver/allot; on status 1 the row is removed because it is no longer pending here.
     */
    private void allotCandidate(int position, int toeid, String mRemark) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", "" + data.get(position).getId());
        final JobSeekerBean item = data.get(position);
        params.put("toeid", "" + toeid);
        params.put("remark", mRemark);
        new HttpRequest("deliver/allot")
                .params(params)
                .tag(this)
                .success(model -> {
                    dismissLoading();
                    BaseResponse res = JSON.parseObject(model, BaseResponse.class);
                    if (res.getStatus() == 1) {
                        Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                        data.remove(item);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(values -> {
                    Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    dismissLoading();
                })
                .execute();
    }

    /**
     * Left-pads single-digit values with a zero, e.g. 7 becomes "07" while 12 stays "12";
     * InterviewTimePicked uses it to build the current time string.
     */
    final String twoDigits(int n) {
        return (n<10) ? "0"+String.valueOf(n) : String.valueOf(n);
    }

    /**
     * Fetches the colleague list every time the branch button is tapped, so the dialog always
     * reads freshly cached data; the dialog opens only on status 1.
     */
    private void loadAccountList(int position) {
        showLoading("正在获取账户列表中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        new HttpRequest("user/colleague")
                .tag(this)
                .success(model -> {
                    dismissLoading();
                    BaseResponse res = JSON.parseObject(model, BaseResponse.class);
                    if (res.getStatus() == 1) {
                        // The raw data string is stored as is and parsed later by showBranchDialog
                        // with JSON.parseArray.
                        PreferenceHelper.putString(App.getInstance(), "ACCOUNT_LIST", res.getData());
                        showBranchDialog(position);
                    } else {
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(values -> {
                    dismissLoading();
                    Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                })
                .execute();
    }

    /**
     * Called from InterviewTimePicked with the picked time string and the row position captured
     * when the row was bound.
     */
    final void scheduleInterview(final int position, String date) {
        Map<String, String> params = new HashMap<>();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", "" + data.get(position).getId());
        final JobSeekerBean item = data.get(position);
        params.put("date", date);
        // Unlike the other actions, the loading dialog appears only after the network check and
        // parameter setup.
        showLoading("加载中...");
        new HttpRequest("deliver/interview")
                .params(params)
                .tag(this)
                .success(model -> {
                    dismissLoading();
                    BaseResponse res = JSON.parseObject(model, BaseResponse.class);
                    if (res.getStatus() == 1) {
                        data.remove(item);
                        // On success the server's own message is shown instead of a fixed text.
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(values -> {
                    Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    dismissLoading();
                })
                .execute();
    }

    /**
     * Sends the row's rid, not its id, with the address to deliver/shareinemail.
     */
    private void shareByEmail(int position, String email) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("rid", "" + data.get(position).getRid());
        params.put("email", email);
        new HttpRequest("deliver/shareinemail")
                .params(params)
                .tag(this)
                .success(model -> {
                    dismissLoading();
                    BaseResponse res = JSON.parseObject(model, BaseResponse.class);
                    // Sharing does not change the application's state, so the row stays in the
                    // list and is only redrawn.
                    if (res.getStatus() == 1) {
                        Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(values -> {
                    Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    dismissLoading();
                })
                .execute();
    }

    /**
     * Configures the circular crop and the default_loading placeholder and error image once; the
     * null check keeps repeated calls from rebuilding the options.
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
     * Posts the row's id to deliver/nofit and removes the row on status 1, the same flow as
     * markUndetermined with a different endpoint.
     */
    private void markNoFit(int position) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", "" + data.get(position).getId());
        final JobSeekerBean item = data.get(position);
        new HttpRequest("deliver/nofit")
                .params(params)
                .tag(this)
                .success(model -> {
                    dismissLoading();
                    BaseResponse res = JSON.parseObject(model, BaseResponse.class);
                    if (res.getStatus() == 1) {
                        data.remove(item);
                        Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                })
                .error(values -> {
                    Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    dismissLoading();
                })
                .execute();
    }

    /**
     * Creates a new dialog on every call and overwrites loadingDialog with it, so dismissLoading
     * always targets the newest one.
     */
    public void showLoading(String message) {
        this.loadingDialog = new Dialog(this.context, R.style.progress_dialog);
        // Back can cancel the dialog, but touching outside it does not.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        // The transparent window background leaves only loading_layout visible.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msgText = (TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        msgText.setText(message);
        loadingDialog.show();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JobSeekerBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever a bean is removed.
        return position;
    }

    /**
     * Binds one bean to a row, reusing a recycled view through ViewHolder when one is given.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JobSeekerBean bean = getItem(position);
        ViewHolder holder;
        // Only a fresh inflation performs the findViewById lookups; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_deliver_pending, null);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.headImg);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.salaryView = (TextView) convertView.findViewById(R.id.tvSalary);
            holder.jobNameView = (TextView) convertView.findViewById(R.id.tvJobName);
            holder.genderView = (TextView) convertView.findViewById(R.id.tvGneder);
            holder.areaView = (TextView) convertView.findViewById(R.id.tvArea);
            holder.educationView = (TextView) convertView.findViewById(R.id.tvXueli);
            holder.statusView = (TextView) convertView.findViewById(R.id.tvCurrentStatus);
            holder.deliverTimeView = (TextView) convertView.findViewById(R.id.tvDeliverTime);
            holder.btnInvite = (TextView) convertView.findViewById(R.id.btnInvite);
            holder.btnImproper = (TextView) convertView.findViewById(R.id.btnImproper);
            holder.btnOtherAction = (TextView) convertView.findViewById(R.id.btnOtherAction);
            holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.otherLayout);
            holder.btnPending = (TextView) convertView.findViewById(R.id.btnDaiDing);
            holder.btnBranch = (TextView) convertView.findViewById(R.id.btnFenbo);
            holder.btnSend = (TextView) convertView.findViewById(R.id.btnSend);
            holder.medalLayout = (LinearLayout) convertView.findViewById(R.id.ll_medal);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loads the avatar as a bitmap with the shared circular-crop options, falling back to
        // default_loading on error.
        Glide.with(context).asBitmap().apply(imageOptions).load(bean.getAvatar()).into(holder.avatarView);
        holder.nameView.setText(bean.getRes_jobseeker());
        holder.salaryView.setText(bean.getRes_salary_label());
        holder.jobNameView.setText(bean.getPos_name());
        holder.genderView.setText(bean.getRes_sex_label());
        holder.areaView.setText(bean.getRes_city_label());
        holder.educationView.setText(bean.getRes_education_label());
        // school and major views are never looked up in this layout
        if (holder.schoolView != null) {
            holder.schoolView.setText(bean.getSchool());
        }
        if (holder.majorView != null) {
            holder.majorView.setText(bean.getMajor_label());
        }
        holder.deliverTimeView.setText("投递时间:" + DateUtils.formatDateTime(bean.getCtime()));
        // Collapses the action panel on every bind so a recycled view does not show a panel opened
        // on another row.
        holder.otherLayout.setVisibility(View.GONE);
        // For res_ctype 1 the status reads as in school with the date after which the candidate
        // can start; any other type shows job_status_label.
        if (bean.getRes_ctype() == 1) {//在校生
            holder.statusView.setText("在校   " + DateUtils.formatDate(bean.getEntrytime()) + "后可入职");
        } else {
            holder.statusView.setText(bean.getJob_status_label());
        }


        // Clearing first keeps a recycled row from keeping the previous bean's icons; one 15dp
        // medal icon is then added per course entry, e.g. three courses give three icons.
        holder.medalLayout.removeAllViews();
        if (holder.medalLayout.getChildCount() == 0 && bean.getCourse().size() != 0) {
            for (int i = 0; i < bean.getCourse().size(); i++) {
                ImageView img = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 15.0F),
                        DisplayUtils.dpToPx(context, 15.0F));
                img.setLayoutParams(lp);
                img.setImageResource(R.drawable.ic_medal);
                holder.medalLayout.addView(img);
            }
        }

        // Listeners are reassigned on every bind so they capture this call's position, not the one
        // the recycled view was first built for.
        holder.btnInvite.setOnClickListener(new InviteClickListener(this, position));
        holder.btnImproper.setOnClickListener(view -> markNoFit(position));
        holder.btnOtherAction.setOnClickListener(view -> {
            // Hides whichever panel was open, so at most one row shows its extra actions.
            hideExpandedView();
            expandedView = holder.otherLayout;
            expandedView.setVisibility(View.VISIBLE);
        });
        // Tapping the open panel itself collapses it.
        holder.otherLayout.setOnClickListener(view -> hideExpandedView());
        holder.btnPending.setOnClickListener(view -> markUndetermined(position));
        holder.btnBranch.setOnClickListener(view -> {
            // Branching goes through loadAccountList so the colleague list is fetched and cached
            // before the dialog reads it.
            loadAccountList(position);
        });
        holder.btnSend.setOnClickListener(v-> showSendEmailDialog(position));
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
    private static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView salaryView;
        TextView jobNameView;
        TextView genderView;
        TextView areaView;
        TextView educationView;
        TextView schoolView;
        TextView majorView;
        TextView statusView;
        TextView deliverTimeView;
        TextView btnInvite;
        TextView btnImproper;
        TextView btnOtherAction;
        LinearLayout otherLayout;
        LinearLayout medalLayout;
        TextView btnPending;
        TextView btnBranch;
        TextView btnSend;
    }

    /**
     * Does nothing if showLoading never ran or the current dialog is already closed.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Hides the panel stored in expandedView; the field is kept, so a later call hides the same
     * view again.
     */
    public void hideExpandedView() {
        if (expandedView != null) {
            expandedView.setVisibility(View.GONE);
        }
    }
}
