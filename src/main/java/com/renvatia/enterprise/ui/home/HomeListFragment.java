/*
 * Paged, searchable list for one home tab, chosen by the tab string passed to newInstance. "人才培养"
 * loads course/list as CourseList items, and "习成资讯" loads article/getlist as InfoList items. Setup
 * waits for LazyFragment's lazyLoad, which wires the swipe refresh and RecyclerView and then
 * refreshes. A refresh resets to page 1 and replaces the adapter data, while load-more requests
 * the next page and appends it. isRefresh tells handleData and the failure paths which case
 * applies.
 */
package com.renvatia.enterprise.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.HomeListAdapter;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CourseList;
import com.renvatia.enterprise.bean.InfoList;
import com.renvatia.enterprise.bean.eventbus.UpdateUIEventBanner;
import com.renvatia.enterprise.http.ActivityUtils;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.base.LazyFragment;
import com.renvatia.enterprise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;

public class HomeListFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private Unbinder unbinder;
    private static final String TAB_KEY = "TAB";
    /**
     * Set from the arguments in createLazyView. Any value other than the two tab titles gives an
     * empty url and no parsed items.
     */
    public String tab;
    private HomeListAdapter adapter;
    /**
     * currentPage is 1-based and is sent to the server as page. total comes from the response's
     * page.total and bounds load-more.
     */
    private int currentPage = 1;  //当前页码
    private int pageSize = 5;   //每页大小
    private int total = 0;
    /**
     * True for a page-1 load and false for a load-more. It decides replace versus append, and
     * whether a failure rolls currentPage back.
     */
    private boolean isRefresh = true;    //刷新标记
    private String keyword = "";
    /**
     * Holds only the items of the latest successful response, not the whole list, so the emptiness
     * checks in loadData and onError reflect that page.
     */
    private List<MultiItemEntity> dataList;


    public static HomeListFragment newInstance(String tab) {
        HomeListFragment fragment = new HomeListFragment();
        Bundle args = new Bundle();
        args.putString(TAB_KEY, tab);
        fragment.setArguments(args);
        return fragment;
    }

    // 初始化列表，采用LinearLayoutManager
    @SuppressLint("WrongConstant")
    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        //列表尺寸固定，提高性能
        recyclerview.setHasFixedSize(true);
        //显示垂直滚动条
        recyclerview.setVerticalScrollBarEnabled(true);

        // The adapter starts with null data, and items arrive through setNewData and addData in
        // handleData. Registering this fragment as the load-more listener makes the adapter call
        // onLoadMoreRequested when the list reaches its end.
        adapter = new HomeListAdapter(null, tab);
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // 点击单个条目
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if ("人才培养".equals(tab)) {
                    // The cast relies on the adapter holding only items parsed for this same tab
                    // in handleData.
                    CourseList.ListBean data = (CourseList.ListBean) adapter.getItem(position);
                    CourseDetailActivity.start(getActivity(), data.id);
                } else if ("习成资讯".equals(tab)) {
                    InfoList.ListBean data = (InfoList.ListBean) adapter.getItem(position);
                    // For example, id 42 gives the base url plus "/article/detail?id=42". The
                    // image is the first appimage entry, or "" when the array is null or empty.
                    String url = ApiConstants.getBaseUrl() + "/article/detail?id=" + data.getId();
                    String image = "";
                    if (data.getAppimage() != null && data.getAppimage().length > 0) {
                        image = data.getAppimage()[0];
                    }
                    InfoDetailActivity.start(getActivity(), url, data.getTitle(), data.getHtmlstrip(), image);

                }

            }
        });

    }


    private void initSwipeRefresh() {

        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置加载圈圈颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void handleData(String data) {

        dataList = new ArrayList<>();

        if ("人才培养".equals(tab)) {
            CourseList courseList = JSON.parseObject(data, CourseList.class);
            total = courseList.page.total;
            dataList.addAll(courseList.list);


        } else if ("习成资讯".equals(tab)) {
            InfoList infoList = JSON.parseObject(data, InfoList.class);
            total = infoList.page.total;
            dataList.addAll(infoList.list);
        }

        // On refresh the empty view reflects this page alone and the adapter data is replaced. On
        // load-more the page is appended. Both paths call loadMoreComplete so the adapter can
        // request the next page again.
        if (isRefresh) {
            if (dataList.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            //刷新
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (adapter != null) {
                adapter.setNewData(dataList);
                adapter.loadMoreComplete();
            }
        } else {
            adapter.addData(dataList);
            adapter.loadMoreComplete();
        }

    }

    protected void loadData() {

        // When offline, a toast is enough if items are already shown; otherwise the message goes
        // in the empty view. A pending load-more is undone by decrementing currentPage, so the
        // next attempt asks for the same page.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {

            if (dataList != null && dataList.size() > 0) {
                ToastUtils.showWarning("网络不可用，请检查网络后重试");
            } else {
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("网络不可用，请检查网络后重试");
                }
            }
            //刷新
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (!isRefresh) {
                currentPage--;
                adapter.loadMoreFail();
            }
            return;
        }

        String url = "";

        if ("人才培养".equals(tab)) {
            url = "course/list";
        } else if ("习成资讯".equals(tab)) {
            url = "article/getlist";
        }

        // For example, the first page of a search for "java" sends keyword=java, limit=5, page=1.
        // keyword is "" when nothing was entered.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword); // 关键字
        params.put("limit", String.valueOf(pageSize));
        params.put("page", String.valueOf(currentPage));

        new HttpRequest(url).params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {

                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                // Only status 1 counts as success. The data string is then parsed again in
                // handleData with the tab's class.
                if (baseResponse.getStatus() == 1) {//成功
                    //数据填充
                    handleData(baseResponse.getData());
                } else {
                    // 请求失败时结束刷新
                    if (isRefresh) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showMessage(baseResponse.getMsg());
                }
            }

        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... values) {
                // Expects at least one argument and that the first is a Call.
                if (!((Call) values[0]).isCanceled()) {
                    // 请求失败时结束刷新
                    if (isRefresh) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    } else {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                    // 没有数据时在空视图中提示错误，否则弹出提示
                    if (dataList == null || dataList.size() == 0) {
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("服务器异常，请稍后重试");
                        }
                    } else {
                        ToastUtils.showMessage("服务器异常，请稍后重试");
                    }

                }
            }
        }).execute();
    }

    @Override
    protected void setDefaultTitle(String title) {

    }

    /**
     * Stores the keyword, shows the spinner and restarts from page 1. onRefresh then skips its own
     * setRefreshing because isRefreshing is already true. The view must be bound, since
     * swipeRefreshLayout is used without a null check.
     */
    public void search(String text) {
        keyword = text;
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Only stores the keyword. It takes effect with the next refresh or load-more request.
     */
    public void updateKeyword(String keyWord) {
        keyword = keyWord;
    }

    @Override
    protected void lazyLoad() {

        //下拉刷新
        initSwipeRefresh();
        initRecyclerView();

        // The adapter must exist before the first request, because handleData and the failure
        // paths call it.
        onRefresh();


    }

    @Override
    public View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // tab is read here, before lazyLoad runs, so initRecyclerView and loadData both see it.
        tab = (String) getArguments().get(TAB_KEY);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // detach runs before super.onDestroyView and before the views are unbound.
        ActivityUtils.detach(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {

        // Page 2 with size 5 covers 10 items. With total 12 this loads page 3; with total 10 it
        // calls loadMoreEnd. currentPage is incremented before loadData, so the request carries
        // the new page.
        if (currentPage * pageSize < total) {
            isRefresh = false;
            currentPage++;
            loadData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {

        isRefresh = true;
        currentPage = 1;
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // After the request starts, an UpdateUIEventBanner is posted, which makes HomeFragment
        // reload its ads. Every refresh of either tab, including a search, therefore also
        // refreshes the banner.
        loadData();

        //Banner广告数据的更新事件
        EventBus.getDefault().post(new UpdateUIEventBanner("10"));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
