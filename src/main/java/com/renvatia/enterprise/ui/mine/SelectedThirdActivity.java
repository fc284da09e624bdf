/*
 * Drives a three-column cascading picker over the tree parsed from the CONFIG_DATA_HANGYE
 * preference. Tapping a first-level entry fills the second column with its children and clears the
 * third; tapping a second-level entry fills the third; tapping a third-level entry returns three
 * indexes and its title. The firstIndex, secondIndex and thirdIndex fields carry the indexes
 * across these clicks, while the two highlight adapters record the selected positions. onCreate
 * must run initData before setupLists, because the first adapter is built from firstLevelItems.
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
import android.widget.TextView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.FilterAdapter;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectedThirdActivity extends BaseActivity {
    private List<FilterConditionBean> firstLevelItems = null;
    private List<FilterConditionBean> secondLevelItems = null;
    private List<FilterConditionBean> thirdLevelItems = null;
    private FilterConditionBean selectedItem = null;
    /**
     * secondAdapter stays null until the first first-level choice and is replaced on each new one.
     */
    private HighlightFilterAdapter firstAdapter = null, secondAdapter = null;
    private FilterAdapter thirdAdapter = null;
    private ListView firstListView, secondListView, thirdListView;
    private TextView titleView;
    public static String EXTRA_INDEX1 = "index1";
    public static String EXTRA_INDEX2 = "index2";
    public static String EXTRA_INDEX3 = "index3";


    /**
     * Filled step by step by the three click handlers and passed together to finishWithResult.
     */
    int firstIndex, secondIndex, thirdIndex;

    /**
     * Returns the three indexes and the picked third-level title under the same INDUSTY_TITLE key
     * that setupTitle read on the way in, then closes the screen.
     */
    private void finishWithResult(int one, int two, int three, String title) {
        Intent i = new Intent();
        i.putExtra(EXTRA_INDEX1, one);
        i.putExtra(EXTRA_INDEX2, two);
        i.putExtra(EXTRA_INDEX3, three);
        i.putExtra("INDUSTY_TITLE", title);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void setupTitle() {
        titleView = (TextView) findViewById(R.id.tv_title);

        // Appending an empty string means setText always receives a String; a missing extra shows
        // as the text null.
        titleView.setText(getIntent().getStringExtra("INDUSTY_TITLE") + "");
    }

    private void setupLists() {
        firstListView = (ListView) findViewById(R.id.listOne);
        firstAdapter = new HighlightFilterAdapter(this, firstLevelItems);
        firstListView.setAdapter(firstAdapter);
        // This handler refers to secondListView and thirdListView, which are looked up further
        // down; that works because the handler only runs on a later tap, after setupLists has
        // finished.
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != firstAdapter.getSelectedPosition()) {
                    firstAdapter.setSelectedPosition(position);
                    secondListView.setVisibility(View.VISIBLE);
                    secondLevelItems = firstLevelItems.get(position).getChildren();
                    secondAdapter = new HighlightFilterAdapter(SelectedThirdActivity.this, secondLevelItems);
                    secondListView.setAdapter(secondAdapter);
                    // Clearing and hiding the third column drops the grandchildren of the previous
                    // first-level choice, so a leftover third-level item cannot be tapped.
                    thirdListView.setAdapter(null);
                    thirdListView.setVisibility(View.GONE);
                    firstIndex = firstLevelItems.get(position).getIndex();
                }
            }
        });
        secondListView = (ListView) findViewById(R.id.listTwo);
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeated taps on the highlighted second-level entry are ignored, so the third
                // column is not rebuilt.
                if (position != secondAdapter.getSelectedPosition()) {
                    secondAdapter.setSelectedPosition(position);
                    thirdListView.setVisibility(View.VISIBLE);
                    thirdLevelItems = secondLevelItems.get(position).getChildren();
                    // Passes -1 as the adapter's index argument, the same value
                    // SelectedSingleActivity uses when no SINGLEINDEX extra is given.
                    thirdAdapter = new FilterAdapter(SelectedThirdActivity.this, thirdLevelItems, -1);
                    thirdListView.setAdapter(thirdAdapter);
                    secondIndex = secondLevelItems.get(position).getIndex();
                }
            }
        });
        thirdListView = (ListView) findViewById(R.id.listThree);
        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = thirdLevelItems.get(position);
                // The picked bean also records its parent and grandparent indexes, read through
                // the two adapters' highlighted positions; for example, first position 1 and
                // second position 3 give the indexes of those two entries.
                selectedItem.setFatherIndex(secondLevelItems.get(secondAdapter.getSelectedPosition()).getIndex());
                selectedItem.setGrandFatherIndex(firstLevelItems.get(firstAdapter.getSelectedPosition()).getIndex());
                thirdIndex=thirdLevelItems.get(position).getIndex();
                // The returned first and second indexes come from the fields set by earlier
                // clicks, not from the adapters.
                finishWithResult(firstIndex, secondIndex, thirdIndex, thirdLevelItems.get(position).getTitle());
            }
        });
        findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedThirdActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Starts from an empty list so setupLists gets a non-null list when no JSON is stored.
        firstLevelItems = new ArrayList<FilterConditionBean>();


        String json = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_HANGYE");
        if (!TextUtils.isEmpty(json)) {
            firstLevelItems = JSON.parseArray(json, FilterConditionBean.class);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_three_list);
        setupTitle();
        initData();
        setupLists();
    }
}
