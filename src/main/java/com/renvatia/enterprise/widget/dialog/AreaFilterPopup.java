/*
 * Shows a two-column area picker in a popup. The first column lists top-level items parsed from
 * the JSON array stored under the CONFIG_DATA_AREA preference, and the second lists the children
 * of the row chosen in the first. Picking a child marks it checked, unmarks the previous pick,
 * closes the popup and passes the child to the callback with 2 as the second argument. Data must
 * be loaded before the views are built, since the first adapter is created over firstLevelItems.
 */
package com.renvatia.enterprise.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.ui.search.adapter.SelectableFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.popupwindow.BasePopupWindow2;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterPopup extends BasePopupWindow2 {

    private ListView listOne;
    private ListView listTwo;

    /**
     * 原始数据
     */
    private List<FilterConditionBean> firstLevelItems = null;

    /**
     * 二级列表数据
     */
    private List<FilterConditionBean> secondLevelItems = null;

    /**
     * 已选中项
     */
    private FilterConditionBean selectedItem = null;
    private HighlightFilterAdapter firstAdapter = null;
    private SelectableFilterAdapter secondAdapter = null;

    public AreaFilterPopup(Context context, FilterCallback callBack) {
        super(context, callBack);
        loadAreaData();
        initViews();
    }

    private void loadAreaData() {
        // Starts as an empty list so the first adapter gets a list even when no area data is
        // stored.
        firstLevelItems = new ArrayList<>();
        String areadata = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_AREA");
        if (!TextUtils.isEmpty(areadata)) {
            firstLevelItems = com.alibaba.fastjson.JSON.parseArray(areadata, FilterConditionBean.class);
        }
    }

    private void initViews() {
        @SuppressLint("InflateParams") final View contentView = inflater.inflate(R.layout.layout_filter_double_list, null);
        contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(contentView);

        listOne = contentView.findViewById(R.id.listOne);
        firstAdapter = new HighlightFilterAdapter(context, firstLevelItems);
        listOne.setAdapter(firstAdapter);
        listOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the row already selected does nothing. A new row gets a fresh
                // second-level adapter, so the second column's highlight starts over.
                if (position != firstAdapter.getSelectedPosition()) {
                    firstAdapter.setSelectedPosition(position);
                    // listTwo is assigned further down in initViews, which has returned before any
                    // click can run this handler.
                    listTwo.setVisibility(View.VISIBLE);
                    FilterConditionBean filterItm = firstLevelItems.get(position);
                    secondLevelItems = firstLevelItems.get(position).getChildren();
                    secondAdapter = new SelectableFilterAdapter(context, secondLevelItems);
                    listTwo.setAdapter(secondAdapter);
                }
            }
        });

        listTwo = contentView.findViewById(R.id.listTwo);
        listTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // selectedItem can come from another parent's children, so unchecking it here
                // keeps a single checked item across all of them.
                if (selectedItem != null) {
                    selectedItem.setChecked(false);
                }
                selectedItem = secondLevelItems.get(position);
                selectedItem.setChecked(true);
                secondAdapter.setSelectedPosition(position);
                dismiss();
                callBack.onFilterSelected(selectedItem, 2);
            }
        });
    }
}
