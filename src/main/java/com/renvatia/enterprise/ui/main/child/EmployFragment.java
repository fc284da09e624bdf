/*
 * Lists candidates fetched ten at a time from "deliver/mylist" with status filter 5, in a
 * pull-to-refresh list whose text view shows the empty and error states. createLazyView builds the
 * list, adapter and row clicks. lazyLoad then calls setupListeners, which registers the refresh
 * and load-more listeners and schedules a refresh 300 ms later; those listeners are the only
 * callers of loadData. Every outcome follows one rule: with no rows loaded the message goes into
 * mEmptyView, otherwise it goes into a toast and the visible rows stay. onActivityResult updates a
 * single row in place.
 */
package com.renvatia.enterprise.ui.main.child;

import android.app.Activity;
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
import com.renvatia.enterprise.ui.main.adapter.DeliverEmployAdapter;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmployFragment extends LazyFragment {
    private OnFragmentInteractionListener mListener;

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView mEmptyView;
    private ListView mListView;
    /**
     * The same list backs DeliverEmployAdapter and the row click handler, so a ListView position
     * indexes straight into it.
     */
    private List<JobSeekerBean> mJobSeekers = new ArrayList<>();
    private DeliverEmployAdapter mAdapter = null;
    /**
     * Next page to request; refresh resets it to 1 and a page that yields rows advances it.
     */
    private int mPage = 1;

    /**
     * 加载数据
     */
    private void loadData() {
        // The network check comes before any request, so offline no HttpRequest is built and mPage
        // is unchanged; the indicators are stopped here because no callback will arrive to stop
        // them.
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

        // Asks for 10 rows of page mPage with status filter 5; clearing first keeps earlier keys
        // out of this request.
        extraParams.clear();
        extraParams.put("limit", "10");
        extraParams.put("page", "" + mPage);
        extraParams.put("status", "5");
        new HttpRequest("deliver/mylist")
                .params(extraParams)
                .tag(EmployFragment.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        // Stopped before the response is read, so this happens for every outcome
                        // of a completed request.
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);

                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                // Hidden here, and shown again below if the list stays empty.
                                mEmptyView.setVisibility(View.GONE);
                                List<JobSeekerBean> jobSeekerBeans = JSON.parseArray(response.getData(),
                                        JobSeekerBean.class);
                                // Example: a refresh whose data is "[]" passes the emptiness
                                // check, parses to no rows, clears the list, keeps mPage at 1 and
                                // ends with the no-data text.
                                if (mPage == 1) {
                                    mJobSeekers.clear();
                                }
                                if (jobSeekerBeans != null && jobSeekerBeans.size() > 0) {
                                    mJobSeekers.addAll(jobSeekerBeans);
                                    // Example: a refresh brings 10 rows and mPage goes from 1 to
                                    // 2; if page 2 then parses to no rows, the 10 rows stay and
                                    // mPage remains 2.
                                    mPage++;
                                }
                                mAdapter.notifyDataSetChanged();
                                if (mJobSeekers.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mEmptyView.setText("暂无数据");
                                }
                            } else {
                                // An empty data field clears every loaded row on refresh, and
                                // the empty view then shows "暂无数据".
                                if (mPage == 1) {
                                    mJobSeekers.clear();
                                    mAdapter.notifyDataSetChanged();
                                }

                                if (mJobSeekers == null || mJobSeekers.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mEmptyView.setText("暂无数据");
                                } else {
                                    Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // A status other than 1 leaves the rows and mPage untouched and only
                            // reports: the no-data text when nothing is loaded, the no-more-data
                            // toast otherwise.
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
                        // On failure the server-error message goes into the empty view only when
                        // no rows are loaded, so loaded rows are never hidden by it.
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
                // With mPage back at 1, the success path replaces the rows instead of appending to
                // them.
                mPage = 1;
                loadData();
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
    }

    public EmployFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the tab title in the arguments Bundle under key "TITLE".
     */
    public static EmployFragment newInstance(String tabTitle) {
        EmployFragment fragment = new EmployFragment();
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
     * The list stays empty until this runs, since setupListeners schedules the refresh that leads
     * to the first loadData.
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
        mListView = (ListView) v.findViewById(R.id.swipe_target);
        mEmptyView = (TextView) v.findViewById(R.id.tv_empty);
        mAdapter = new DeliverEmployAdapter(hostActivity, mJobSeekers, this);
        mListView.setAdapter(mAdapter);
        // A tap opens ResumeDeliverWebActivity with the candidate's id under "ID" and the whole
        // bean under "JAVA_BEAN".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(hostActivity, ResumeDeliverWebActivity.class);
                intent.putExtra("ID", mJobSeekers.get(position).getId());
                intent.putExtra("JAVA_BEAN", (Serializable) mJobSeekers.get(position));

                startActivity(intent);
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

    /**
     * 当评价完候选人后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with request code 900 are handled; anything else stops after the
        // super call.
        if (resultCode == Activity.RESULT_OK && 900 == requestCode) {
            if (data != null) {
                // The id defaults to 0 when the extra is missing. Example: id 42 against rows with
                // ids 7, 42 and 9 marks the row at index 1 as evaluated, redraws and stops; an id
                // that is not in the list changes nothing.
                int id = data.getIntExtra("id", 0);
                for (int i = 0; i < mJobSeekers.size(); i++) {
                    JobSeekerBean jobSeekerBean = mJobSeekers.get(i);
                    if (jobSeekerBean.getId() == id) {
                        // 说明已经对该用户评价过了
                        jobSeekerBean.setIs_eval_user(true);
                        // Writes the already-changed object back at the same index.
                        mJobSeekers.set(i, jobSeekerBean);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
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
