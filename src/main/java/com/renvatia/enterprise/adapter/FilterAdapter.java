/*
 * Renders filter conditions as single text rows. A row gets the highlight color when its bean's
 * index equals the selected index, and every other row stays dark. The selection lives in the
 * adapter and is changed through setSelectedIndex, which redraws the list.
 */
package com.renvatia.enterprise.adapter;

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

public class FilterAdapter extends BaseAdapter {

	private Context context;
    private List<FilterConditionBean> filterList ;
    /**
     * Compared against each bean's own getIndex value, not its list position; -1 highlights no row
     * unless a bean reports that index.
     */
    private int selectedIndex = -1;
 
    public FilterAdapter(Context context, List<FilterConditionBean> datas, int selected) {
        this.context = context;
        this.filterList = datas;
        this.selectedIndex = selected;
    }

    public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Without this the visible rows keep their old colors until the list next redraws on its
		// own.
		this.notifyDataSetChanged();
	}
    
	@Override
    public int getCount() {
        return filterList.size();
    }
 
    @Override
    public Object getItem(int position) {
        return filterList.get(position);
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_just_textview, null);
            holder = new FilterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }
        
        // The color is set on both branches because a recycled row may still carry the highlight
        // from an earlier item.
        if(selectedIndex == filterList.get(position).getIndex()) {
        	holder.nameText.setTextColor(Color.parseColor("#61a8ff"));  
        } else {
        	holder.nameText.setTextColor(Color.parseColor("#222222"));  
        }

        holder.nameText.setText(filterList.get(position).getTitle());
 
        return convertView; 
    }

    @Override
	public long getItemId(int position) {
		return position;
	}
    
    class FilterViewHolder {
        TextView nameText;
 
        public FilterViewHolder(View convertView) {   
            // The inflated layout's root view itself is cast, so item_just_textview must have a
            // TextView at its root.
            nameText = (TextView) convertView;
        }
    }
}
