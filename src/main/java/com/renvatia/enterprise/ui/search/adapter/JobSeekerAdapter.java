/*
 * Shows job-seeker resumes in a list widget with a view holder per inflated item_resume_cool row,
 * filling avatar, labels, medals and status from each JobSeekerBean. The look button opens
 * ResumeWebActivity with the bean. The interest button calls markInterested, which shows a loading
 * dialog and posts the seeker id to "resume/setinterest". A response with status 1 sets the bean's
 * interest flag and refreshes the list, so the row redraws in its interested state. Any other
 * status shows the server message, and a failed request shows a retry message. Both outcomes
 * dismiss the dialog.
 */
package com.renvatia.enterprise.ui.search.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.resume.ResumeWebActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DisplayUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历信息列表适配器<br>
 */
public class JobSeekerAdapter extends BaseAdapter {

	/**
	 * Holds only the most recently created loading dialog. showLoading replaces it, and
	 * dismissLoading acts on whichever one is held.
	 */
	private Dialog loadingDialog;
	private Context context;
	private final LayoutInflater inflater;
	private List<JobSeekerBean> jobSeekers = null;

	// 图片加载选项设置器
	RequestOptions imageOptions = null;

	public JobSeekerAdapter(Context context, List<JobSeekerBean> jobSeekers) {

		this.context = context;
		this.jobSeekers = jobSeekers;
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
	 * Filled by findViewById once per inflated row and kept in the row's tag, so recycled rows
	 * skip the lookups.
	 */
	class JobSeekerHolder {
		ImageView headImage;
		TextView nameText;
		TextView salaryText;
		TextView jobNameText;
		TextView genderText;
		TextView areaText;
		TextView educationText;
		TextView schoolText;
		TextView majorText;
		TextView statusText;
		TextView deliverTimeText;

		TextView lookButton;
		TextView interestButton;
		LinearLayout medalLayout;

		View rootView;
	}

	@Override
	public int getCount() {
		return jobSeekers.size();
	}

	@Override
	public JobSeekerBean getItem(int position) {
		return jobSeekers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The bean is fetched before the view is reused so that the interest listener below checks
		// this position's own bean.
		final JobSeekerBean item = getItem(position);

		JobSeekerHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_resume_cool, null);
			holder = new JobSeekerHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headImg);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvName);
			holder.salaryText = (TextView) convertView
					.findViewById(R.id.tvSalary);
			holder.jobNameText = (TextView) convertView
					.findViewById(R.id.tvJobName);
			holder.genderText = (TextView) convertView
					.findViewById(R.id.tvGneder);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.tvArea);
			holder.educationText = (TextView) convertView
					.findViewById(R.id.tvXueli);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tvCurrentStatus);
			holder.deliverTimeText = (TextView) convertView
					.findViewById(R.id.tvDeliverTime);
			holder.lookButton = (TextView) convertView
					.findViewById(R.id.btnLook);
			holder.interestButton = (TextView) convertView
					.findViewById(R.id.btnDelete);
			holder.medalLayout = (LinearLayout) convertView.findViewById(R.id.ll_medal);
			convertView.setTag(holder);
		} else {
			holder = (JobSeekerHolder) convertView.getTag();
		}

		// Not interested shows the clickable "感兴趣" label. Interested shows "已感兴趣", turns clicking
		// off and uses the muted color.
		if (!item.isIs_interest()) {
			holder.interestButton.setText("感兴趣");
			holder.interestButton.setTextColor(Color
					.parseColor("#61a8ff"));
		} else {
			holder.interestButton.setText("已感兴趣");
			holder.interestButton.setClickable(false);
			holder.interestButton.setTextColor(Color
					.parseColor("#D1D1D1"));
		}
		// Loads the avatar as a bitmap with the shared circle-crop options into the holder's
		// image.
		Glide.with(context).asBitmap().apply(imageOptions).load(item.getAvatar())
				.into(holder.headImage);
		holder.nameText.setText(item.getRes_jobseeker());

		holder.salaryText.setText(item.getRes_salary_label());

		holder.jobNameText.setText(item.getPos_name());

		holder.genderText.setText(item.getRes_sex_label());

		holder.areaText.setText(item.getRes_city_label());

		holder.educationText.setText(item.getRes_education_label());

		// 学校和专业的控件未绑定时跳过
		if (holder.schoolText != null) {
			holder.schoolText.setText(item.getSchool());
		}

		if (holder.majorText != null) {
			holder.majorText.setText(item.getMajor_label());
		}

		holder.deliverTimeText.setText("更新时间:" + DateUtils.formatDate(item.getCtime()));

		//设置荣誉勋章
		holder.medalLayout.removeAllViews();
		// The layout is emptied first so a recycled row does not keep old medals. Then one 15dp by
		// 15dp ic_medal image is added per course entry, so 2 courses give 2 icons. getCourse()
		// must return a non-null list.
		if(holder.medalLayout.getChildCount() == 0 && item.getCourse().size() != 0){
			for(int j =0;j<item.getCourse().size();j++){
				ImageView medalImg = new ImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context,15.0F),DisplayUtils.dpToPx(context,15.0F));
				medalImg.setLayoutParams(layoutParams);
				medalImg.setImageResource(R.drawable.ic_medal);
				holder.medalLayout.addView(medalImg);
			}
		}

		//设置是在校还是正在找工作
		if(item.getRes_ctype() == 1){
			// A res_ctype of 1 shows the formatted entry time inside the at-school sentence. Any
			// other value shows the job status label.
			holder.statusText.setText("在校   "+ DateUtils.formatDate(item.getEntrytime()) +"后可入职");
		}else {
			holder.statusText.setText(item.getJob_status_label());
		}


		// Listeners are set again on each bind because the row may be recycled. This one reads the
		// bean from the list at click time and casts it to Serializable for the intent extra,
		// which requires JobSeekerBean to implement it.
		holder.lookButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,
						ResumeWebActivity.class);
				intent.putExtra("JAVA_BEAN",
						(Serializable) jobSeekers.get(position));
				context.startActivity(intent);
			}
		});

		holder.interestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The request goes out only while the bean is not yet interested, so after a
				// successful call a later tap does nothing.
				if (!item.isIs_interest()) {
					markInterested(position);
				}
			}
		});

		return convertView;
	}

	/**
	 * Shows the loading dialog first, then sends the seeker's id to "resume/setinterest". Each
	 * callback dismisses the dialog, and on success the change is written into the list this
	 * adapter shows.
	 */
	private void markInterested(final int position) {

		Map<String, String> params = new HashMap<String, String>();

		showLoading("加载中...");

		params.clear();
		// The id is sent as its decimal string, so an id of 42 becomes "42".
		params.put("id", "" + jobSeekers.get(position).getId());

		new HttpRequest("resume/setinterest")
				.params(params)
				.tag(this)
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						dismissLoading();

						// The response body is parsed with fastjson into BaseResponse, and a
						// status of 1 is treated as success.
						BaseResponse baseResponse = com.alibaba.fastjson.JSON.parseObject(
								response, BaseResponse.class);

						if (baseResponse.getStatus() == 1) {
							// Updating the bean and then calling notifyDataSetChanged makes
							// getView redraw the row with the interested label and color.
							jobSeekers.get(position).setIs_interest(true);
							Toast.makeText(context, "操作成功",
									Toast.LENGTH_LONG).show();
							notifyDataSetChanged();
						} else {
							Toast.makeText(context, baseResponse.getMsg(),
									Toast.LENGTH_LONG).show();
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(Object... args) {
						// A failed request leaves the bean unchanged, so the interest button stays
						// active for another try.
						Toast.makeText(context, "服务器异常，请重试", Toast.LENGTH_LONG)
								.show();
						dismissLoading();
					}
				}).execute();
	}

	/**
	 * Builds a new cancelable dialog from loading_layout on a transparent window background and
	 * sets message into its text view. Touches outside the dialog do not close it.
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
	 * Does nothing when no dialog has been created yet or when the held one is no longer showing.
	 */
	public void dismissLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
