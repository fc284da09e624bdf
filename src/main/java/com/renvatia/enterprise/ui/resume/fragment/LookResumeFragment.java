/*
 * Shows a pull-to-refresh, load-more list of job-seeker resumes fetched page by page from the
 * resume/viewlist endpoint. onCreateView binds the views, wraps the resumes list in a
 * ResumeAdapter and calls initRefresh. initRefresh schedules the first refresh and routes both the
 * refresh and load-more gestures into loadResumes. loadResumes posts the current page with a limit
 * of 10. Its callbacks replace or append entries in resumes, notify the adapter, and advance page
 * only after a non-empty page arrives. Messages go to the empty-state TextView while the list is
 * empty and to a toast once it holds items.
 */
package com.renvatia.enterprise.ui.resume.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.ui.resume.adapter.ResumeAdapter;
import com.renvatia.enterprise.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * Fragment listing viewed resumes.
 * Use the {@link LookResumeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LookResumeFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Only read in notifyUriCallback, which skips the call while it is null, and cleared in
     * onDetach.
     */
    private FragmentInteractionListener listener;

    public LookResumeFragment() {
        // Required empty public constructor
    }

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    /**
     * This is the 1-based page number sent with the next request. A refresh resets it to 1, and it
     * advances only after a page with at least one resume arrives, so a failed or empty load-more
     * asks for the same page again.
     */
    private int page = 1;
    private TextView emptyView;//数据为空显示界面

    /**
     * The adapter holds this same list, so it is cleared and appended in place rather than
     * replaced, and the adapter sees changes only after notifyDataSetChanged.
     */
    private List<JobSeekerBean> resumes = new ArrayList<>();
    private ResumeAdapter adapter = null;

    /**
     * 加载数据
     */
    private void loadResumes() {
        // With no network no request is sent. The message goes to a toast if resumes already has
        // entries, otherwise to the empty view, and a running refresh indicator is stopped so it
        // does not stay on.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {//没网络，直接返回
            if (resumes != null && resumes.size() != 0) {
                ToastUtils.showToast("网络不可用，请检查网络后重试");
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("网络不可用，请检查网络后重试");
            }
            // The layout may be null here, and the indicator is stopped only when isRefreshing() also passes.
            if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            return;
        }
        // extraParams is cleared first so keys from an earlier request through it are not resent.
        // For example, a load-more for the third page sends limit=10 and page=3.
        extraParams.clear();
        extraParams.put("limit", "10");
        extraParams.put("page", page + "");
        new HttpRequest("resume/viewlist").params(extraParams).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                // Both indicators are stopped before parsing, whichever gesture started the
                // request.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                if (response.getStatus() == 1) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        List<JobSeekerBean> list = JSON.parseArray(response.getData(), JobSeekerBean.class);
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the list and later pages append to it. For example,
                            // a refresh returning 10 items leaves page at 2, and a load-more
                            // returning 4 more gives 14 entries with page at 3.
                            if (page == 1) {
                                resumes.clear();
                            }
                            resumes.addAll(list);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            page++;
                        } else if (page == 1) {
                            resumes.clear();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("暂无数据");
                        } else {
                            Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A successful status with no data string is treated like an empty page,
                        // but the choice here depends on whether the list already has items rather
                        // than on page.
                        if (resumes != null && resumes.size() != 0) {
                            Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("暂无数据");
                        }
                    }
                } else {
                    // Any status other than 1 gets the same end-of-data or no-data wording as an
                    // empty result.
                    if (resumes != null && resumes.size() != 0) {
                        Toast.makeText(hostActivity, "没有更多数据了", Toast.LENGTH_LONG).show();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("暂无数据");
                    }
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... objects) {
                // On failure page is left unchanged, so the next gesture requests the same page
                // again.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (resumes != null && resumes.size() != 0) {
                    Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("服务器异常，请重试");
                }
            }
        }).post();
    }

    private void initRefresh() {
        // The first refresh is requested 300 ms later on the layout's message queue instead of
        // loading immediately. Because the post runs after this method returns, the listeners
        // below are already registered when it fires.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        }, 300);

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets page to 1 so the response replaces the list. Load-more keeps the
                // current page, which already points past the last page received.
                page = 1;
                loadResumes();
            }

        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadResumes();
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LookResumeFragment.
     */
    public static LookResumeFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor parameters so they survive the
        // fragment being re-created through the empty constructor, and onCreate reads them back.
        LookResumeFragment fragment = new LookResumeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        if (listener != null) {
            listener.onInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        // The adapter gets the same resumes list that loadResumes changes. initRefresh runs last
        // because its listeners and delayed refresh use the adapter and views bound above.
        adapter = new ResumeAdapter(getActivity(), resumes, 2);
        listView.setAdapter(adapter);
        initRefresh();
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops a detached fragment from forwarding to its former
        // host.
        listener = null;
    }

    /**
     * Receives URI interaction events from this fragment.
     */
    public interface FragmentInteractionListener {
        void onInteraction(Uri uri);
    }

}
