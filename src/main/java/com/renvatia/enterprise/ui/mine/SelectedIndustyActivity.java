/*
 * Shows a two-column picker. The left list holds top-level FilterConditionBean entries parsed from
 * preference JSON, with the source chosen by the INDUSTY_TITLE extra; the right list shows the
 * children of the highlighted left entry. onCreate binds views, reads the title, styles the title
 * bar, loads the top level and wires both lists, in that order, because loading depends on
 * industyTitle and the lists depend on the loaded data. Tapping a right-hand entry returns the
 * left entry's index, the child's title and index, and the title to the caller as RESULT_OK.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.ui.search.adapter.SelectableFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectedIndustyActivity extends BaseActivity {


    /**
     * Keys under which finishWithResult returns the pick; the caller reads them from the result
     * Intent.
     */
    public static final String EXTRA_PICKED_HANGYE = "picked_hangye";
    public static final String EXTRA_PICKED_INDEX = "picked_index";
    public static final String EXTRA_PICKED_FIRST_INDEX = "picked_first_index";
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.listOne)
    ListView listOne;
    @BindView(R.id.listTwo)
    ListView listTwo;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Starts null; loadFirstLevelItems sets it to a list, possibly empty, before setupLists uses
     * it.
     */
    private List<FilterConditionBean> firstLevelItems = null;
    private List<FilterConditionBean> secondLevelItems = null;
    /**
     * Last tapped child, kept so its checked flag can be cleared when another child is tapped.
     */
    private FilterConditionBean selectedItem = null;
    private HighlightFilterAdapter firstAdapter;
    private SelectableFilterAdapter secondAdapter = null;
    private String industyTitle;
    private int firstIndex;


    /**
     * Packs the pick into a result Intent and echoes the incoming INDUSTY_TITLE back, so the
     * caller can tell which kind of list answered, then closes the screen.
     */
    private void finishWithResult(int first, String title, int index) {
        Intent i = new Intent();
        i.putExtra(EXTRA_PICKED_FIRST_INDEX, first);
        i.putExtra(EXTRA_PICKED_HANGYE, title);
        i.putExtra(EXTRA_PICKED_INDEX, index);
        i.putExtra("INDUSTY_TITLE", industyTitle);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * Starts from an empty list so setupLists always gets a non-null list; only the two title
     * values checked below load JSON, and any other title leaves the list empty.
     */
    private void loadFirstLevelItems() {
        firstLevelItems = new ArrayList<FilterConditionBean>();

        if ("选择行业领域".equals(industyTitle)) {
            String json = PreferenceHelper.getTrimmedString(App.getInstance(), "COMINDUSTY_DATA");
            if (!TextUtils.isEmpty(json)) {
                firstLevelItems = JSON.parseArray(json, FilterConditionBean.class);
            }

        } else if ("选择城市".equals(industyTitle)) {
            String json = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_AREA");
            if (!TextUtils.isEmpty(json)) {
                firstLevelItems = JSON.parseArray(json, FilterConditionBean.class);
                // the nationwide entry is not offered as a city choice
                for (int i = 0; i < firstLevelItems.size(); i++) {
                    if (firstLevelItems.get(i).getTitle().equals("全国")) {
                        firstLevelItems.remove(i);
                    }
                }
            }
        }
    }

    private void readIntentTitle() {
        industyTitle = getIntent().getStringExtra("INDUSTY_TITLE");
    }

    /**
     * With no title extra the layout's own title bar is left unchanged; with one, the cancel text
     * is hidden and the back button is shown in its place.
     */
    private void setupTitleBar() {
        if (!TextUtils.isEmpty(industyTitle)) {
            tvTitle.setText(industyTitle);
            tvCancle.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(getResources().getColor(R.color.color222222));

        }
    }

    /**
     * Rebuilds the right list from the children of the given left entry; with an empty top level
     * nothing happens and the right list keeps no adapter. Any child whose title equals the stored
     * JOB_LOCATION preference is then marked selected, and if several titles match, the last one
     * wins.
     */
    private void showSecondLevel(int position) {
        if (firstLevelItems.size() != 0) {
            secondLevelItems = firstLevelItems.get(position).getChildren();
            secondAdapter = new SelectableFilterAdapter(this, secondLevelItems);
            listTwo.setAdapter(secondAdapter);

            String area = PreferenceHelper.getTrimmedString(this, "JOB_LOCATION");
            for (int i = 0; i < secondLevelItems.size(); i++) {
                if (area != null) {
                    if (secondLevelItems.get(i).getTitle().equals(area)) {
                        secondAdapter.setSelectedPosition(i);
                    }
                }
            }
        }
    }


    /**
     * Highlights left position 0 and fills the right list with its children up front, so the
     * screen opens with the first group already shown.
     */
    private void setupLists() {
        if (listTwo.getVisibility() == View.GONE) {
            listTwo.setVisibility(View.VISIBLE);
        }

        firstAdapter = new HighlightFilterAdapter(this, firstLevelItems);
        listOne.setAdapter(firstAdapter);
        firstAdapter.setSelectedPosition(0);
        listOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the already highlighted left entry is ignored, so the same child list
                // is not rebuilt.
                if (position != firstAdapter.getSelectedPosition()) {
                    firstAdapter.setSelectedPosition(position);
                    showSecondLevel(position);
                    firstIndex = firstLevelItems.get(position).getIndex();
                }

            }
        });
        showSecondLevel(0);
        listTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one child stays checked: the previous pick is unchecked before the new one
                // is checked.
                if (selectedItem != null) {
                    selectedItem.setChecked(false);
                }
                selectedItem = secondLevelItems.get(position);
                selectedItem.setChecked(true);
                secondAdapter.setSelectedPosition(position);
                // The first index comes from the left adapter's current highlight; for example,
                // highlighting left position 2 and then tapping child 5 returns entry 2's index
                // with child 5's title and index.
                finishWithResult(firstLevelItems.get(firstAdapter.getSelectedPosition()).getIndex(), secondLevelItems.get(position).getTitle(), secondLevelItems.get(position).getIndex());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_industy);
        ButterKnife.bind(this);

        readIntentTitle();
        setupTitleBar();
        loadFirstLevelItems();
        setupLists();

    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        finish();

    }


}
