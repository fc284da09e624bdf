/*
 * Shows a paged, pull-to-refresh list of job seekers fetched from "deliver/mylist" with status 6,
 * and opens a detail web page when a row is tapped. lazyLoad wires the swipe layout, whose refresh
 * listener resets pageNumber to 1 and whose load-more listener keeps it, and both call
 * loadJobSeekers. Results go into the jobSeekers list, which the adapter created in createLazyView
 * reads directly. emptyView carries messages only while that list is empty; otherwise toasts are
 * used so loaded rows stay visible.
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
import com.renvatia.enterprise.ui.main.adapter.DeliverAdapter;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 待定
 */
public class UndeterminedFragment extends LazyFragment {

    private UndeterminedFragmentListener listener;
    private SwipeToLoadLayout swipeLayout;
    private ListView listView;

    /**
     * The adapter is built on this same list, so each change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<JobSeekerBean> jobSeekers = new ArrayList<>();
    private DeliverAdapter adapter = null;

    /**
     * Next page to request, where 1 means the results replace the list instead of extending it.
     * For example, after pages 1 and 2 load it holds 3, and a refresh sets it back to 1.
     */
    private int pageNumber = 1;

    private TextView emptyView;

    private void loadJobSeekers() {

        // While offline and nothing is shown yet, the message goes into emptyView; once rows exist
        // it is a toast, so they stay on screen.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (null == jobSeekers || jobSeekers.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("网络不可用，请检查网络后重试");
            }else {
                ToastUtils.show("网络不可用，请检查网络后重试");
            }
            // This path returns before the request, so the callbacks that reset both indicators
            // never run; both are switched off here instead.
            if (null != swipeLayout && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (null != swipeLayout && swipeLayout.isLoadingMore()) {
                swipeLayout.setLoadingMore(false);
            }
            return;
        }

        // The map is cleared first so keys from an earlier request do not carry over into this
        // one.
        extraParams.clear();
        extraParams.put("limit", "10");
        // The page is sent as a string, for example "3" for the third page.
        extraParams.put("page", "" + pageNumber);
        extraParams.put("status", "6");  // 待定的status:6

        new HttpRequest("deliver/mylist")
                .params(extraParams)
                .tag(this)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String model) {
                        // Both indicators are stopped whether this call came from a refresh or a
                        // load-more.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setLoadingMore(false);

                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        // Only status 1 counts as success; any other status is handled like an
                        // empty result.
                        if (baseResponse.getStatus() == 1) {
                            if (!TextUtils.isEmpty(baseResponse.getData())) {
                                emptyView.setVisibility(View.GONE);
                                List<JobSeekerBean> resList = JSON.parseArray(baseResponse.getData(), JobSeekerBean.class);
                                // pageNumber advances only when a page actually returned rows, so
                                // an empty or failed load asks for the same page again next time.
                                if (null != resList && resList.size() > 0) {
                                    // 刷新页面，之前数据清空
                                    if (pageNumber == 1) {
                                        jobSeekers.clear();
                                    }
                                    jobSeekers.addAll(resList);
                                    adapter.notifyDataSetChanged();
                                    pageNumber++;
                                } else if (pageNumber == 1) {
                                    jobSeekers.clear();
                                    adapter.notifyDataSetChanged();
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("暂无数据");
                                }
                            }
                            else {
                                // A status-1 response with empty data clears the list only on the
                                // first page.
                                if (pageNumber == 1) {
                                    jobSeekers.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                // On later pages the existing rows remain and the user is only
                                // told there is no more data.
                                if (null == jobSeekers || jobSeekers.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("暂无数据");
                                }else {
                                    Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                                }
                            }
                        }else {
                            // Same outcome as an empty result: the empty view if nothing is
                            // listed, otherwise a toast.
                            if (null == jobSeekers || jobSeekers.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("暂无数据");
                            }else {
                                Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {

                    @Override
                    public void onError(Object... errorInfo) {
                        // A failed request also stops both indicators, so the swipe layout is not
                        // left spinning.
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setLoadingMore(false);
                        if (null == jobSeekers || jobSeekers.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("服务器异常，请重试");
                        }else {
                            Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .execute();
    }

    private void setupSwipeLayout() {
        // Starts the refresh animation 300 ms after setup; nothing in this class calls
        // loadJobSeekers directly, so the first fetch has to come through the refresh listener
        // registered below.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        }, 300);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback clear the old rows before adding the
                // new ones.
                pageNumber = 1;
                loadJobSeekers();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the current pageNumber, which already points past the last page that
                // returned rows.
                loadJobSeekers();
            }
        });
    }

    /**
     * Left empty, so no title is applied by this fragment.
     */
    @Override
    protected void setDefaultTitle(String title) {

    }

    @Override
    protected View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        listView = rootView.findViewById(R.id.swipe_target);
        emptyView = rootView.findViewById(R.id.tv_empty);
        // The adapter receives the jobSeekers list itself, which is why loadJobSeekers only
        // mutates it and notifies.
        adapter = new DeliverAdapter(hostActivity, jobSeekers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(hostActivity, ResumeDeliverWebActivity.class);
                // position indexes jobSeekers directly, which assumes the ListView rows line up
                // one to one with the list.
                intent.putExtra("ID", jobSeekers.get(position).getId());
                // The cast throws ClassCastException at tap time unless JobSeekerBean implements
                // Serializable.
                intent.putExtra("JAVA_BEAN", (Serializable) jobSeekers.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        setupSwipeLayout();
    }

    /**
     * Stores the title in the arguments under the key "TITLE".
     */
    public static UndeterminedFragment newInstance(String param1) {
        UndeterminedFragment fragment = new UndeterminedFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach makes notifyUriCallback do nothing afterwards.
        listener = null;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    public interface UndeterminedFragmentListener {
        void onFragmentInteraction(Uri uri);
    }
}
