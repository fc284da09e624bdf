/*
 * Lists job-seeker records from deliver/mylist filtered by status 3, loading 10 per request into a
 * SwipeToLoadLayout-wrapped ListView. createLazyView sets up the views and a
 * DeliverInterviewAdapter over the shared jobSeekers list, and lazyLoad then installs the refresh
 * and load-more listeners. Both listeners funnel into loadData. Refresh first resets page to 1,
 * while load-more requests the current page. The success, error and offline paths each stop the
 * swipe indicators and decide between filling the list, showing the empty view, or toasting when
 * rows already exist. swipeToLoadLayout, emptyView and adapter are assigned in createLazyView, so
 * loading relies on that view being built beforehand.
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
import com.renvatia.enterprise.ui.main.adapter.DeliverInterviewAdapter;
import com.renvatia.enterprise.ui.resume.ResumeDeliverWebActivity;
import com.renvatia.enterprise.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterviewFragment extends LazyFragment {
    private InterviewFragmentListener listener;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private TextView emptyView;
    /**
     * Single list instance shared with the adapter; loadData only mutates it in place, so
     * notifyDataSetChanged redraws the rows.
     */
    private List<JobSeekerBean> jobSeekers = new ArrayList<>();
    private DeliverInterviewAdapter adapter = null;
    /**
     * Page to ask for next, starting at 1. After a refresh that returns 10 rows it becomes 2;
     * load-more then asks for page 2 and, if rows come back, moves to 3.
     */
    private int page=1;
    private String tabTitle;
    private String tabName;

    @Override
    protected void setDefaultTitle(String title) {}

    public interface InterviewFragmentListener {
        void onResult(Uri uri);
    }

    private void initListeners() {
        // The Runnable is posted 300 ms later, by which time both listeners below are in place; it
        // switches the layout to its refreshing state.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        }, 300);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the success branch replaces all rows instead of appending
                // to them.
                page=1;
                loadData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No reset here: the request uses the page after the last batch that held rows,
                // and an empty reply leaves page where it was.
                loadData();
            }
        });
    }
    private void loadData(){
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // extraParams is inherited and reused; clearing it stops parameters from a previous
            // request leaking into this one.
            extraParams.clear();
            extraParams.put("limit","10");
            extraParams.put("page",""+page);
            extraParams.put("status","3");
            new HttpRequest("deliver/mylist")
                    .params(extraParams)
                    .tag(InterviewFragment.this)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String model) {
                            // Whichever gesture triggered the request, both indicators are turned
                            // off before the body is parsed.
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                            BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                            // Status 1 is the only reply whose data is read; every other status
                            // leaves jobSeekers as it was.
                            if (baseResponse.getStatus() == 1) {
                                if(!TextUtils.isEmpty(baseResponse.getData())){
                                    emptyView.setVisibility(View.GONE);
                                    List<JobSeekerBean> list = JSON.parseArray(baseResponse.getData(), JobSeekerBean.class);
                                    if (list != null && list.size() > 0) {
                                        // On page 1 the old rows are replaced. An empty array on
                                        // a later page changes neither the list nor page.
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
                                    // Empty data string: the rows are cleared only on page 1, yet
                                    // notifyDataSetChanged runs on every such reply. If that
                                    // leaves no rows, the empty view shows; with rows kept, say 10
                                    // rows on a load-more for page 2, the no-more-data toast
                                    // appears and page stays 2.
                                    if (page == 1) {
                                        jobSeekers.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (jobSeekers==null||jobSeekers.size()==0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText("暂无数据");
                                    }else{
                                        Toast.makeText(hostActivity,"没有更多数据了", Toast.LENGTH_LONG).show();
                                    }

                                }
                            } else {
                                // Non-1 status: the empty view is shown only when no rows exist;
                                // otherwise a toast appears and the list stays as it is.
                                if (jobSeekers==null||jobSeekers.size()==0) {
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
                            // On a failed request the server-error text goes to the empty view
                            // when the list is empty, or into a toast when rows are showing.
                            if (jobSeekers==null||jobSeekers.size()==0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("服务器异常，请重试");
                            }else{
                                Toast.makeText(hostActivity,"服务器异常，请重试", Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .execute();
        } else {
            // Without a network no request is sent and page is not touched, so the next pull
            // retries the same page.
            if (jobSeekers==null||jobSeekers.size()==0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("网络不可用，请检查网络后重试");
            }else{
                ToastUtils.show("网络不可用，请检查网络后重试");
            }
            // Both the refresh and load-more indicators are reset when offline.
            if (swipeToLoadLayout!=null&&swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout!=null&&swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * Puts the tab label into the arguments bundle under TITLE, which Android restores when the
     * fragment is recreated.
     */
    public static InterviewFragment newInstance(String tab) {
        InterviewFragment tabFragment = new InterviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", tab);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        // The Uri reaches the listener only when one is set; onDetach sets it to null.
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
        adapter = new DeliverInterviewAdapter(hostActivity,jobSeekers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(hostActivity, ResumeDeliverWebActivity.class);
                // The clicked position is used as the index into jobSeekers. Its id and the bean
                // itself, passed through the Serializable putExtra overload, open
                // ResumeDeliverWebActivity.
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
