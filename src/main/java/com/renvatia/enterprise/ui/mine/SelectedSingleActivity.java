/*
 * Shows one list of FilterConditionBean entries parsed from the CCOMPROPERTY_DATA preference and
 * returns the tapped entry's title and index to the caller. onCreate reads the preselected index
 * from the SINGLEINDEX extra and loads the data before building the list, because the adapter
 * needs both. The cancel text closes the screen without setting a result.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.FilterAdapter;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectedSingleActivity extends BaseActivity {
    /**
     * Result extra keys; the caller reads the picked title and index under these names.
     */
    public static String EXTRA_SELECTED_XINGZHI = "selectedXingzhi";
    public static String EXTRA_SELECTED_XINGZHI_INDEX = "selectedXingzhiIndex";
    private List<FilterConditionBean> items = null;
    private ListView listView;
    private FilterAdapter adapter;
    private int singleIndex;
    private void finishWithResult(String title , int index) {
        Intent i = new Intent();
        i.putExtra(EXTRA_SELECTED_XINGZHI, title);
        i.putExtra(EXTRA_SELECTED_XINGZHI_INDEX,index);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void readSingleIndex() {
        // Defaults to -1 when the extra is absent, and that value is handed to the adapter as is.
        singleIndex = getIntent().getIntExtra("SINGLEINDEX",-1);
    }
    private void setupList( int singleIndex) {
        listView = (ListView) findViewById(R.id.listView);
        // items is never null here, because initData falls back to an empty list when no JSON is
        // stored; in that case the list view is simply empty.
        adapter = new FilterAdapter(SelectedSingleActivity.this, items,singleIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finishWithResult(items.get(position).getTitle(),items.get(position).getIndex());
            }
        });
        findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedSingleActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_single);
        readSingleIndex();
        initViews();
        initData();
        setupList(singleIndex);
    }

    private void initViews() {
    }

    private void initData() {
        // The empty-list default keeps setupList working when the preference holds no JSON.
        items = new ArrayList<FilterConditionBean>();

        String json = PreferenceHelper.getTrimmedString(App.getInstance(), "CCOMPROPERTY_DATA");
        if (!TextUtils.isEmpty(json)) {
            items = JSON.parseArray(json, FilterConditionBean.class);
        }
    }
}
