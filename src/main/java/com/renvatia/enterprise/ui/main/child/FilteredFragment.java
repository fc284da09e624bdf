/*
 * Lists candidates fetched ten at a time from "deliver/mylist" with status filter 2, in a
 * pull-to-refresh list whose text view shows the empty and error states. createLazyView builds the
 * list and the FilteredResumeAdapter, and hides the adapter's footer on every row tap and
 * scroll-state change. lazyLoad calls setupListeners, which registers the refresh and load-more
 * listeners and schedules a refresh 300 ms later; those listeners are the only callers of
 * loadData. mPage is the shared page cursor. With no rows loaded, messages go into mEmptyView;
 * otherwise they go into a toast and the rows stay.
 */
package com.renvatia.enterprise.ui.main.child;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.renvatia.enterprise.ui.main.adapter.FilteredResumeAdapter;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已筛选
 */
public class FilteredFragment extends LazyFragment {
    private OnFragmentInteractionListener mListener;

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    /**
     * Shared with the adapter and the click handler, so list positions index directly into it; it
     * is only changed in place.
     */
    private List<JobSeekerBean> mJobSeekers = new ArrayList<>();
    private FilteredResumeAdapter mAdapter = null;
    /**
     * Next page to request; reset to 1 on refresh and advanced only by a page that yields rows.
     */
    private int mPage = 1;

    /**
     * 加载数据
     */
    private void loadData() {
        // Offline, no request is made and mPage is unchanged; the indicators are stopped here
        // because no callback will come to stop them.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (this.mJobSeekers == null || this.mJobSeekers.size() == 0) {
                this.mEmptyView.setVisibility(View.VISIBLE);
                this.mEmptyView.setText("网络不可用，请检查网络后重试");
            } else {
                ToastUtils.show("网络不可用，请检查网络后重试");
            }

            if (this.mSwipeToLoadLayout != null) {
                if (this.mSwipeToLoadLayout.isRefreshing()) {
                    this.mSwipeToLoadLayout.setRefreshing(false);
                }
                this.mSwipeToLoadLayout.setLoadingMore(false);
            }

            return;
        }

        // Asks for 10 rows of page mPage with status filter 2, after clearing the keys of any
        // earlier request.
        extraParams.clear();
        extraParams.put("limit", "10");
        extraParams.put("page", "" + mPage);
        extraParams.put("status", "2");
        new HttpRequest("deliver/mylist")
                .params(extraParams)
                .tag(FilteredFragment.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        // Stopped before the response is read, so every completed request ends
                        // both indicators.
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);

                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                mEmptyView.setVisibility(View.GONE);
                                List<JobSeekerBean> jobSeekerBeans = JSON.parseArray(response.getData(),
                                        JobSeekerBean.class);
                                // Example: a refresh whose data is "[]" still clears the list
                                // here, since it parses to no rows, and leaves mPage at 1, so the
                                // no-data text appears.
                                if (mPage == 1) {
                                    mJobSeekers.clear();
                                }
                                if (jobSeekerBeans != null && jobSeekerBeans.size() > 0) {
                                    mJobSeekers.addAll(jobSeekerBeans);
                                    // Example: page 1 brings 10 rows and mPage becomes 2; if page
                                    // 2 parses to no rows, mPage stays 2 and the next load-more
                                    // asks for page 2 again.
                                    mPage++;
                                }
                                mAdapter.notifyDataSetChanged();
                                if (mJobSeekers.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mEmptyView.setText("暂无数据");
                                }
                            } else {
                                // An empty data field drops the loaded rows only on page 1; during
                                // load-more the rows stay and a toast says there is no more data.
                                if (mPage == 1) {
                                    mJobSeekers.clear();
                                }
                                // Redraws on every page, including load-more pages where nothing
                                // was removed.
                                mAdapter.notifyDataSetChanged();
                                if (mJobSeekers == null || mJobSeekers.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mEmptyView.setText("暂无数据");
                                } else {
                                    Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // A status other than 1 changes no rows and leaves mPage as it was.
                            if (mJobSeekers == null || mJobSeekers.size() == 0) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mEmptyView.setText("暂无数据");
                            } else {
                                Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);
                        // The server-error text replaces the empty view only while nothing is
                        // loaded; otherwise a toast keeps the rows visible.
                        if (mJobSeekers == null || mJobSeekers.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.setText("服务器异常，请重试");
                        } else {
                            Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .execute();
    }

    /**
     * 为视图添加监听器
     */
    private void setupListeners() {
        // Both listeners below are registered in this same call, before the 300 ms delay runs out.
        mSwipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeToLoadLayout.setRefreshing(true);
            }
        }, 300);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back at page 1, the success path replaces the rows instead of appending.
                mPage = 1;
                loadData();
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more uses mPage as the last page that yielded rows left it.
                loadData();
            }
        });
    }

    public FilteredFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the tab title in the arguments Bundle under key "TITLE".
     */
    public static FilteredFragment newInstance(String tabTitle) {
        FilteredFragment fragment = new FilteredFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", tabTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * No request is made before this runs, since setupListeners schedules the refresh that starts
     * loading.
     */
    @Override
    protected void lazyLoad() {
        // 初始化完成时加载数据
        setupListeners();
    }

    @Override
    protected View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        mSwipeToLoadLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mEmptyView = (TextView) v.findViewById(R.id.tv_empty);
        mListView = (ListView) v.findViewById(R.id.swipe_target);
        mAdapter = new FilteredResumeAdapter(hostActivity, mJobSeekers);
        mListView.setAdapter(mAdapter);
        // A tap passes the candidate's id under "ID" and the whole bean under "JAVA_BEAN" to
        // ResumeDeliverWebActivity.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is hidden before the next screen is started.
                mAdapter.hideFooter();
                Intent intent = new Intent(getActivity(), ResumeDeliverWebActivity.class);
                intent.putExtra("ID", mJobSeekers.get(position).getId());
                intent.putExtra("JAVA_BEAN", (Serializable) mJobSeekers.get(position));
                startActivity(intent);
            }
        });
        // hideFooter runs on every scroll-state change, whatever the new state; onScroll does
        // nothing.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mAdapter.hideFooter();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return v;
    }

    /**
     * The title passed in is ignored here.
     */
    @Override
    protected void setDefaultTitle(String title) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
