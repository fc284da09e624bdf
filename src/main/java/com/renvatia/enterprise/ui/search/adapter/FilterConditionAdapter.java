/*
 * Supplies a list widget with one text row per FilterConditionBean, coloring each row by that
 * bean's own checked flag. Row views are inflated once and then recycled through a holder kept in
 * the view tag, so getView rewrites the color and title on every call. The checked state lives in
 * the beans and not in the adapter, so several rows can show as checked at once, and a change
 * appears only after the caller refreshes the list.
 */
package com.renvatia.enterprise.ui.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;

import java.util.List;

/**
 * 筛选条件BaseAdapter
 * 
 */
public class FilterConditionAdapter extends BaseAdapter {

	private Context context;
	private List<FilterConditionBean> filters;

	/**
	 * Treats the inflated item_just_textview root as the TextView itself, so the cast holds only
	 * while that layout's root is a TextView.
	 */
	class FilterConditionHolder {

		public FilterConditionHolder(View rootView) {
			textView = (TextView) rootView;
		}

		TextView textView;
	}

	public FilterConditionAdapter(Context context,
			List<FilterConditionBean> filters) {
		super();
		this.context = context;
		this.filters = filters;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FilterConditionHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_just_textview, null);
			holder = new FilterConditionHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FilterConditionHolder) convertView.getTag();
		}

		FilterConditionBean item = filters.get(position);
		// Both branches set a color because a recycled row would otherwise keep the color of the
		// item it showed before.
		if (item.isChecked()) {
			holder.textView.setTextColor(Color.parseColor("#ff9000"));
		} else {
			holder.textView.setTextColor(Color.parseColor("#222222"));
		}
		// The title is read from the list again rather than from item, which gives the same bean
		// for this position.
		holder.textView.setText(filters.get(position).getTitle());
		return convertView;
	}
}
