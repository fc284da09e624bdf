/*
 * Shows a paged list of VIP resume search results for a keyword passed in by the launching Intent,
 * and lets the user edit and re-run the search. onCreate binds views, fills the search box, sets
 * up pull-to-refresh and load-more, then sends the first request. Every search, refresh and
 * load-more goes through requestResults. Its callbacks read the shared isRefresh and pageNumber
 * fields to decide whether showResults replaces the list or appends to it. resultCount, the size
 * of the last page received, is what onLoadMoreRequested uses to decide whether more pages remain.
 */
package com.renvatia.enterprise.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.VipResumeBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.search.adapter.FilterResultAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * Acts as its own refresh listener and load-more listener, so both the swipe gesture and the
 * adapter's scroll-to-end call back into the paging methods below.
 */
public class SearchVipResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.btn_back)
    FrameLayout btnBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.search_recycle)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    /**
     * Search term sent as the "keyword" parameter; search() replaces it each time the user
     * submits.
     */
    private String keyword = "";
    // 当前页数
    private int pageNumber = 1;
    // 每页数据条数
    private int pageSize = 10;
    // 是否刷新
    private boolean isRefresh = true;
    // 结果数据
    private List<MultiItemEntity> resultItems;
    /**
     * Number of items in the most recently parsed page, not the list total; it is compared with
     * pageSize to detect the last page.
     */
    private int resultCount;
    private FilterResultAdapter resultAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_newvipres);
        ButterKnife.bind(this);
        // Must run before initSearchBox so the box shows the incoming keyword, and initData must
        // come last because its onRefresh immediately sends keyword to the server.
        getIntentData();
        initSearchBox();
        initData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Whatever the "KEY_WORD" extra holds, including null when it is absent, becomes the first
        // query.
        keyword = intent.getStringExtra("KEY_WORD");
    }

    private void initSearchBox() {
        etSearch.setText(keyword);
        // The text is set before the watcher is added, so the clear icon's starting visibility has
        // to be set by hand here.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            ivClean.setVisibility(View.VISIBLE);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Keeps the clear icon shown only while the box holds text.
                if (s == null || s.toString().length() == 0) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Only the keyboard's search action is handled; other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // peekDecorView returns null if the window has no decor yet, and then there is
                    // no window token to hide the keyboard from.
                    final View view = getWindow().peekDecorView();
                    if (view != null) {
                        final InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    search(etSearch.getText().toString());
                    // Empty submissions still run a search but are not saved to history.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        PreferenceHelper.addVipSearchHistory(App.getInstance(), etSearch.getText().toString());
                    }
                }
                // Returning false leaves the editor free to apply its default handling of the
                // action.
                return false;
            }
        });
    }

    /**
     * Stores the new term and restarts from page 1 through onRefresh, so earlier results are
     * replaced rather than appended.
     */
    private void search(final String keyWord) {
        this.keyword = keyWord;
        onRefresh();
    }

    private void initData() {
        initRefresh();
        initRecycler();
        // The initial load; the refresh listener and adapter must be set up first so the adapter
        // exists when the response arrives.
        onRefresh();
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @SuppressLint("WrongConstant")
    private void initRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setVerticalScrollBarEnabled(true);
        // The adapter starts with no data (null); content arrives later through setNewData or
        // addData in showResults.
        resultAdapter = new FilterResultAdapter(this, null, "导师搜索");
        resultAdapter.setOnLoadMoreListener(this, recycleView);
        recycleView.setAdapter(resultAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // A page shorter than pageSize means the server has nothing further. Example: page 1
        // returns 10 items, 10 is not below 10, so page 2 is requested; if page 2 returns 7, the
        // next load-more stops here with loadMoreEnd.
        if (resultCount < pageSize) {
            resultAdapter.loadMoreEnd();

        } else {
            // isRefresh set to false tells the callbacks to append results and to roll back
            // pageNumber on failure.
            isRefresh = false;
            pageNumber++;
            requestResults();
        }
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the request, so both the pull gesture and search() start over
        // from page 1.
        isRefresh = true;
        pageNumber = 1;
        // The null checks cover bound views that unbind sets to null.
        if (tvEmpty != null) tvEmpty.setVisibility(View.GONE);
        if (swipeRefreshLayout != null) {
            // The spinner is turned on by hand when the refresh comes from search() or onCreate
            // rather than from the pull gesture.
            if (!(swipeRefreshLayout.isRefreshing())) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        this.requestResults();
    }

    /**
     * 请求
     */
    private void requestResults() {
        // extraParams is cleared first so entries from an earlier request do not carry over; page
        // and keyword are rebuilt from the current fields.
        extraParams.clear();
        extraParams.put("limit", "10");
        extraParams.put("page", pageNumber + "");
        extraParams.put("keyword", keyword);
        new HttpRequest("resume/vipsearch")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(final String response) {
                        if (isRefresh) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Status 1 is treated as success; any other status ends in the empty text,
                        // a toast, or the session-expired dialog below.
                        if (baseResponse.getStatus() == 1) {
                            showResults(baseResponse.getData());
                        } else {
                            // With nothing loaded, the empty view shows the no-data text;
                            // otherwise the existing list stays and only a toast is shown.
                            if (resultItems == null || resultItems.size() == 0) {
                                tvEmpty.setVisibility(View.VISIBLE);
                                tvEmpty.setText("暂无数据");
                            } else {
                                Toast.makeText(SearchVipResultActivity.this, "没有更多数据了", Toast.LENGTH_LONG).show();
                            }
                            // A failed load-more tells the adapter that loading has ended, so its
                            // footer stops waiting for more items.
                            if (!isRefresh) {
                                resultAdapter.loadMoreEnd();
                            }
                            // This exact message opens the re-login dialog; any other message is
                            // shown as a toast.
                            if (baseResponse.getMsg().equals("无效的用户")) {
                                TipDialog.showTip(SearchVipResultActivity.this, "身份验证已过期，请重新登陆", "取消", "确定", 0, new TipDialog.TipListener(){

                                    @Override
                                    public void onConfirm() {
                                        // Confirming logs out and opens the login screen with
                                        // NEW_TASK and CLEAR_TASK, which clears the current task
                                        // so Back cannot return here; cancelling leaves the user
                                        // on this screen.
                                        LogoutHelper.logout();
                                        final Intent intent = new Intent(SearchVipResultActivity.this, NewLoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                ToastUtils.showMessage(baseResponse.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(final Object... objects) {
                        if (isRefresh) {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // An error keeps a loaded list visible and only shows a toast; with no
                        // data, the message goes into the empty view instead.
                        if (resultItems != null && resultItems.size() > 0) {
                            ToastUtils.showError("服务器异常，请稍后重试");
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("服务器异常，请稍后重试");
                        }
                        if (!isRefresh) {
                            // Undoes the increment from onLoadMoreRequested so a retry asks for
                            // the same page: if page 3 fails, pageNumber drops back to 2, and the
                            // next load-more requests 3 again.
                            pageNumber--;
                            resultAdapter.loadMoreFail();
                        }
                        // Stops the spinner in every failure case, including a load-more that ran
                        // while a refresh spinner was showing.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                })
                .execute();
    }

    /**
     * 显示结果
     */
    private void showResults(final String data) {
        // A new list is built for every response, so after a load-more resultItems holds only that
        // page, not the whole list.
        resultItems = new ArrayList<MultiItemEntity>();
        if (TextUtils.isEmpty(data)) {
            // Empty data counts as a zero-length page, so the next load-more request ends paging.
            resultCount = 0;
        } else {
            final List<VipResumeBean> results = JSON.parseArray(data, VipResumeBean.class);
            if (results != null) resultItems.addAll(results);
            resultCount = results == null ? 0 : results.size();
        }
        // A refresh replaces the adapter data and a load-more appends the page; loadMoreComplete
        // in both branches lets the load-more trigger fire again.
        if (isRefresh) {
            resultAdapter.setNewData(resultItems);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            resultAdapter.loadMoreComplete();
            if (resultItems.isEmpty()) {
                // 显示空视图
                if (tvEmpty != null) {
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("暂无数据");
                }
            }
        } else {
            resultAdapter.addData(resultItems);
            resultAdapter.loadMoreComplete();
        }
    }

    /**
     * All three clickable views share this handler, told apart by view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_search, R.id.iv_clean})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the box does not run a new search; the current results stay until the
                // user submits.
                etSearch.setText("");
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.btn_search:
                // Matches the keyboard search action: run the search, then save a non-empty term
                // to history.
                search(etSearch.getText().toString());
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    PreferenceHelper.addVipSearchHistory(App.getInstance(), etSearch.getText().toString());
                }
                break;
        }
    }
}
