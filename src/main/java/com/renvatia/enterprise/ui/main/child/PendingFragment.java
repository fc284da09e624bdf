package com.renvatia.enterprise.ui.main.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.LazyFragment;
import com.renvatia.enterprise.ui.main.adapter.JobListFragmentAdapter;
import com.renvatia.enterprise.ui.resume.EmploymentEvaluationActivity;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.TipDialog;
import com.renvatia.enterprise.widget.popupwindow.DateTimePickerDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the SwipeRefreshLayout listener and the adapter's load-more listener, so both
 * gestures feed the same paging state below.
 */
public class PendingFragment extends LazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private JobListFragmentAdapter jobAdapter = null;
    /**
     * Holds only the most recently parsed page, not everything the adapter shows; the empty checks
     * in loadJobList read this list.
     */
    private List<MultiItemEntity> dataList ;

    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * One-based page number sent as "page"; onRefresh resets it to 1, a load-more adds 1, and a
     * failed load-more takes 1 back.
     */
    private int page = 1;
    /**
     * Sent as "limit" and also used as the "full page" test: a page with fewer rows than this ends
     * load-more.
     */
    private int pageSize = 4;
    /**
     * Row count of the last parsed page, 0 when the response data was empty; onLoadMoreRequested
     * compares it with pageSize.
     */
    private int lastLoadCount;
    /**
     * True while the current request is a refresh (rows replace the list), false for a load-more
     * (rows are appended); only onRefresh sets it back to true.
     */
    private boolean refreshing = true;

    /**
     * 待处理 已面试  待定  不合适    已过滤 已录用
     */
    private String tabTitle;


    /**
     * Empty public no-arg constructor, which Android needs to recreate the fragment; the tab title
     * still has to arrive through arguments.
     */
    public PendingFragment(){
    }

    /**
     * Stores the tab title under "TITLE", where createLazyView reads it back; a fragment built
     * with the bare constructor has no arguments, so that read would fail.
     */
    public static PendingFragment newInstance(String tabTitle) {
        PendingFragment fragement = new PendingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", tabTitle);
        fragement.setArguments(bundle);
        return fragement;
    }

    /**
     * Drops the Uri listener so a detached fragment no longer holds it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected View createLazyView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list2, container, false);
        Bundle bundle = getArguments();
        // tabTitle must be set here, before lazyLoad, because loadJobList, bindData and the
        // adapter all branch on it.
        tabTitle = (String) bundle.get("TITLE");
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        return view;
    }

    @Override
    protected void setDefaultTitle(String title) {

    }

    /**
     * Order matters: the refresh listener and the adapter must exist before onRefresh, since
     * loadJobList and bindData call into both.
     */
    @Override
    protected void lazyLoad() {
        initRefresh();
        initRecyclerView();
        onRefresh();
    }
    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);

        // The adapter starts with no data; the first bindData fills it through setNewData.
        jobAdapter = new JobListFragmentAdapter(this, null,tabTitle);
        /**
         * 启动上拉加载
         */
        jobAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(jobAdapter);
        // Opens the detail screen for the tapped row, passing its id and the whole bean under
        // "JAVA_BEAN".
        jobAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JobSeekerBean jobSeekerBean = (JobSeekerBean) adapter.getItem(position);
                Intent intent = new Intent(hostActivity, ResumeDeliverWebActivity.class);
                intent.putExtra("ID", jobSeekerBean.getId());
                intent.putExtra("JAVA_BEAN",jobSeekerBean);
                startActivity(intent);
            }
        });


        // Maps each row button to its action; every branch casts the tapped item to JobSeekerBean.
        jobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.btnInvite:
                        // Invites to an interview at the time picked in the date picker.
                        pickInterviewTime((JobSeekerBean) adapter.getItem(position));

                        break;

                    case R.id.btnDelete:
                        deleteDelivery((JobSeekerBean) adapter.getItem(position));
                        break;

                    case R.id.btnImproper:
                        markNoFit((JobSeekerBean) adapter.getItem(position));
                        break;

                    case R.id.btnEmploy:
                        hire((JobSeekerBean) adapter.getItem(position));
                        break;

                    case R.id.btnDaiDing:
                        markUndetermined((JobSeekerBean) adapter.getItem(position));

                        break;
                    // This button goes to hire when the row is already interviewed, and to the
                    // interview-time picker otherwise.
                    case R.id.btnCommand:
                        arrangeInterview((JobSeekerBean) adapter.getItem(position));
                        break;
                    case R.id.btnEvaluate:
                        openEvaluation((JobSeekerBean) adapter.getItem(position));

                        break;
                }
            }
        });

    }

    /**
     * Only rows not yet evaluated open the evaluation screen; for the others the tap does nothing.
     * Request code 900 must match the check in onActivityResult.
     */
    private void openEvaluation(JobSeekerBean jobSeekerBean) {
        // 打开就业评价
        if (!jobSeekerBean.isIs_eval_user()){
            Intent intent = new Intent(getActivity(), EmploymentEvaluationActivity.class);
            intent.putExtra("ID",jobSeekerBean.getId());
            startActivityForResult(intent,900);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An evaluation was saved: reload, so the row shows "已评价".
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Posts deliver/delete with the row's id and, on success, reloads from page 1 so the removed
     * row disappears.
     */
    private void deleteDelivery(final JobSeekerBean jobSeekerBean) {
        Map<String,String> params = new HashMap<>();

        // The loading indicator is shown before the network check, so the no-network branch has to
        // dismiss it before returning.
        showLoading("正在删除...");

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.clear();
        params.put("id",""+jobSeekerBean.getId());

        new HttpRequest("deliver/delete")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();

                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        // Status 1 is treated as success; any other status shows the server's
                        // message and leaves the list as it is.
                        if (baseResponse.getStatus() == 1) {
                            jobAdapter.notifyDataSetChanged();
                            onRefresh();

                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... params) {
                Toast.makeText(getActivity(), "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();

    }

    /**
     * Same request flow as deleteDelivery, posting the row's id to deliver/undetermined.
     */
    private void markUndetermined(final JobSeekerBean jobSeekerBean) {
        Map<String,String> params = new HashMap<>();

        showLoading("加载中...");

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id",""+jobSeekerBean.getId());

        new HttpRequest("deliver/undetermined")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();

                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus()  == 1) {
                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                            jobAdapter.notifyDataSetChanged();
                            onRefresh();
                        } else {
                            Toast.makeText(getActivity(), baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... params) {
                Toast.makeText(getActivity(), "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();

    }

    /**
     * Same request flow as deleteDelivery, posting the row's id to deliver/hire; arrangeInterview
     * also calls it for rows already interviewed.
     */
    private void hire(final JobSeekerBean jobSeekerBean) {
        Map<String,String> params = new HashMap<>();

        showLoading("加载中...");

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id",""+jobSeekerBean.getId());

        new HttpRequest("deliver/hire")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();

                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus()  == 1) {
                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                            jobAdapter.notifyDataSetChanged();
                            onRefresh();
                        } else {
                            Toast.makeText(getActivity(), baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... params) {
                Toast.makeText(getActivity(), "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();

    }

    /**
     * Opens a date-time picker and sends the interview only when the picked time is not before
     * now.
     */
    private void  pickInterviewTime(final JobSeekerBean jobSeekerBean){
        new DateTimePickerDialog(getActivity(), new DateTimePickerDialog.DateResultListener() {
            @Override
            public void onDateSet(String date) {

                int year = Calendar.getInstance().get(Calendar.YEAR);// 获取时间
                // Calendar.MONTH counts from zero, so March gives 2, and adding 1 then padding
                // yields "03".
                int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);

                String watchDay = date;
                // The current time is built as text in the picker's layout so DateUtils.isBefore
                // can compare the two strings; twoDigits pads the month, day and hour.
                String currentDay = year + "-" + twoDigits(month) + "-" + twoDigits(day) + " " + twoDigits(hour) + ":" + minute;
                boolean result = DateUtils.isBefore(watchDay, currentDay);

                // Returning here leaves the picker open so another time can be chosen; the dialog
                // is dismissed only after sendInterview has been started.
                if (result) {

                    ToastUtils.show("面试时间不能小于当前时间");

                    return;
                }
                sendInterview(jobSeekerBean, date);
                DateTimePickerDialog.dismissDialog();
            }
        }).show();
    }

    /**
     * Rows already interviewed go straight to hire; the others get the same picker flow as
     * pickInterviewTime.
     */
    private void arrangeInterview(final JobSeekerBean jobSeekerBean) {
        if (jobSeekerBean.isIs_interview()) {
            hire(jobSeekerBean);
        } else {
            new DateTimePickerDialog(getActivity(), new DateTimePickerDialog.DateResultListener() {
                @Override
                public void onDateSet(String date) {


                    int year = Calendar.getInstance().get(Calendar.YEAR);// 获取时间
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int minute = Calendar.getInstance().get(Calendar.MINUTE);

                    String watchDay = date;
                    String currentDay = year + "-" + twoDigits(month) + "-" + twoDigits(day) + " " + twoDigits(hour) + ":" + minute;
                    boolean result = DateUtils.isBefore(watchDay, currentDay);

                    if (result) {

                        ToastUtils.show("面试时间不能小于当前时间");

                        return;
                    }
                    sendInterview(jobSeekerBean, date);
                    DateTimePickerDialog.dismissDialog();
                }
            }).show();
        }
    }

    /**
     * Same request flow as deleteDelivery, posting the row's id to deliver/nofit.
     */
    private void markNoFit(final JobSeekerBean jobSeekerBean) {

        Map<String,String> params = new HashMap<>();

        showLoading("加载中...");

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id",""+jobSeekerBean.getId());

        new HttpRequest("deliver/nofit")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();

                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus()  == 1) {
                            jobAdapter.notifyDataSetChanged();
                            onRefresh();

                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... params) {
                Toast.makeText(getActivity(), "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();


    }


    /**
     * Left-pads single digits with a zero, for example 7 gives "07" and 12 gives "12".
     */
    private String twoDigits(int n) {
        return n < 10 ?  "0"+String.valueOf(n) : String.valueOf(n);
    }



    /**
     * Registers this fragment as the pull-to-refresh listener and sets the four colours of the
     * spinner.
     */
    private void initRefresh() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Fetches the current page for this tab; callers set page and refreshing first, and every
     * failure path calls restorePage so a failed load-more can be retried.
     */
    private void loadJobList() {

        // Without a network, an empty list shows the message in the empty view, while a list with
        // rows keeps them and shows a toast instead.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if(dataList == null || dataList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("网络不可用，请检查网络后重试");
            }else{
                ToastUtils.show("网络不可用，请检查网络后重试");
            }
            if (null != swipeRefresh && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            restorePage();
            return;
        }

        // Maps the tab title to the status sent to the server; a title not listed here sends an
        // empty status.
        String status = "";
        if(tabTitle.equals("待处理")){
            status = "1";
        }else if(tabTitle.equals("已过滤")){
            status = "2";
        }else if(tabTitle.equals("已面试")){
            status = "3";
        }else if(tabTitle.equals("不合适")){
            status = "4";
        }else if(tabTitle.equals("已录用")){
            status = "5";
        }else if(tabTitle.equals("待定")){
            status = "6";
        }

        // The inherited map is cleared first so keys from an earlier request are not sent with the
        // list query.
        extraParams.clear();
        extraParams.put("limit", String.valueOf(pageSize));
        extraParams.put("page", page+"");
        extraParams.put("status", status);

        new HttpRequest("deliver/mylist")
                .params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        // Only a refresh stops the spinner here; a load-more is ended through the
                        // adapter in bindData or restorePage.
                        if (refreshing) {
                            if (null != swipeRefresh) {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);

                        if (baseResponse.getStatus() == 1) {
                                bindData(baseResponse.getData());
                        }else{
                            restorePage();
                            // This exact message triggers a prompt to log in again; any other
                            // failure message is just shown.
                            if(baseResponse.getMsg().equals("无效的用户")){

                                //无效的用户
                                TipDialog.showTip(getActivity(), "身份验证已过期，请重新登陆",
                                        "取消", "确定", 0, new TipDialog.TipListener() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                                LogoutHelper.logout();
                                                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                // NEW_TASK with CLEAR_TASK empties the back stack,
                                                // so back cannot return to the logged-out screens;
                                                // the host activity is finished as well.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        });

                            }else{
                                ToastUtils.showMessage(baseResponse.getMsg());
                            }

                        }
                    }
                }).error(new ErrorCallback() {
            // Mirrors the no-network branch: it stops a refresh spinner and undoes the page bump,
            // then shows the error in the empty view or as a toast.
            @Override
            public void onError(Object... params) {
                if (refreshing) {
                    if (null != swipeRefresh) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
                restorePage();
                if(dataList == null || dataList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("服务器异常，请重试");
                }else{
                    Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                }

            }
        }).execute();

    }

    /**
     * Parses one page into a fresh dataList, tags the rows for this tab, records the page size,
     * and then replaces or appends the adapter data depending on refreshing.
     */
    private void bindData(String data) {
                dataList = new ArrayList<>();

                // An empty or missing data string counts as a zero-row page, so the next load-more
                // request ends paging.
                if (!TextUtils.isEmpty(data)) {
                    List<JobSeekerBean> temp = JSON.parseArray(data, JobSeekerBean.class);
                    // Each parsed row gets an itemType fixed by the tab title, so all rows in one
                    // tab share one type; a title not listed keeps the parsed value.
                    if(tabTitle.equals("待处理")){
                        for(int i=0;i<temp.size();i++){
                            temp.get(i).itemType = 7;
                        }
                    }else if(tabTitle.equals("已过滤")){
                        for(int i=0;i<temp.size();i++){
                            temp.get(i).itemType = 8;
                        }
                    }else if(tabTitle.equals("已面试")){
                        for(int i=0;i<temp.size();i++){
                            temp.get(i).itemType = 9;
                        }
                    }else if(tabTitle.equals("已录用")){
                        for(int i=0;i<temp.size();i++){
                            temp.get(i).itemType = 10;
                        }
                    }else if(tabTitle.equals("待定")){
                        for(int i=0;i<temp.size();i++){
                            temp.get(i).itemType = 11;
                        }
                    }else if(tabTitle.equals("不合适")){
                        for(int i=0;i<temp.size();i++){
                            temp.get(i).itemType = 12;
                        }
                    }
                    if (temp != null) {
                        dataList.addAll(temp);
                    }
                    // Example with pageSize 4: a page of 4 rows lets the next load-more fetch page
                    // 2, while a page of 3 rows makes it call loadMoreEnd.
                    lastLoadCount = temp.size();
                } else {
                    lastLoadCount = 0;
                }

                // On a refresh the empty view follows whether the new page has rows, and
                // setNewData replaces everything shown.
                if (refreshing) {
                    if (!dataList.isEmpty()) {
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyView.getVisibility() != View.VISIBLE) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    jobAdapter.setNewData(dataList);
                    if (null != swipeRefresh) {
                        swipeRefresh.setRefreshing(false);
                    }
                    jobAdapter.loadMoreComplete();
                } else {

                    // On a load-more only the new page is appended; the empty view is left as it
                    // is.
                    jobAdapter.addData(dataList);
                    jobAdapter.loadMoreComplete();
                }

    }

    /**
     * A load-more page that did not arrive: the page steps back, so the next attempt asks for the
     * same page, and the adapter may ask again.
     */
    private void restorePage() {
        // On a refresh page is already 1, so nothing is undone and the swipe spinner has already
        // been stopped by the caller.
        if (!refreshing) {
            page--;
            jobAdapter.loadMoreComplete();
        }
    }

    /**
     * Stops paging when the last page came back short. Otherwise it switches to append mode and
     * asks for the next page; for example, after a full page 1 of 4 rows this requests page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        if (lastLoadCount < pageSize) {
            jobAdapter.loadMoreEnd();
        } else {
            refreshing = false;
            page++;
            loadJobList();
        }
    }

    /**
     * Reloads from page 1 in replace mode; the action methods and the evaluation result also call
     * it after a change.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;

        // Shows the spinner when the refresh starts from code rather than from a swipe.
        if (null != swipeRefresh && !swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
        }
        loadJobList();
    }

    /**
     * Posts deliver/interview with the row's id and the picked date text, then reloads from page 1
     * on success.
     */
    private void sendInterview(final JobSeekerBean jobSeekerBean, String date) {

        showLoading("加载中...");

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }

        // Adds to the inherited extraParams map without clearing it, so keys left by the last list
        // load are sent as well.
        extraParams.put("id",""+jobSeekerBean.getId());
        extraParams.put("date",date);

        new HttpRequest("deliver/interview")
                .params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();

                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
                            jobAdapter.notifyDataSetChanged();

                            onRefresh();
                        } else {
                            Toast.makeText(getActivity(), baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... params) {
                Toast.makeText(getActivity(), "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();
            }
        }).execute();
    }

    /**
     * Receiver for notifyUriCallback; onDetach clears it.
     */
    private OnUriCallback listener;

    /**
     * Forwards the Uri to the listener when one is set and ignores it otherwise.
     */
    @Override
    public void notifyUriCallback(Uri uri) {
        if(listener!= null){
            listener.accept(uri);
        }
    }

    /**
     * Callback that receives a Uri forwarded by notifyUriCallback.
     */
    public interface OnUriCallback {
        public void accept(Uri uri);
    }
}
