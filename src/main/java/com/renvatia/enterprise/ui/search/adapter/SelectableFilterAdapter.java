/*
 * Renders a single-select list of filter titles in which the row at selectedPosition gets the
 * highlight text color and every other row the default color. The selection is held in this
 * adapter, not in the beans. setSelectedPosition redraws the list so the highlight follows the new
 * value.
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
public class SelectableFilterAdapter extends BaseAdapter {

	private Context context;
	private List<FilterConditionBean> filters;
	
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set. Any value at or beyond
	 * getCount also highlights nothing.
	 */
	private int selectedPosition = -1;
	
	class SelectableFilterHolder {

		public SelectableFilterHolder(View rootView) {
			textView = (TextView) rootView;
		}

		TextView textView;
	}

	public SelectableFilterAdapter(Context context,
			List<FilterConditionBean> filters) {
		super();
		this.context = context;
		this.filters = filters;
	}

	/**
	 * Stores position without a range check and calls notifyDataSetChanged, so every visible row
	 * is redrawn. For example, going from 0 to 3 clears row 0 and highlights row 3.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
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

		SelectableFilterHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_just_textview, null);
			holder = new SelectableFilterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SelectableFilterHolder) convertView.getTag();
		}

		// Only the text color changes here, and it is set in both branches so a recycled row drops
		// an old highlight. The background stays as the layout inflated it.
		if (selectedPosition == position) {
			// 高亮显示
			holder.textView.setTextColor(Color
					.parseColor("#61a8ff"));
		} else {
			holder.textView.setTextColor(Color
					.parseColor("#222222"));
		}
		holder.textView.setText(filters.get(position).getTitle());
		return convertView;
	}
}
