/*
 * Lists point-of-interest search results, each with a name, an optional address line and a
 * tappable checked label. The adapter registers itself as the click listener of each label and
 * stores the row position in the label's tag. A click then forwards the label view to the
 * OnTipClickListener given at construction.
 */
package com.renvatia.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.renvatia.enterprise.R;

import java.util.List;

public class TipsAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<PoiItem> tips;
	private OnTipClickListener listener;

	public TipsAdapter(Context context, List<PoiItem>  tipList, OnTipClickListener callback) {
		this.context = context;
		this.tips = tipList;
		listener = callback;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter rather than an error.
		if (tips != null) {
			return tips.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		if (tips != null) {
			return tips.get(i);
		}
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		TipsViewHolder tipsViewHolder = null;
		View convertView = view;
		if (convertView == null) {
			tipsViewHolder = new TipsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_inputtips, null);
			tipsViewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			tipsViewHolder.addressText = (TextView) convertView.findViewById(R.id.address);
			tipsViewHolder.checkedText = (TextView) convertView.findViewById(R.id.tv_checked);

			convertView.setTag(tipsViewHolder);
		} else {
			tipsViewHolder = (TipsViewHolder) convertView.getTag();
		}

		// With no data, the inflated row is returned unfilled.
		if (tips == null) {
			return convertView;
		}

		tipsViewHolder.checkedText.setOnClickListener(this);
		// Only the view is passed to the callback, so this position tag is how it can tell which
		// PoiItem was tapped. The tag is reset on each bind because rows are recycled.
		tipsViewHolder.checkedText.setTag(position);
		tipsViewHolder.checkedText.setVisibility(View.VISIBLE);
		tipsViewHolder.nameText.setText(tips.get(position).getTitle());
		String address = tips.get(position).getSnippet();
		// A null or empty snippet hides the address line. The else branch makes it visible again
		// for recycled rows that were hidden before.
		if (address == null || address.equals("")) {
			tipsViewHolder.addressText.setVisibility(View.GONE);
		} else {
			tipsViewHolder.addressText.setVisibility(View.VISIBLE);
			tipsViewHolder.addressText.setText(address);
		}
		return convertView;
	}

	class TipsViewHolder {
		TextView nameText;
		TextView addressText;
		TextView checkedText;
	}


	@Override
	public void onClick(View v) {
		listener.click(v);
	}

	public interface OnTipClickListener {
		/**
		 * 业务逻辑层实现点击事件
		 */
		void click(View v);
	}
}
