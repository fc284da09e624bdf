/*
 * Backs a grid of picked images. An ImageBean with a positive id shows its picture and a delete
 * badge, and any other entry shows the add tile. The list passed in is kept by reference, so
 * deletions through the badge change the caller's list. addEnabled is false while no blank add
 * entry is in the list, and a delete puts one back before notifyDataSetChanged redraws the grid.
 */
package com.renvatia.enterprise.ui.message.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.ImageBean;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private List<ImageBean> images = null;
	///数据太多，判断是否允许添加
	public boolean addEnabled = true;
	private Context context;
	private final LayoutInflater inflater;
	public ImageGridAdapter(Context mContext,List<ImageBean> datas)
	{
		context=mContext;
		images=datas;
		inflater = LayoutInflater.from(mContext);
		// A list that arrives with exactly nine entries is taken to have no add entry, so the
		// first delete appends one.
		if(datas.size()==9)
			addEnabled=false;
	}
	@Override
	public ImageBean getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return images.size();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageBean info = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater
					.inflate(R.layout.resume_item_gridopus, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.imageDelete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any id above zero counts as a real image: Glide loads its path centre-cropped, with the
		// add tile as placeholder while loading.
		if (info.getId()>0) {
			Glide.with(context).asBitmap().apply(new RequestOptions().placeholder(R.mipmap.big_add).centerCrop()).load(info.getPath()).into(holder.imageView);
			holder.deleteView.setVisibility(View.VISIBLE);
		}
		else
		{
			Glide.with(context).asBitmap().load(R.mipmap.big_add).into(holder.imageView);
			holder.deleteView.setVisibility(View.GONE);
		}
		// The listener is reset on every bind, so a recycled cell removes the position it was last
		// bound to. For example, with nine images and addEnabled false, deleting one leaves eight,
		// a blank ImageBean is appended to make nine, and the last cell becomes the add tile.
		holder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				images.remove(position);
				if(!addEnabled) {
					images.add(new ImageBean());
					addEnabled=true;
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		ImageView deleteView;
	}

}
