/*
 * Lists the resumes for one tab in a RecyclerView with pull-to-refresh and adapter-driven
 * load-more, and lets each row be deleted. The tab string from the arguments chooses both the list
 * endpoint and the delete type. Nothing loads until lazyLoad, which wires the refresh layout and
 * adapter and then calls onRefresh. onRefresh and onLoadMoreRequested set isRefresh and page
 * before calling requestData, whose success path passes the data to handleData to replace or
 * append rows. Views are bound in createLazyView and released in onDestroyView, so late callbacks
 * check swipeRefreshLayout for null before touching views.
 */
package com.renvatia.enterprise.ui.resume.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.renvatia.enterprise.ui.resume.adapter.ResumeCoolAdapter2;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class ResumeCoolFragment extends LazyFragment implements
		SwipeRefreshLayout.OnRefreshListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * When this equals 感兴趣, requests go to resume/interestlist and deletes use del_type 1. Any
	 * other value uses resume/viewlist and del_type 2.
	 */
	public String tab;

	private static final String TAB_KEY = "TAB";


	private ResumeCoolAdapter2 adapter;


	@BindView(R.id.tv_empty)
	TextView tvEmpty;

	@BindView(R.id.swipe_target)
	RecyclerView swipeTarget;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	private Unbinder unbinder;
	private int page = 1;
	/**
	 * This is both the limit sent with each request and the threshold that ends load-more: a
	 * response shorter than 9 rows means there are no further pages.
	 */
	private int pageSize = 9;
	private List<MultiItemEntity> items;
	/**
	 * Holds the row count of the most recent successful response and is read by
	 * onLoadMoreRequested. It is 0 when the data string is empty.
	 */
	private int dataSize;

	/**
	 * Tells requestData and handleData whether the pending request replaces the list (true) or
	 * appends a page (false). It is set just before each request.
	 */
	private boolean isRefresh = true;


	public static ResumeCoolFragment newInstance(String tab) {
		ResumeCoolFragment fragment = new ResumeCoolFragment();
		Bundle args = new Bundle();
		args.putString(TAB_KEY, tab);
		fragment.setArguments(args);
		return fragment;
	}


	@Nullable
	@Override
	protected View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list2, container, false);
		unbinder = ButterKnife.bind(this, view);
		// tab is read here, so it is set before lazyLoad builds the adapter and before any request
		// uses it. getArguments() must be non-null, as it is when newInstance created the
		// fragment.
		tab = (String) getArguments().get(TAB_KEY);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	/**
	 * 懒加载，当满足所有加载条件后，调用此方法进行数据加载
	 */
	@Override
	protected void lazyLoad() {
		// Order matters: the adapter must exist before onRefresh, because requestData and
		// handleData call into it.
		initSwipeRefresh();
		initRecyclerView();
		onRefresh();
	}

	@SuppressLint("WrongConstant")
	private void initRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		swipeTarget.setLayoutManager(manager);
		swipeTarget.setHasFixedSize(true);
		swipeTarget.setVerticalScrollBarEnabled(true);
		// The adapter starts with no rows; they arrive through setNewData or addData in
		// handleData.
		adapter = new ResumeCoolAdapter2(null, tab);
		adapter.setOnLoadMoreListener(this, swipeTarget);
		swipeTarget.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.btnDelete:
						// The cast holds because handleData only adds JobSeekerBean rows.
						JobSeekerBean jobSeekerBean = (JobSeekerBean) adapter.getItem(position);
						deleteResume(jobSeekerBean);
						break;
				}

			}
		});


	}

	private void deleteResume(final JobSeekerBean jobSeekerBean) {
		int tabIndex = tab.equals("感兴趣") ? 1 : 2;
		Map<String, String> params = new HashMap<>();
		showLoading("正在删除...");
		params.clear();
		params.put("id", jobSeekerBean.getId() + "");
		params.put("del_type", tabIndex + "");
		new HttpRequest("resume/delete").params(params).tag(this).success(new SuccessCallback() {
			@Override
			public void onSuccess(String model) {
				dismissLoading();
				BaseResponse response = JSON.parseObject(model, BaseResponse.class);
				// On status 1 the list is reloaded from page 1 rather than the row being removed
				// locally. Otherwise the server message is shown unchanged. The loading dialog is
				// dismissed on both the success and error paths.
				if (response.getStatus() == 1) {
					adapter.notifyDataSetChanged();
					onRefresh();
					Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(Object... objects) {
				Toast.makeText(getActivity(), "服务器异常，请重试", Toast.LENGTH_LONG).show();
				dismissLoading();
			}
		}).post();

	}

	@Override
	protected void setDefaultTitle(String title) {
	}

	private void initSwipeRefresh() {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	//网络请求
	private void requestData() {
		// With no network nothing is sent. For a load-more, the page++ done in onLoadMoreRequested
		// is undone and the adapter is told the load failed, so a retry asks for the same page;
		// for example, page 3 requested offline falls back to 2.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {//没网络
			if (!isRefresh) {
				page--;
				adapter.loadMoreFail();
			}
			if (items != null && items.size() > 0) {
				ToastUtils.showToast("网络不可用，请检查网络后重试");
			}
			if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
				swipeRefreshLayout.setRefreshing(false);
			}
			return;
		}
		String url = tab.equals("感兴趣") ? "resume/interestlist" : "resume/viewlist";

		extraParams.clear();
		extraParams.put("limit", pageSize + "");
		extraParams.put("page", page + "");

		new HttpRequest(url).params(extraParams).tag(this).success(new SuccessCallback() {
			@Override
			public void onSuccess(String model) {
				// The view may have been destroyed while the request was in flight, which nulls
				// the bound views, so the callback stops here.
				if (swipeRefreshLayout == null) {
					return;
				}
				final BaseResponse response = JSON.parseObject(model, BaseResponse.class);
				if (response.getStatus() == 1) {
					handleData(response.getData());
				} else {
					swipeRefreshLayout.setRefreshing(false);
					// An exact match on this message opens a dialog. Confirming logs out, starts
					// the login screen in a new, cleared task and finishes the current activity.
					if (response.getMsg().equals("无效的用户")) {
						TipDialog.showTip(getActivity(), "身份验证已过期，请重新登陆", "取消", "确定", 0, new TipDialog.TipListener() {
							@Override
							public void onCancel() {
							}

							@Override
							public void onConfirm() {
								LogoutHelper.logout();
								Intent intent = new Intent(getActivity(), NewLoginActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								getActivity().finish();
							}
						});
					} else {
						ToastUtils.showMessage(response.getMsg());
					}
				}
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(Object... values) {
				// The first error value is expected to be the retrofit2.Call. A cancelled call
				// only rolls back state and stops the spinner, with no message shown.
				retrofit2.Call result = (retrofit2.Call) values[0];
				if (swipeRefreshLayout == null) {
					return;
				}
				// A failed load-more undoes the page increment just as the offline path does, so
				// the next load-more repeats that page.
				if (!isRefresh) {
					page--;
					adapter.loadMoreFail();
				}
				swipeRefreshLayout.setRefreshing(false);
				if (!result.isCanceled()) {
					if (isRefresh) {
						if (swipeRefreshLayout != null) {

							swipeRefreshLayout.setRefreshing(false);
						}
					}
					if (items != null && items.size() > 0) {
						ToastUtils.showToast("网络不可用，请检查网络后重试");
					} else {
						tvEmpty.setVisibility(View.VISIBLE);
						tvEmpty.setText("网络不可用，请检查网络后重试");
					}
					if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}
			}
		}).post();


	}

	private void handleData(String data) {
		// items is a fresh list that holds only this response's rows, so a load-more passes just
		// the new page to addData.
		items = new ArrayList();
		if (TextUtils.isEmpty(data)) {
			dataSize = 0;
		} else {
			List<JobSeekerBean> appliesRawData = JSON.parseArray(data, JobSeekerBean.class);
			for (int i = 0; i < appliesRawData.size(); i++) {
				// Each row is given itemType 14 before it is handed to the adapter.
				appliesRawData.get(i).itemType = 14;
			}
			items.addAll(appliesRawData);
			dataSize = appliesRawData.size();
		}
		// A refresh swaps in the whole list and shows the empty view only when there are no rows;
		// a load-more appends. Both paths call loadMoreComplete so the adapter accepts the next
		// load-more.
		if (isRefresh) {
			if (items.isEmpty()) {
				tvEmpty.setVisibility(View.VISIBLE);
			} else {
				tvEmpty.setVisibility(View.GONE);
			}
			adapter.setNewData(items);
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(false);
			}
			adapter.loadMoreComplete();
		} else {
			adapter.addData(items);
			adapter.loadMoreComplete();
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// Paging stops once the last page came back short. With pageSize 9, a response of 5 rows
		// ends it, while 9 rows requests page+1. An exact multiple of 9 costs one extra request,
		// which returns 0 rows and sets dataSize to 0.
		if (dataSize < pageSize) {
			adapter.loadMoreEnd();
		} else {
			isRefresh = false;
			page++;
			requestData();
		}
	}

	@Override
	public void onRefresh() {
		// Resetting isRefresh and page before requestData makes the response replace the list. The
		// spinner is switched on here for calls that do not come from a pull, such as the first
		// load and the reload after a delete.
		isRefresh = true;
		page = 1;

		//下拉调用
		if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(true);
		}
		requestData();
	}
}
