/*
 * Renders a single-select list of filter titles, where the row at selectedPosition gets the
 * highlight text color on a white background and every other row gets the default color on
 * color_f1f1f1. The selection is held in this adapter, not in the beans, and getSelectedPosition
 * lets the caller read it back. setSelectedPosition redraws the list so the highlight follows the
 * new value.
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
public class HighlightFilterAdapter extends BaseAdapter {

	private Context context;
	private List<FilterConditionBean> filters;

	/**
	 * -1 matches no row, so nothing is highlighted until setSelectedPosition is called. Any value
	 * at or beyond getCount also highlights nothing.
	 */
	private int selectedPosition = -1;

	class HighlightFilterHolder {

		public HighlightFilterHolder(View rootView) {
			textView = (TextView) rootView;
		}

		TextView textView;
	}

	public HighlightFilterAdapter(Context context,
			List<FilterConditionBean> filters) {
		super();
		this.context = context;
		this.filters = filters;
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	/**
	 * Stores position without a range check, then notifyDataSetChanged makes every visible row run
	 * getView again. For example, going from 2 to 5 clears row 2 and highlights row 5.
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

		HighlightFilterHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_just_textview, null);
			holder = new HighlightFilterHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HighlightFilterHolder) convertView.getTag();
		}

		// Text color and background are both set in each branch because a recycled row would
		// otherwise keep the previous row's highlight.
		if (selectedPosition == position) {
			// 高亮显示
			holder.textView.setTextColor(Color.parseColor("#61a8ff"));
			holder.textView.setBackgroundResource(R.color.white);
		} else {
			holder.textView.setTextColor(Color.parseColor("#222222"));
			holder.textView.setBackgroundResource(R.color.color_f1f1f1);
		}
		holder.textView.setText(filters.get(position).getTitle());
		return convertView;
	}
}
