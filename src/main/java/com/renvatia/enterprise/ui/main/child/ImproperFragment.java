/*
 * Shows a paged list of job-seeker records fetched from the deliver/mylist endpoint with status 4,
 * inside a SwipeToLoadLayout that drives pull-to-refresh and load-more. createLazyView inflates
 * the views and builds the adapter over the jobSeekers list. lazyLoad then wires the swipe
 * listeners, and those call loadData for the current page. loadData's callbacks rewrite jobSeekers
 * in place and advance page only after a non-empty batch; otherwise they choose between the empty
 * view and a toast, depending on whether rows are already shown. initListeners and loadData use
 * swipeToLoadLayout, emptyView and adapter, so they depend on createLazyView having run first.
 */
package com.renvatia.enterprise.ui.main.child;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.base.LazyFragment;
import com.renvatia.enterprise.ui.main.adapter.ImproperResumeAdapter;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImproperFragment extends LazyFragment {
    private ImproperFragmentListener listener;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private TextView emptyView;
    /**
     * Backing rows for the list. The same instance is handed to the adapter and is only changed
     * with clear and addAll, never reassigned, so notifyDataSetChanged is enough to redraw.
     */
    private List<JobSeekerBean> jobSeekers = new ArrayList<>();
    private ImproperResumeAdapter adapter = null;
    /**
     * One-based number of the next page to request. Refresh resets it to 1 and each non-empty
     * batch adds 1, so after two full batches of 10 rows it is 3 and the list holds 20 rows.
     */
    private int page=1;

    @Override
    protected void setDefaultTitle(String title) {}

    public interface ImproperFragmentListener {
        void onResult(Uri uri);
    }

    private void initListeners() {
        // Posted with a 300 ms delay, so it runs after both listeners below are registered even
        // though it is written first; it puts the layout into the refreshing state.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        }, 300);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before loading makes the success callback treat the reply as page
                // 1 and replace the old rows.
                page=1;
                loadData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves page as is, so it asks for the page after the last non-empty
                // batch; a reply with nothing does not advance it, and repeated pulls ask for the
                // same page.
                loadData();
            }
        });
    }
    private void loadData(){
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // extraParams comes from the base class; clearing it first keeps keys from an earlier
            // request out of this one.
            extraParams.clear();
            extraParams.put("limit","10");
            extraParams.put("page",""+page);
            extraParams.put("status","4");
            new HttpRequest("deliver/mylist")
                    .params(extraParams)
                    .tag(ImproperFragment.this)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String model) {
                            // Both indicators are stopped before parsing, whichever gesture
                            // started the request.
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                            BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                            // Only status 1 is handled as a result; any other status leaves the
                            // rows untouched and falls to the message branch at the end.
                            if (baseResponse.getStatus() == 1) {
                                if(!TextUtils.isEmpty(baseResponse.getData())){
                                    emptyView.setVisibility(View.GONE);
                                    List<JobSeekerBean> list = JSON.parseArray(baseResponse.getData(), JobSeekerBean.class);
                                    if (list != null && list.size() > 0) {
                                        // Page 1 replaces the old rows; an empty array on a later
                                        // page leaves both the list and page unchanged.
                                        if (page == 1) {
                                            jobSeekers.clear();
                                        }
                                        jobSeekers.addAll(list);
                                        adapter.notifyDataSetChanged();
                                        page += 1;
                                    } else if (page == 1) {
                                        jobSeekers.clear();
                                        adapter.notifyDataSetChanged();
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText("暂无数据");
                                    }
                                }else{
                                    // Empty data: on page 1 the rows are cleared. With no rows
                                    // left, the empty view shows its text. With rows kept, for
                                    // example 20 rows on a load-more for page 3, only the
                                    // no-more-data toast appears and page stays 3.
                                    if (page == 1) {
                                        jobSeekers.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (jobSeekers == null || jobSeekers.size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText("暂无数据");
                                    }else{
                                        Toast.makeText(hostActivity,"没有更多数据了", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // A non-1 status never changes the rows; the empty view is used
                                // when nothing is listed, otherwise a toast keeps the existing
                                // rows visible.
                                if (jobSeekers == null ||jobSeekers.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("暂无数据");
                                }else{
                                    Toast.makeText(hostActivity,"没有更多数据了", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(Object... objects) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                            // Request failures follow the same rule with the server-error text.
                            if (jobSeekers == null ||jobSeekers.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("服务器异常，请重试");
                            }else{
                                Toast.makeText(hostActivity,"服务器异常，请重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .execute();
        } else {
            // Offline, no request is sent and page is unchanged, so a later retry asks for the
            // same page.
            if (jobSeekers == null||jobSeekers.size()==0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("网络不可用，请检查网络后重试");
            }else{
                ToastUtils.show("网络不可用，请检查网络后重试");
            }
            // Offline, both the refresh and the load-more indicators are reset here.
            if (swipeToLoadLayout!=null&&swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout!=null&&swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * Stores the tab label under TITLE in the arguments bundle, which Android keeps across
     * fragment recreation.
     */
    public static ImproperFragment newInstance(String tab) {
        ImproperFragment tabFragment = new ImproperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", tab);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        // Forwards the Uri only while a listener is set; onDetach clears it, so calls after detach
        // do nothing.
        if (listener != null) {
            listener.onResult(uri);
        }
    }

    @Override
    protected void lazyLoad() {
        initListeners();
    }

    @Override
    protected View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new ImproperResumeAdapter(hostActivity,jobSeekers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(hostActivity, ResumeDeliverWebActivity.class);
                // position indexes jobSeekers directly. The chosen row's id and the whole bean,
                // via the Serializable overload of putExtra, go to ResumeDeliverWebActivity.
                intent.putExtra("ID",jobSeekers.get(position).getId());
                intent.putExtra("JAVA_BEAN",(Serializable) jobSeekers.get(position));
                startActivity(intent);
            }
        });
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
