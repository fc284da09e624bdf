/*
 * Loads one tab's job postings into a paged RecyclerView and runs row actions against the server.
 * createLazyView reads the tab title and finds the views; lazyLoad wires the refresh listener,
 * adapter and child-click routing, then calls onRefresh. onRefresh and onLoadMoreRequested set
 * page and refreshing before loadJobList, whose reply goes to bindData to replace or append rows,
 * or to showError, which undoes a load-more page step. jobAction posts one job id to a path and
 * reloads page 1 on success.
 */
package com.renvatia.enterprise.ui.main.child;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.bean.VipJobBean;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.LazyFragment;
import com.renvatia.enterprise.ui.main.adapter.JobListFragmentAdapter;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the job tab: 招聘中, 已下线 and 已过期 list position/mylist by status, 导师需求 lists
 * position/getviplist. Pull-to-refresh reloads page 1, scrolling to the end asks for the next page,
 * and every row action reloads page 1, so the list shows what the server keeps.
 */
public class JobListFragment extends LazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in lazyLoad; showError and bindData read it, so both rely on lazyLoad having run.
     */
    private JobListFragmentAdapter jobAdapter = null;
    private List<MultiItemEntity> dataList;

    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * One-based page number sent as "page"; onRefresh sets it to 1, onLoadMoreRequested raises it
     * and showError lowers it after a failed load-more.
     */
    private int page = 1;
    /**
     * Both the "limit" sent to the server and the threshold for asking for another page.
     */
    private int pageSize = 10;
    /**
     * Row count of the last successful response, compared with pageSize in onLoadMoreRequested.
     */
    private int lastLoadCount;
    /**
     * True for a page-1 load and false for a load-more; bindData replaces or appends by it, and
     * showError rolls the page back only when it is false.
     */
    private boolean refreshing = true;

    /**
     * 招聘中 已下线 已过期 导师需求
     */
    private String tabTitle;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the title
     * travels in the arguments instead.
     */
    public JobListFragment() {
    }

    /**
     * The title is stored under "TITLE" in the arguments, where createLazyView reads it back, so
     * it survives the fragment being recreated.
     */
    public static JobListFragment newInstance(String tabTitle) {
        JobListFragment fragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createLazyView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list2, container, false);
        // tabTitle is set here, before lazyLoad, whose adapter and requests depend on it.
        tabTitle = getArguments().getString("TITLE");
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.swipe_target);
        return view;
    }

    @Override
    protected void setDefaultTitle(String title) {

    }

    @Override
    protected void lazyLoad() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Built with no data; rows arrive through setNewData or addData in bindData.
        jobAdapter = new JobListFragmentAdapter(this, null, tabTitle);
        // Ties load-more to this RecyclerView, so reaching its end calls onLoadMoreRequested.
        jobAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(jobAdapter);
        // The row buttons that the adapter registers as child clicks; edit and the recruiting
        // row's menu are handled inside the adapter.
        jobAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case casts the row to the bean type its tab holds: JobBean for the four
                // posting buttons, VipJobBean for the mentor button.
                Object item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btnRfresh:
                        jobAction("position/refresh", ((JobBean) item).getId(), "刷新成功");
                        break;
                    case R.id.btnOnLine:
                        jobAction("position/up", ((JobBean) item).getId(), "操作成功");
                        break;
                    case R.id.btnDelete:
                        jobAction("position/delete", ((JobBean) item).getId(), "操作成功");
                        break;
                    case R.id.btnoffOffLine:
                        jobAction("position/down", ((JobBean) item).getId(), "操作成功");
                        break;
                    case R.id.btnOffline:
                        VipJobBean vipJob = (VipJobBean) item;
                        // The button reads 下线 for an online mentor job (status 1), else 上线.
                        jobAction(vipJob.getStatus() == 1 ? ApiConstants.POSITION_VIP_DOWN
                                : ApiConstants.POSITION_VIP_UP, vipJob.getId(), "操作成功");
                        break;
                }
            }
        });
        // The first load runs last, once the listeners and adapter are in place to receive its
        // response.
        onRefresh();
    }

    /**
     * Sends the job id as "id" to path with a loading dialog up until the reply; status 1 shows
     * okMessage and reloads from page 1, any other status shows the server's message. When offline
     * it shows a toast and sends nothing.
     */
    private void jobAction(String path, int id, final String okMessage) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        showLoading("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        new HttpRequest(path).params(params).tag(this).success(model -> {
            dismissLoading();
            BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
            if (baseResponse.getStatus() == 1) {
                ToastUtils.show(okMessage);
                onRefresh();
            } else {
                ToastUtils.show(baseResponse.getMsg());
            }
        }).error(args -> {
            dismissLoading();
            ToastUtils.show("服务器异常，请重试");
        }).execute();
    }

    private void loadJobList() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showError("网络不可用，请检查网络后重试");
            return;
        }
        // The mentor tab uses its own list endpoint and sends no status; the other tabs map 招聘中 to
        // "1", 已下线 to "2" and any other title to "3".
        boolean mentor = "导师需求".equals(tabTitle);
        // extraParams is the inherited shared map, cleared first so keys from an earlier request
        // are not sent again; page 3 of 已下线, for example, sends limit=10, page=3, status=2.
        extraParams.clear();
        extraParams.put("limit", String.valueOf(pageSize));
        extraParams.put("page", page + "");
        if (!mentor) {
            extraParams.put("status", "招聘中".equals(tabTitle) ? "1" : "已下线".equals(tabTitle) ? "2" : "3");
        }
        new HttpRequest(mentor ? ApiConstants.POSITION_VIP_LIST : ApiConstants.POSITION_MY_LIST)
                .params(extraParams)
                .tag(this)
                .success(model -> {
                    // The spinner stops before parsing, whatever the outcome.
                    swipeRefresh.setRefreshing(false);
                    BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                    if (baseResponse.getStatus() == 1) {
                        bindData(baseResponse.getData());
                        return;
                    }
                    // showError runs before the dialog, so the message also reaches the empty view
                    // or a toast.
                    showError(baseResponse.getMsg());
                    // This exact message means the login is no longer valid: confirming logs out
                    // and opens a new login.
                    if ("无效的用户".equals(baseResponse.getMsg())) {
                        TipDialog.showTip(getActivity(), "身份验证已过期，请重新登陆",
                                "取消", "确定", 0, new TipDialog.TipListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        LogoutHelper.logout();
                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                        // NEW_TASK with CLEAR_TASK starts login in a fresh task
                                        // with the earlier activities cleared; finishing the host
                                        // activity ends this screen as well.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                    }
                })
                .error(args -> showError("服务器异常，请重试"))
                .execute();
    }

    /**
     * The message goes in the empty view when no row is shown, and in a toast otherwise. A failed
     * load-more goes back to the page it came from.
     */
    private void showError(String message) {
        swipeRefresh.setRefreshing(false);
        if (jobAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(message);
        } else {
            ToastUtils.show(message);
        }
        // Example: a load-more asks for page 3 and fails, page drops back to 2, and
        // loadMoreComplete lets the next scroll ask for page 3 again.
        if (!refreshing) {
            page--;
            jobAdapter.loadMoreComplete();
        }
    }

    /**
     * Turns the response's data array into rows for this tab; empty or missing data gives an empty
     * list, which on refresh shows the empty view and on load-more adds nothing.
     */
    private void bindData(String data) {
        dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            if ("导师需求".equals(tabTitle)) {
                dataList.addAll(JSON.parseArray(data, VipJobBean.class));
            } else {
                // The tab decides the row type: 1 招聘中, 2 已下线, 3 已过期.
                int itemType = "招聘中".equals(tabTitle) ? 1 : "已下线".equals(tabTitle) ? 2 : 3;
                for (JobBean job : JSON.parseArray(data, JobBean.class)) {
                    // itemType picks the row layout in the multi-item adapter.
                    job.itemType = itemType;
                    dataList.add(job);
                }
            }
        }
        lastLoadCount = dataList.size();
        if (refreshing) {
            // Refresh resets the empty view's text, which showError may have replaced with an
            // error message.
            emptyView.setText(R.string.job_empty);
            emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            jobAdapter.setNewData(dataList);
        } else {
            jobAdapter.addData(dataList);
        }
        // Re-arms load-more after both the replace and the append path.
        jobAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // A short page means the server has no more: with pageSize 10, a 10-row page asks for the
        // next one while 0 to 9 rows end loading. A full last page costs one more request that
        // returns no rows, and the next scroll then ends it.
        if (lastLoadCount < pageSize) {
            jobAdapter.loadMoreEnd();
        } else {
            refreshing = false;
            page++;
            loadJobList();
        }
    }

    @Override
    public void onRefresh() {
        // refreshing and page are set before the request so bindData replaces the rows; the
        // spinner is switched on only when a pull gesture has not already done so.
        refreshing = true;
        page = 1;
        if (!swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
        }
        loadJobList();
    }

    @Override
    public void notifyUriCallback(Uri uri) {
    }
}
