/*
 * Shows one list of filter options chosen by a type code, and reports the tapped option with that
 * code to the callback before closing. Each type either builds a fixed option set in code or
 * parses a JSON array stored in preferences under its own key. The initial selection index goes
 * straight to the list adapter, and cancel closes without a report.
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
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.FilterCallback;

import java.util.ArrayList;
import java.util.List;

public class FilterListPopup extends BasePopupWindow2{
	
	/**
	 * Also given to the base class, and returned with each pick.
	 */
	private int dataType;
	
	private ListView listView;
	
	private List<FilterConditionBean> items = null;
	
	private FilterAdapter adapter = null;

	public FilterListPopup(Context context, FilterCallback callBack, int type, int selectedIndex) {
		// The base class gets the same type code, whereas the two-level popup passes -1.
		super(context, callBack, type);
		this.dataType = type;
		loadItems();
		initList(selectedIndex);
	}

	private void loadItems() {
		// Starts empty, so a type with no case, or a preference that is missing or empty, shows an
		// empty list; a parsed JSON array replaces it wholesale.
		items = new ArrayList<>();
		switch (dataType) {
			// Fixed sets pair an index with a title. Types -1, 0, 10, 11, 14 and 17 number from 1,
			// while 15, 19, 20, 21 and 23 number from 0, so an index value means different things
			// per type.
			case -1: {
				items.add(new FilterConditionBean(1, "不限"));
				items.add(new FilterConditionBean(2, "全职"));
				items.add(new FilterConditionBean(3, "实习"));
				items.add(new FilterConditionBean(4, "兼职"));
				break;
			}
			case 0: {
				items.add(new FilterConditionBean(1, "男"));
				items.add(new FilterConditionBean(2, "女"));
				break;
			}
			case 15: {
				items.add(new FilterConditionBean(0, "不限"));
				items.add(new FilterConditionBean(1, "中文"));
				items.add(new FilterConditionBean(2, "英文"));
				break;
			}
			case 19: {
				// Same four titles as type -1 but in a different order and numbering; for example,
				// "实习" is 3 there and 1 here.
				items.add(new FilterConditionBean(0, "不限"));
				items.add(new FilterConditionBean(1, "实习"));
				items.add(new FilterConditionBean(2, "全职"));
				items.add(new FilterConditionBean(3, "兼职"));
				break;
			}
			case 8: {
				// Every JSON case follows this pattern: read the trimmed preference string under
				// the type's key and, if it is non-empty, parse it with fastjson into
				// FilterConditionBean items.
				String experienceData = PreferenceHelper.getTrimmedString(App.getInstance(), "EXPERIENCE_DATA");
				if (!TextUtils.isEmpty(experienceData)) {
					items = com.alibaba.fastjson.JSON.parseArray(experienceData, FilterConditionBean.class);
				}
				break;
			}
			case 1: {
				String educationData = PreferenceHelper.getTrimmedString(App.getInstance(), "EDUCATION_DATA");
				if (!TextUtils.isEmpty(educationData)) {
					items = com.alibaba.fastjson.JSON.parseArray(educationData, FilterConditionBean.class);
				}
				break;
			}
			case 9: {
				String rewardData = PreferenceHelper.getTrimmedString(App.getInstance(), "PERFORMANCE_DATA");
				if (!TextUtils.isEmpty(rewardData)) {
					items = com.alibaba.fastjson.JSON.parseArray(rewardData, FilterConditionBean.class);
				}
				break;
			}
			case 20: {
				items.add(new FilterConditionBean(0, "不限"));
				items.add(new FilterConditionBean(1, "最近一周"));
				items.add(new FilterConditionBean(2, "最近一月"));
				break;
			}
			case 16: {
				String officialData = PreferenceHelper.getTrimmedString(App.getInstance(), "TRANS_OFFICIAL");
				if (!TextUtils.isEmpty(officialData)) {
					items = com.alibaba.fastjson.JSON.parseArray(officialData, FilterConditionBean.class);
				}
				break;
			}
			case 7: {
				String salaryData = PreferenceHelper.getTrimmedString(App.getInstance(), "SALARY_DATA");
				if (!TextUtils.isEmpty(salaryData)) {
					items = com.alibaba.fastjson.JSON.parseArray(salaryData, FilterConditionBean.class);
				}
				break;
			}
			case 2: {
				String jobStatusData = PreferenceHelper.getTrimmedString(App.getInstance(), "JOB_STATUS_DATA");
				if (!TextUtils.isEmpty(jobStatusData)) {
					items = com.alibaba.fastjson.JSON.parseArray(jobStatusData, FilterConditionBean.class);
				}
				break;
			}
			case 6: {
				String comScaleData = PreferenceHelper.getTrimmedString(App.getInstance(), "COMSCALE_DATA");
				if (!TextUtils.isEmpty(comScaleData)) {
					items = com.alibaba.fastjson.JSON.parseArray(comScaleData, FilterConditionBean.class);
				}
				break;
			}
			case 22: {
				String ageRanageData = PreferenceHelper.getTrimmedString(App.getInstance(), "SEARCH_RESUME_AGE_RANGE");
				if (!TextUtils.isEmpty(ageRanageData)) {
					items = com.alibaba.fastjson.JSON.parseArray(ageRanageData, FilterConditionBean.class);
				}
				break;
			}
			case 12: {
				String languageData = PreferenceHelper.getTrimmedString(App.getInstance(), "LANGUAGE_DATA");
				if (!TextUtils.isEmpty(languageData)) {
					items = com.alibaba.fastjson.JSON.parseArray(languageData, FilterConditionBean.class);
				}
				break;
			}
			case 18: {
				String acc = PreferenceHelper.getTrimmedString(App.getInstance(), "ACCOUNT_LIST");
				if (!TextUtils.isEmpty(acc)) {
					items = com.alibaba.fastjson.JSON.parseArray(acc, FilterConditionBean.class);
				}
				break;
			}
			case 17: {
				items.add(new FilterConditionBean(1, "是"));
				items.add(new FilterConditionBean(2, "否"));
				break;
			}
			case 23: {
				items.add(new FilterConditionBean(0, "普通发票"));
				items.add(new FilterConditionBean(1, "增值税发票"));
				break;
			}
			case 14: {
				// Titles are the digits themselves, each equal to its index.
				items.add(new FilterConditionBean(1, "1"));
				items.add(new FilterConditionBean(2, "2"));
				items.add(new FilterConditionBean(3, "3"));
				items.add(new FilterConditionBean(4, "4"));
				items.add(new FilterConditionBean(5, "5"));
				items.add(new FilterConditionBean(6, "6"));
				break;
			}
			case 11: {
				items.add(new FilterConditionBean(1, "专业技能"));
				items.add(new FilterConditionBean(2, "语言技能"));
				break;
			}
			case 13: {
				String lodgeData = PreferenceHelper.getTrimmedString(App.getInstance(), "LODGE_DATA");
				if (!TextUtils.isEmpty(lodgeData)) {
					items = com.alibaba.fastjson.JSON.parseArray(lodgeData, FilterConditionBean.class);
				}
				break;
			}
			case 21: {
				items.add(new FilterConditionBean(0, "不限"));
				items.add(new FilterConditionBean(1, "男"));
				items.add(new FilterConditionBean(2, "女"));
				break;
			}
			case 10: {
				items.add(new FilterConditionBean(1, "在线网址"));
				items.add(new FilterConditionBean(2, "图片"));
				break;
			}
		}
	}

	/**
	 * Inflates the list layout, binds the adapter with the given selection index and wires the
	 * item and cancel clicks.
	 */
	private void initList(int selectedIndex) {
		View view = inflater.inflate(R.layout.dialog_list_with_text, null);
		setContentView(view);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new FilterAdapter(context, items, selectedIndex);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes items directly, since the adapter was built on that
				// list.
				callBack.onFilterSelected(items.get(position), dataType);
				dismiss();
			}
		});
		
		view.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel dismisses without calling the callback.
				dismiss();
			}
		});
	}
}
