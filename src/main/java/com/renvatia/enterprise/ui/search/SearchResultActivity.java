/*
 * Runs a paged resume search that the user can narrow with four filter popups. The keyword and the
 * filter picks are kept in fields; onRefresh resets to page 1, and requestResults copies the
 * filters, paging and keyword into the inherited extraParams before each request. The list's
 * scroll listener asks for the next page when the last row is visible and the previous page was
 * full, and the loading flag keeps requests from overlapping. Searching or choosing a filter goes
 * back through onRefresh, so each change starts again from page 1.
 */
package com.renvatia.enterprise.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.search.adapter.JobSeekerAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.AreaFilterPopup;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterListPopupWindow;
import com.renvatia.enterprise.widget.dialog.IndustryFilterPopup;
import com.renvatia.enterprise.widget.dialog.OtherFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ordinary resume search: the keyword passed in as KEY_WORD and the filters of the filter bar
 * (type 1 industry, 2 area, 3 salary, 4 other) are sent to resume/search, 10 results a page.
 */
public class SearchResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FilterCallback {

    /**
     * The order matches the keys of the other-filter picks: pick "1" sets ctype, "2" education,
     * "3" workyear and "4" pubtime.
     */
    private static final String[] OTHER_KEYS = {"ctype", "education", "workyear", "pubtime"};

    private EditText etSearch;
    private TextView tvEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View filterBar;
    /**
     * Indexed by filter type minus one; each popup is built on first use and reused after that.
     */
    private PopupWindow[] filterPopups = new PopupWindow[4];

    /**
     * Overwritten in onCreate by the KEY_WORD extra, which can be null; requestResults then sends
     * an empty string.
     */
    private String keyword = "";
    /**
     * Picks persist across searches and refreshes; a later pick of the same type overwrites the
     * key, and no key is ever removed.
     */
    private final Map<String, String> filters = new HashMap<>();
    private final List<JobSeekerBean> jobSeekers = new ArrayList<>();
    private JobSeekerAdapter adapter;
    /**
     * One-based page number; the scroll listener raises it and a failed request lowers it again.
     */
    private int pageNumber = 1;
    /**
     * True when the last page came back full, the only case in which the scroll listener asks for
     * more.
     */
    private boolean hasMore;
    /**
     * Set for the length of a request so scrolling cannot start a second one.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        etSearch = findViewById(R.id.etSearch);
        tvEmpty = findViewById(R.id.tv_empty);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        filterBar = findViewById(R.id.filterBar);
        for (int id : new int[]{R.id.btn_back, R.id.btn_search, R.id.iv_clean, R.id.tvFilterIndustry,
                R.id.tvFilterArea, R.id.tvFilterSalary, R.id.tvFilterOther}) {
            findViewById(id).setOnClickListener(this);
        }
        keyword = getIntent().getStringExtra("KEY_WORD");
        etSearch.setText(keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same search as the button; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        ListView listView = findViewById(R.id.search_list);
        adapter = new JobSeekerAdapter(this, jobSeekers);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Fires when the last row is visible: with 20 rows and rows 15 to 19 on screen, 15
                // + 5 reaches 20 and pageNumber goes from 2 to 3 if the previous page was full.
                // Requiring totalCount above 0 keeps an empty list from paging.
                if (hasMore && !loading && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
                    pageNumber++;
                    requestResults();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    /**
     * Takes the current text as the keyword, records it in search history only when it is
     * non-empty, and starts again from page 1; an empty box still searches with an empty keyword.
     */
    private void search() {
        keyword = etSearch.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            PreferenceHelper.addSearchHistory(App.getContext(), keyword);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Rows are not cleared here; the page-1 success clears them, so the old results stay until
        // the new ones arrive.
        pageNumber = 1;
        tvEmpty.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        requestResults();
    }

    private void requestResults() {
        loading = true;
        // The inherited shared map is cleared and refilled each time, so only the current filters,
        // page and keyword are sent.
        extraParams.clear();
        extraParams.putAll(filters);
        extraParams.put("limit", "10");
        extraParams.put("page", pageNumber + "");
        extraParams.put("keyword", keyword == null ? "" : keyword);
        new HttpRequest("resume/search")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // A failed status keeps the current rows and shows the server message in
                        // the empty view.
                        if (baseResponse.getStatus() != 1) {
                            showEmpty(baseResponse.getMsg());
                            return;
                        }
                        // Missing data counts as an empty page.
                        List<JobSeekerBean> page = TextUtils.isEmpty(baseResponse.getData())
                                ? new ArrayList<JobSeekerBean>() : JSON.parseArray(baseResponse.getData(), JobSeekerBean.class);
                        if (pageNumber == 1) {
                            jobSeekers.clear();
                        }
                        jobSeekers.addAll(page);
                        // A 10-row page leaves paging on; a 6-row page turns it off until the next
                        // refresh or filter change.
                        hasMore = page.size() >= 10;
                        adapter.notifyDataSetChanged();
                        // The empty text shows only when the whole list is empty, not just this
                        // page.
                        if (jobSeekers.isEmpty()) {
                            showEmpty("暂无数据");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        loading = false;
                        // Rolling back lets the next scroll ask for the failed page again; page 1
                        // stays 1.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        showEmpty("服务器异常，请稍后重试");
                    }
                })
                .execute();
    }

    private void showEmpty(String text) {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(text);
    }

    /**
     * The type must be 1 to 4: 1 to 3 build the industry, area and salary popups and 4 builds the
     * other-filter popup, each opening below the filter bar.
     */
    private void showFilter(int type) {
        if (filterPopups[type - 1] == null) {
            filterPopups[type - 1] = type == 1 ? new IndustryFilterPopup(this, this)
                    : type == 2 ? new AreaFilterPopup(this, this)
                    : type == 3 ? new FilterListPopupWindow(this, this) : new OtherFilterPopup(this, this);
        }
        filterPopups[type - 1].showAsDropDown(filterBar);
    }

    /**
     * The type arrives as an Integer, and the shape of condition follows it: a list of beans for
     * 1, one bean for 2 and 3, and a map keyed "1" to "4" otherwise.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onFilterSelected(Object condition, Object type) {
        switch ((Integer) type) {
            case 1:
                // Industry indexes are joined with commas: picks with indexes 3 and 7 give "3,7",
                // and an empty pick list gives an empty string.
                StringBuilder industries = new StringBuilder();
                for (FilterConditionBean bean : (List<FilterConditionBean>) condition) {
                    industries.append(industries.length() == 0 ? "" : ",").append(bean.getIndex());
                }
                filters.put("industry", industries.toString());
                break;
            case 2:
                filters.put("city", String.valueOf(((FilterConditionBean) condition).getIndex()));
                break;
            case 3:
                filters.put("salary", String.valueOf(((FilterConditionBean) condition).getIndex()));
                break;
            default:
                Map<String, FilterConditionBean> picks = (Map<String, FilterConditionBean>) condition;
                for (int i = 0; i < OTHER_KEYS.length; i++) {
                    // A missing pick writes an empty string, so clearing a choice replaces its
                    // earlier value.
                    FilterConditionBean pick = picks.get(String.valueOf(i + 1));
                    filters.put(OTHER_KEYS[i], pick == null ? "" : String.valueOf(pick.getIndex()));
                }
        }
        // Any filter change reloads from page 1.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_clean:
                // Only clears the box; no search runs until search is pressed.
                etSearch.setText("");
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.tvFilterIndustry:
                showFilter(1);
                break;
            case R.id.tvFilterArea:
                showFilter(2);
                break;
            case R.id.tvFilterSalary:
                showFilter(3);
                break;
            case R.id.tvFilterOther:
                showFilter(4);
                break;
        }
    }
}
