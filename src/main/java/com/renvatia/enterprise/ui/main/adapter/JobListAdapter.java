/*
 * Binds one category of job postings into a list, picks a row layout from the status label given
 * at construction, and wires each row's buttons to server actions on positions. convert sends each
 * row, by its view type, to one of four bind methods. Those methods attach click handlers that
 * check connectivity and then call a request method. Every request method shows a loading dialog
 * through showLoading, posts to a "position/..." or "user/..." endpoint, and on reply closes the
 * dialog and shows a toast; on status 1 it also updates the list data or just rebinds the rows.
 * The progressDialog and otherLayout fields are shared by all rows, so only one loading dialog and
 * one expanded action panel are tracked at a time.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.bean.JoboffBean;
import com.renvatia.enterprise.bean.JoboverBean;
import com.renvatia.enterprise.bean.VipJobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.job.JobDetailActivity;
import com.renvatia.enterprise.ui.job.PublishVipJobActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The loading dialog most recently created by showLoading; dismissLoading acts only on this
     * reference.
     */
    private Dialog progressDialog;
    private FragmentActivity activity;
    /**
     * Action panel of the recruiting row that was expanded last, kept so hideOtherLayout can
     * collapse it when another row's panel opens or the panel itself is tapped; null until the
     * first expansion.
     */
    private View otherLayout;

    /**
     * Registers exactly one item type per adapter instance, so each list shows one kind of row.
     * jobStatus is compared against three fixed labels (recruiting, offline, expired). Any other
     * value, including null, falls through to the VIP layout, because equals is called on the
     * constant and not on the argument.
     */
    public JobListAdapter(FragmentActivity activity, List<MultiItemEntity> data, String jobStatus) {
        super(data);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if ("招聘中".equals(jobStatus)) {
            addItemType(0, R.layout.item_job_recruitment);
        } else if ("已下线".equals(jobStatus)) {
            addItemType(10, R.layout.item_job_offline);
        } else if ("已过期".equals(jobStatus)) {
            addItemType(JoboverBean.JOB_OVERDUE, R.layout.item_job_overdue);
        } else {
            //VIP职位
            addItemType(VipJobBean.VIP_JOB, R.layout.item_job_vipjob);
        }
    }


    /**
     * Sends the item's id to "position/delete". The loading dialog is shown before the request and
     * closed in both the success and the error callback.
     */
    private void deleteJob(final JoboffBean item) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", item.getId() + "");
        new HttpRequest("position/delete").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                // A status of 1 marks success; any other status shows the server's msg text and
                // leaves the list unchanged.
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    // Removes the deleted job from the list data, then rebinds the rows.
                    getData().remove(item);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                // The error path shows a fixed toast and leaves the list data untouched.
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Builds the allot dialog from the colleague list cached under "ACCOUNT_LIST", so
     * loadAccountsThenAllot must store that list before calling here. The spinner shows each
     * entry's title, but allotJob sends the chosen entry's index field as the target, not its
     * spinner position.
     */
    private void showAllotDialog(final JobBean item) {
        final View view = inflater.inflate(R.layout.dialog_job_fenbo, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 0);
        builder.setView(view);
        builder.create();
        final Dialog dialog = builder.show();
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        String accountsJson = PreferenceHelper.getTrimmedString(App.getInstance(), "ACCOUNT_LIST");
        final List<FilterConditionBean> accounts;
        // list holds the titles in the same order as accounts, so spinner position p maps back to
        // accounts.get(p); for example, choosing the third title reads accounts.get(2).getIndex().
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(accountsJson)) {
            accounts = JSON.parseArray(accountsJson, FilterConditionBean.class);
            for (FilterConditionBean bean : accounts) {
                list.add(bean.getTitle());
            }
        } else {
            accounts = null;
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals yet must write the choice; the value stays 0 until onItemSelected runs.
        final int[] selectedIndex = new int[1];
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the account's index is kept; the spinner position itself is never sent.
                selectedIndex[0] = accounts.get(position).getIndex();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final EditText text = (EditText) view.findViewById(R.id.etBeizhu);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark shows a toast and keeps the dialog open; only a non-empty remark
                // submits and then dismisses the dialog.
                if (TextUtils.isEmpty(text.getText())) {
                    Toast.makeText(mContext, "请填写备注", Toast.LENGTH_LONG).show();
                } else {
                    allotJob(item, selectedIndex[0], text.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the job id, the target account index as "toeid" and the remark to "position/allot". On
     * status 1 the rows are only rebound; the item stays in the list and none of its fields change
     * here.
     */
    private void allotJob(JobBean item, int eid, String remark) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", item.getId() + "");
        params.put("toeid", eid + "");
        params.put("remark", remark);
        new HttpRequest("position/allot").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Fetches the colleague list from "user/colleague" each time allot is tapped, so the dialog is
     * built from the latest reply and not from an earlier cache.
     */
    private void loadAccountsThenAllot(final JobBean job) {
        showLoading("正在获取账户列表中...");
        new HttpRequest("user/colleague").tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    // Stores the raw data string before the dialog opens, since showAllotDialog
                    // reads and parses it from preferences and does not receive it as an argument.
                    // On any status other than 1 the dialog does not open.
                    PreferenceHelper.putString(App.getInstance(), "ACCOUNT_LIST", baseResponse.getData());
                    showAllotDialog(job);
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                dismissLoading();
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
            }
        }).execute();
    }

    /**
     * Asks "position/refresh" to bump the job. On status 1 the local fresh_time is set to the
     * current time, so the row's update-time label changes on the rebind without reloading the
     * list.
     */
    private void refreshJob(final JobBean job) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", job.getId() + "");
        new HttpRequest("position/refresh").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    // Milliseconds are integer-divided by 1000, so fresh_time holds whole seconds;
                    // for example, 1234567 ms becomes 1234.
                    job.setFresh_time(System.currentTimeMillis() / 1000L);
                    Toast.makeText(mContext, "刷新成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Takes a recruiting job offline through "position/down". On status 1 it removes the job from
     * this list, since the job no longer belongs to the recruiting category.
     */
    private void offlineJob(JobBean item) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", item.getId() + "");
        new HttpRequest("position/down").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    getData().remove(item);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Sends "position/up" for an offline job; on status 1 the rows are rebound while the item
     * stays in the data.
     */
    private void onlineJob(JoboffBean item) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", item.getId() + "");
        new HttpRequest("position/up").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * The same "position/down" call as offlineJob, but for expired items; on status 1 the item is
     * removed from the expired list.
     */
    private void offlineExpiredJob(JoboverBean item) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", item.getId() + "");
        new HttpRequest("position/down").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    getData().remove(item);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Fills an offline row with name, salary label and city label and wires edit, bring-online and
     * delete. Each action first checks connectivity and shows a toast instead when no network is
     * available.
     */
    private void bindOfflineItem(BaseViewHolder helper, final JoboffBean item) {
        helper.setText(R.id.tvJobName, item.getName());
        helper.setText(R.id.tvSalary, item.getSalary_label());
        helper.setText(R.id.tvArea, item.getCity_label());
        helper.setOnClickListener(R.id.btnUpdate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    // Edit opens the job detail screen keyed by "ID", passing the item's ctype as
                    // "JOB_TYPE".
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", item.getId());
                    intent.putExtra("JOB_TYPE", item.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnOnLine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    onlineJob(item);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    deleteJob(item);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Binds a recruiting row, which has the most actions: edit, refresh, take offline, allot to a
     * colleague, create a similar job, and a toggle for the extra action panel.
     */
    private void bindRecruitingItem(final BaseViewHolder helper, final JobBean job) {
        helper.setText(R.id.tvJobName, job.getName());
        helper.setText(R.id.tvSalary, job.getSalary_label());
        helper.setText(R.id.tvArea, job.getCity_label());
        helper.setText(R.id.tvPublishTime, "更新时间:" + DateUtils.formatTime(job.getFresh_time()));
        // Row views are recycled, so the extra panel is hidden on every bind; otherwise a reused
        // view could show a panel opened for a different job.
        helper.setVisible(R.id.otherLayout, false);
        helper.setOnClickListener(R.id.btnUpdate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnRfresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    // refreshJob is asynchronous, so this immediate rebind runs before the server
                    // replies; the new time appears from the rebind in refreshJob's success
                    // callback.
                    refreshJob(job);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnOtherAction, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the panel that was open before and then records this row's panel, so
                // at most one panel tracked through otherLayout is visible.
                hideOtherLayout();
                otherLayout = helper.getView(R.id.otherLayout);
                otherLayout.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the open panel's background collapses it.
        helper.getView(R.id.otherLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtherLayout();
            }
        });
        helper.setOnClickListener(R.id.btnOffLine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    offlineJob(job);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnFenbo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    loadAccountsThenAllot(job);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnCreateSimilar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    // Same screen and extras as edit, plus IS_CREATE_SIMILAR set to true.
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    intent.putExtra("IS_CREATE_SIMILAR", true);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });


    }

    /**
     * Expired rows offer only edit and take-offline; take-offline goes through offlineExpiredJob,
     * so the item is removed from this list on success.
     */
    private void bindExpiredItem(BaseViewHolder helper, final JoboverBean item) {
        helper.setText(R.id.tvJobName, item.getName());
        helper.setText(R.id.tvSalary, item.getSalary_label());
        helper.setText(R.id.tvArea, item.getCity_label());
        helper.setOnClickListener(R.id.btnUpdate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", item.getId());
                    intent.putExtra("JOB_TYPE", item.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        helper.setOnClickListener(R.id.btnOffLine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    offlineExpiredJob(item);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
    }

    /**
     * VIP rows show vip_salary instead of the salary label. The status decides the toggle button:
     * status 1 shows the take-offline label, and any other value shows the bring-online label.
     */
    private void bindVipItem(final BaseViewHolder helper, final VipJobBean job) {
        helper.setText(R.id.tvJobName, job.getName());
        helper.setText(R.id.tvSalary, job.getVip_salary());
        helper.setText(R.id.tvArea, job.getCity_label());
        if (job.getStatus() == 1) {
            helper.setText(R.id.btnOffline, "下线");
        } else {
            //已下线
            helper.setText(R.id.btnOffline, "上线");
        }
        helper.setText(R.id.tvPublishTime, "更新时间:" + DateUtils.formatTime(job.getFresh_time()));
        // Editing a VIP job opens PublishVipJobActivity instead of the job detail screen, with the
        // same "ID" and "JOB_TYPE" extras.
        helper.getView(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, PublishVipJobActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });
        // Both the button label and offlineVipJob read job.getStatus(), so the text shown matches
        // the endpoint that is called.
        helper.getView(R.id.btnOffline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    offlineVipJob(job);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }
            }
        });

    }

    /**
     * Picks the endpoint from the item's status: status 1 posts to "position/down" and any other
     * value to "position/up"; for example, status 0 brings the job online. On a reply of status 1
     * the rows are rebound and the item stays in the list.
     */
    private void offlineVipJob(VipJobBean item) {
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("id", item.getId() + "");
        new HttpRequest(item.getStatus() == 1 ? "position/down" : "position/up").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Dispatches on the holder's view type, which BaseMultiItemQuickAdapter takes from each item's
     * getItemType. Each cast relies on type 0 items being JobBean, type 10 items being JoboffBean,
     * and the two constants matching their own bean classes. An unmatched type binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0:
                bindRecruitingItem(helper, (JobBean) item);
                break;
            case 10:
                bindOfflineItem(helper, (JoboffBean) item);
                break;
            case JoboverBean.JOB_OVERDUE:
                bindExpiredItem(helper, (JoboverBean) item);
                break;
            case VipJobBean.VIP_JOB:
                bindVipItem(helper, (VipJobBean) item);
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing when no dialog has been created yet or the current one is already closed; every
     * request callback calls it.
     */
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideOtherLayout() {
        if (otherLayout != null) {
            otherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new dialog on each call and replaces progressDialog, so a later dismissLoading
     * closes only this newest one.
     */
    public void showLoading(String info) {
        progressDialog = new Dialog(mContext, R.style.progress_dialog);
        // Touches outside the dialog do not close it, but the back key does.
        progressDialog.setCanceledOnTouchOutside(false);
        //点击返回键时是否取消对话框。
        progressDialog.setCancelable(true);
        progressDialog.setContentView(R.layout.loading_layout);
        // The transparent window background leaves only loading_layout visible around the message
        // set below.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        tv.setText(info);
        progressDialog.show();
    }
}
