/*
 * Pops up a single list of options parsed from the cached SALARY_DATA JSON and reports the tapped
 * one. The constructor hands the callback to the base window, loads the list, then builds the view
 * with a SelectableFilterAdapter over it. A tap marks the row position as selected, reports the
 * bean with the fixed code 3, and dismisses.
 */
package com.renvatia.enterprise.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.search.adapter.SelectableFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.popupwindow.BasePopupWindow2;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * 垂直筛选列表
 */
public class FilterListPopupWindow extends BasePopupWindow2 {

    private List<FilterConditionBean> conditions = null;

    private SelectableFilterAdapter adapter = null;

    private ListView listView;

    /**
     * loadConditions must run before initView, which hands the list to the adapter.
     */
    public FilterListPopupWindow(Context context, FilterCallback callBack) {
        super(context, callBack);
        loadConditions();
        initView();
    }

    /**
     * The list starts empty, so without a stored SALARY_DATA string the window has no rows. A
     * non-empty string replaces the list with the JSON.parseArray result.
     */
    private void loadConditions() {
        conditions = new ArrayList<>();
        String trimmedString = PreferenceHelper.getTrimmedString(App.getInstance(), "SALARY_DATA");
        if (!TextUtils.isEmpty(trimmedString)){
            conditions = JSON.parseArray(trimmedString, FilterConditionBean.class);
        }
    }

    private void initView() {
        // inflater, context and callBack are inherited, as this class declares none of them.
        View view = inflater.inflate(R.layout.layout_filter_list, null);
        //使用软件绘制层
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(view);
        listView = (ListView) view.findViewById(R.id.listFilter);
        adapter = new SelectableFilterAdapter(context, conditions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike FilterDialog, the selection here is kept by row position, not by bean
                // index.
                adapter.setSelectedPosition(position);
                // The fixed code 3 marks picks from this window, while FilterDialog sends its
                // dataType instead, which is 7 for the same SALARY_DATA list.
                callBack.onFilterSelected(conditions.get(position), 3);
                dismiss();
            }
        });
    }
}
