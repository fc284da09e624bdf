/*
 * Supplies pay-item rows to an Android list widget from a caller-owned list of PayItemBean,
 * showing each item's name and price label. getCount, getItem and getView all index straight into
 * that list, so valid positions run from 0 to size minus one. A single selectedPosition field
 * drives highlighting: setSelectedPosition stores it and asks the list to rebind, and getView then
 * paints that one row grey and every other row white.
 */
package com.renvatia.enterprise.ui.mine.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.PayItemBean;

import java.util.List;

public class PayItemAdapter extends BaseAdapter {

    private Context context = null;
    private List<PayItemBean> dataList = null;
    private final LayoutInflater inflater;

    public PayItemAdapter(Context mContext, List<PayItemBean> datas) {
        this.context = mContext;
        dataList = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PayItemBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so position 2 reports id 2 whatever item sits there.
        return position;
    }

    /**
     * -1 matches no valid position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding the visible rows is what makes the new highlight, and the removal of the old
        // one, appear; without it only rows bound later would change.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayItemBean payItemBean = dataList.get(position);
        ViewHolder mViewHolder = new ViewHolder();
        // A fresh row is inflated on every call, so whatever convertView held is replaced and
        // nothing from an earlier bind carries over.
        convertView = inflater.inflate(R.layout.item_pay, null);

        mViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
        mViewHolder.priceLabelView = (TextView) convertView.findViewById(R.id.tvPriceLabel);
        mViewHolder.mainLayoutView = (LinearLayout) convertView.findViewById(R.id.mainLayout);

        mViewHolder.nameView.setText(payItemBean.getName());
        mViewHolder.priceLabelView.setText(payItemBean.getPrice_label());

        // The match is by position, so selecting 3 highlights whichever item is at index 3 now.
        if (position == selectedPosition) {
            mViewHolder.mainLayoutView.setBackgroundResource(R.color.color_cccccc);
        } else {
            mViewHolder.mainLayoutView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView priceLabelView;

        LinearLayout mainLayoutView;
    }
}
