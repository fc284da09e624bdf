/*
 * Shows VIP resumes in a list widget with a view holder per inflated item_resume_vip row. Each row
 * gets a circle-cropped avatar, the name, job title, unique id and description taken from a
 * VipResumeBean. The look button on a row opens VipResumeDetialActivity with that bean passed
 * under "JAVA_BEAN". The adapter also offers showLoading and dismissLoading to open and close a
 * loading dialog of its own.
 */
package com.renvatia.enterprise.ui.search.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.VipResumeBean;
import com.renvatia.enterprise.ui.resume.VipResumeDetialActivity;

import java.io.Serializable;
import java.util.List;

public class VipResumeAdapter extends BaseAdapter {

	/**
	 * Holds only the most recently created loading dialog. showLoading replaces it, and
	 * dismissLoading acts on whichever one is held.
	 */
	private Dialog loadingDialog;
	private Context context;
	private final LayoutInflater inflater;
	private List<VipResumeBean> vipResumes = null;

	// 图片加载选项设置器
	RequestOptions imageOptions = null;

	public VipResumeAdapter(Context context, List<VipResumeBean> datas) {

		this.context = context;
		this.vipResumes = datas;
		inflater = LayoutInflater.from(context);

		initImageOptions();
	}

	/**
	 * Builds the shared options once, from the constructor: circle crop, with default_loading as
	 * both the placeholder and the error image.
	 */
	private void initImageOptions() {
		if (imageOptions == null) {

			imageOptions = new RequestOptions();
			
			imageOptions.circleCrop();

			imageOptions.error(R.mipmap.default_loading);
			imageOptions.placeholder(R.mipmap.default_loading);
		}
	}

	/**
	 * Filled by findViewById once per inflated row and stored in the row's tag so recycled rows
	 * skip the lookups.
	 */
	class VipResumeHolder {

		ImageView headImage;
		TextView nameText;
		TextView jobTitleText;
		TextView vipIdText;
		TextView lookButton;
		TextView describeText;
	}

	@Override
	public int getCount() {
		return vipResumes.size();
	}

	@Override
	public VipResumeBean getItem(int position) {
		return vipResumes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final VipResumeBean item = getItem(position);

		VipResumeHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_resume_vip, null);
			holder = new VipResumeHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headImg);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvName);
			holder.jobTitleText = (TextView) convertView
					.findViewById(R.id.tvJobName);
			holder.lookButton = (TextView) convertView
					.findViewById(R.id.btnLook);
			holder.vipIdText = (TextView) convertView
					.findViewById(R.id.tv_vipid);
			// describeText is bound to the view with id tvDeliverTime, and that view shows the
			// description here.
			holder.describeText = (TextView) convertView
					.findViewById(R.id.tvDeliverTime);
			convertView.setTag(holder);
		} else {
			holder = (VipResumeHolder) convertView.getTag();
		}

		// Loads the avatar as a bitmap with the shared circle-crop options into the holder's
		// image.
		Glide.with(context).asBitmap().apply(imageOptions).load(item.getUser_avatar())
				.into(holder.headImage);
		holder.nameText.setText(item.getJobseeker());

		holder.jobTitleText.setText(item.getJob_title());

		// The unique id is shown after a fixed label prefix, and the description on the next line
		// after its own prefix.
		holder.vipIdText.setText("导师合作ID："+item.getUnique_id());

		holder.describeText.setText("简介："+item.getDescribe());

		// The listener is replaced on each bind because rows are recycled. It reads the bean from
		// the list at click time and casts it to Serializable for the intent, which requires
		// VipResumeBean to implement it.
		holder.lookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						VipResumeDetialActivity.class);
				intent.putExtra("JAVA_BEAN",
						(Serializable) vipResumes.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Creates a new cancelable dialog from loading_layout on a transparent window background and
	 * shows message in its text view. Touches outside the dialog do not close it.
	 */
	public void showLoading(String message) {
		loadingDialog = new Dialog(context, R.style.progress_dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(R.layout.loading_layout);
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		((TextView) loadingDialog.findViewById(R.id.id_tv_loadingmsg))
				.setText(message);
		loadingDialog.show();
	}

	/**
	 * Does nothing if no dialog has been created yet or if the held one is already closed.
	 */
	public void dismissLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
