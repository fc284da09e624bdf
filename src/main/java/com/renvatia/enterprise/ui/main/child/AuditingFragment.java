/*
 * Shows a pull-to-refresh, load-more list of job postings fetched ten at a time from
 * "position/mylist" with status filter 4. onCreateView binds the adapter to the shared mJobs list
 * and calls setupListeners, which registers the refresh and load-more listeners and schedules a
 * refresh 300 ms later. Those two listeners are the only callers of loadData. mPage is the shared
 * cursor: refresh resets it to 1, and each page that yields jobs advances it, so load-more asks
 * for the next page.
 */
package com.renvatia.enterprise.ui.main.child;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.ui.main.adapter.JobAuditingAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditingFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private SwipeToLoadLayout mSwipeToLoadLayout;
    private ListView mListView;
    /**
     * Handed to the adapter by reference, so it is only changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<JobBean> mJobs = new ArrayList<>();
    private JobAuditingAdapter mAdapter = null;
    /**
     * Next page to request, starting at 1.
     */
    private int mPage = 1;

    public AuditingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AuditingFragment.
     */
    public static AuditingFragment newInstance(String param1, String param2) {
        AuditingFragment fragment = new AuditingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Stored in the arguments Bundle, so onCreate can read them back even when the fragment is
        // rebuilt through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // extraParams is cleared and refilled on every call, so no key from an earlier request
        // carries over.
        extraParams.clear();
        extraParams.put("limit", "10");
        extraParams.put("page", "" + mPage);
        extraParams.put("status", "4");
        new HttpRequest("position/mylist")
                .params(extraParams)
                .tag(AuditingFragment.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        // The indicators stop before the status is checked, so they also stop when
                        // the status is not 1, which otherwise changes nothing.
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);

                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            // On page 1 the rows are dropped before the payload is looked at, so a
                            // refresh that brings no jobs leaves the list blank.
                            if (mPage == 1) {
                                mJobs.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            // A null or empty data field shows the no-more-data toast on any page,
                            // the first included.
                            if (!TextUtils.isEmpty(response.getData())) {
                                List<JobBean> jobBeans = JSON.parseArray(response.getData(), JobBean.class);
                                if (jobBeans != null && jobBeans.size() > 0) {
                                    if (mPage == 1) {
                                        mJobs.clear();
                                    }
                                    mJobs.addAll(jobBeans);
                                    mAdapter.notifyDataSetChanged();
                                    // Example: a refresh returns 10 jobs, so mPage goes from 1 to
                                    // 2 and the next load-more requests page 2; a page that parses
                                    // to no jobs leaves mPage as it was, so the same page is
                                    // requested again.
                                    mPage++;
                                }
                            } else {
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        mSwipeToLoadLayout.setRefreshing(false);
                        mSwipeToLoadLayout.setLoadingMore(false);
                        // Any failure gives the same server-error toast, whatever args holds;
                        // loaded rows and mPage stay as they were.
                        Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_LONG).show();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_list, container, false);

        mSwipeToLoadLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        mListView = (ListView) v.findViewById(R.id.swipe_target);
        // Adapter and list must exist before setupListeners runs, because the load it leads to
        // calls notifyDataSetChanged on mAdapter.
        mAdapter = new JobAuditingAdapter(hostActivity, mJobs);
        mListView.setAdapter(mAdapter);
        setupListeners();
        return v;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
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
