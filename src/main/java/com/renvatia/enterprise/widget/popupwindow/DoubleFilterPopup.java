/*
 * Presents a two-level filter. The left list holds parent conditions parsed from a JSON string
 * stored in preferences under a key chosen by the type code, and clicking a parent fills the right
 * list with that parent's children. Picking a child stamps it with the parent's index, reports it
 * with the type code to the callback and closes the popup; cancel closes without a report.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.FilterAdapter;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.FilterCallback;

import java.util.ArrayList;
import java.util.List;

public class DoubleFilterPopup extends BasePopupWindow2 {

	/**
	 * Type code that picks the preference key in loadItems and is passed back with each pick.
	 */
	private int dataType;

	private ListView leftList, rightList;

	private List<FilterConditionBean> leftItems = null;

	private List<FilterConditionBean> rightItems = null;

	private FilterConditionBean selectedChild = null;

	private HighlightFilterAdapter leftAdapter = null;

	private FilterAdapter rightAdapter = null;

	public DoubleFilterPopup(Context context, FilterCallback callBack, int type) {
		// The base class receives -1 rather than the type, which this class keeps in dataType.
		super(context, callBack, -1);
		this.dataType = type;
		loadItems();
		initViews();
	}

	private void loadItems() {
		// Starts empty, so an unknown type or an empty preference leaves the left list empty.
		leftItems = new ArrayList<>();

		switch (dataType) {
			case 3:
			case 33: {
				String areaData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_AREA");
				if (!TextUtils.isEmpty(areaData)) {
					leftItems = com.alibaba.fastjson.JSON.parseArray(areaData, FilterConditionBean.class);
					// Drops entries titled "全国" from the parsed parents.
					for (int i = 0; i < leftItems.size(); i++) {
						if (leftItems.get(i).getTitle().equals("全国")) {
							leftItems.remove(i);
						}
					}
				}
				break;
			}
			case 4: {
				String zhuanYeData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_ZHUANGYE");
				if (!TextUtils.isEmpty(zhuanYeData)) {
					leftItems = com.alibaba.fastjson.JSON.parseArray(zhuanYeData, FilterConditionBean.class);
				}
				break;
			}
			case 5: {
				String hangYeData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_HANGYE");
				if (!TextUtils.isEmpty(hangYeData)) {
					leftItems = com.alibaba.fastjson.JSON.parseArray(hangYeData, FilterConditionBean.class);
				}
				break;
			}
		}
	}

	private void initViews() {
		View view = inflater.inflate(R.layout.layout_double_list, null);
		setContentView(view);

		leftList = (ListView) view.findViewById(R.id.listOne);
		leftAdapter = new HighlightFilterAdapter(context, leftItems);
		leftList.setAdapter(leftAdapter);
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicking the parent that is already highlighted does nothing; a new parent
				// rebuilds the right adapter, passing -1 as its selection.
				if(position != leftAdapter.getSelectedPosition()){
					leftAdapter.setSelectedPosition(position);
					rightList.setVisibility(View.VISIBLE);
					FilterConditionBean clickItem = leftItems.get(position);
					rightItems = leftItems.get(position).getChildren();
					rightAdapter = new FilterAdapter(context, rightItems, -1);
					rightList.setAdapter(rightAdapter);
				}
			}
		});
		// The left listener reads rightList only when clicked, which happens after this
		// assignment.
		rightList = (ListView) view.findViewById(R.id.listTwo);
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedChild = rightItems.get(position);
				// The father index comes from the highlighted parent, which is the one whose
				// children fill rightItems.
				selectedChild.setFatherIndex(leftItems.get(leftAdapter.getSelectedPosition()).getIndex());
				callBack.onFilterSelected(selectedChild, dataType);
				dismiss();
			}
		});

		// Cancel closes without calling the callback.
		view.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
