/*
 * Two-pane city picker. The left list shows provinces parsed from the JSON stored under
 * CONFIG_DATA_AREA, and the right list shows the children of the selected province. onCreate sets
 * up the title bar, loads the area data, then builds the lists; initLists needs provinces, so it
 * must come last. Picking a province refills the city list and re-highlights the city saved as
 * JOB_LOCATION. Picking a city marks it checked and finishes with RESULT_OK, returning the city
 * title under PICKED_CITY_KEY.
 */
package com.renvatia.enterprise.widget.citypicker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.ui.search.adapter.SelectableFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPickActivity extends BaseActivity implements View.OnClickListener {

    private TextView cancelButton;
    private FrameLayout backButton;
    private TextView titleView;

    private ListView provinceList, cityList;

    private List<FilterConditionBean> provinces = null;
    private List<FilterConditionBean> cities = null;
    private FilterConditionBean selectedCity = null;

    private HighlightFilterAdapter provinceAdapter = null;
    private SelectableFilterAdapter cityAdapter = null;

    /**
     * Extra key under which callers read the picked city title from the result intent.
     */
    public static final String PICKED_CITY_KEY = "picked_city";


    private void returnResult(String city) {
        Intent intent = new Intent();
        intent.putExtra(PICKED_CITY_KEY, city);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Starts from an empty list, so an absent or empty preference leaves zero provinces rather
     * than null, and loadCities then returns early.
     */
    private void loadAreaData() {
        provinces = new ArrayList<FilterConditionBean>();

        String areaData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_AREA");
        if (!TextUtils.isEmpty(areaData)) {
            provinces = com.alibaba.fastjson.JSON.parseArray(areaData, FilterConditionBean.class);
        }
    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.tvCancle);
        backButton = (FrameLayout) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.tv_title);

        cancelButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("选择城市");

        backButton.setOnClickListener(this);
    }

    /**
     * position indexes provinces. Each city whose title equals the saved JOB_LOCATION is passed to
     * setSelectedPosition in order, so if titles repeat, the last match is the one set last.
     */
    private void loadCities(int position) {
        if (provinces.size() == 0)
            return;

        cities = provinces.get(position).getChildren();
        cityAdapter = new SelectableFilterAdapter(this, cities);
        cityList.setAdapter(cityAdapter);

        String selected = PreferenceHelper.getTrimmedString(this, "JOB_LOCATION");
        for (int j = 0; j < cities.size(); j++) {
            if (selected != null && cities.get(j).getTitle().equals(selected)) {
                cityAdapter.setSelectedPosition(j);
            }
        }
    }

    private void initLists() {
        provinceList = (ListView) this.findViewById(R.id.listOne);
        cityList = (ListView) this.findViewById(R.id.listTwo);
        if (cityList.getVisibility() == View.GONE) {
            cityList.setVisibility(View.VISIBLE);
        }

        provinceAdapter = new HighlightFilterAdapter(this, provinces);
        provinceList.setAdapter(provinceAdapter);
        // The first province is highlighted, matching the loadCities(0) call below, so the two
        // panes start in agreement.
        provinceAdapter.setSelectedPosition(0);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clicking the province that is already highlighted is ignored, so the city list
                // and its selection are not rebuilt.
                if (position != provinceAdapter.getSelectedPosition()) {

                    provinceAdapter.setSelectedPosition(position);
                    loadCities(position);

                }
            }
        });

        loadCities(0);

        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Unchecks the previous pick before checking the new one, so the earlier bean does
                // not stay checked.
                if (selectedCity != null)
                    selectedCity.setChecked(false);

                selectedCity = cities.get(position);
                selectedCity.setChecked(true);
                cityAdapter.setSelectedPosition(position);
                // Finishes the activity with the city title as its result.
                returnResult(cities.get(position).getTitle());

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener. It finishes without setting a
        // result, so the caller receives the default canceled result.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_double_list);
        StatusBarUtils.initStatusBar(this);
        initViews();
        loadAreaData();

        initLists();
    }
}
