/*
 * Binds search result rows in a RecyclerView through the BRVAH multi-item adapter, which picks a
 * layout from each item's type and calls convert to fill the row. The constructor registers one
 * item type chosen by msg, so an instance renders either job-seeker rows or VIP resume rows.
 * convert switches on the row's view type and hands the item to convertJobSeeker or
 * convertVipResume. Each of these loads the avatar with Glide, fills the text fields and sets the
 * look button to open the matching detail activity with the bean under "JAVA_BEAN". The interest
 * button on job-seeker rows is only registered as a child click, so its handling belongs to
 * whoever listens for item-child clicks on this adapter.
 */
package com.renvatia.enterprise.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.bean.VipResumeBean;
import com.renvatia.enterprise.ui.resume.ResumeWebActivity;
import com.renvatia.enterprise.ui.resume.VipResumeDetialActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DisplayUtils;
import com.renvatia.enterprise.utils.glide.RoundedCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 简历信息列表适配器<br>
 */
public class FilterResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * datas must hold MultiItemEntity items whose getItemType equals the one type registered
     * below, because no layout is mapped here for any other type. The assignment replaces the base
     * adapter's mContext with the caller's context, and every Intent and view created below uses
     * it.
     */
    public FilterResultAdapter(Context context, List datas,String msg) {
        super(datas);
        this.mContext = context;
        // Only the exact string "普通搜索" selects item_resume_cool under view type 13. Any other msg,
        // including null, selects search_vip_resume under VipResumeBean.DELIVERY_VIPSEARCH.
        if ("普通搜索".equals(msg)) {
            addItemType(13, R.layout.item_resume_cool);
        } else {
            addItemType(VipResumeBean.DELIVERY_VIPSEARCH, R.layout.search_vip_resume);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's getItemType. Each cast assumes that type 13 items
        // are JobSeekerBean and DELIVERY_VIPSEARCH items are VipResumeBean.
        switch (helper.getItemViewType()) {
            case 13:
                JobSeekerBean jobSeeker = (JobSeekerBean) item;
                convertJobSeeker(helper, jobSeeker);
                break;
            case VipResumeBean.DELIVERY_VIPSEARCH:
                VipResumeBean jobSeekerData = (VipResumeBean) item;
                convertVipResume(helper, jobSeekerData);
        }
    }

    /**
     * Fills a VIP row: avatar, name, job title, the unique id with its label prefix and the
     * description with its prefix. It also sets the look button to open VipResumeDetialActivity.
     */
    private void convertVipResume(BaseViewHolder helper, final VipResumeBean vipResume) {

        RequestOptions imageOptions = new RequestOptions().bitmapTransform(new RoundedCornersTransformation(mContext,8));
        // Glide is bound to the application context rather than to mContext, so the load is not
        // tied to the lifecycle of the activity showing the list.
        Glide.with(App.getContext())
                .load(vipResume.getUser_avatar())
                .apply(imageOptions)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, vipResume.getJobseeker());
        helper.setText(R.id.tv_position,vipResume.getJob_title());
        // The tvDeliverTime view is reused in this layout to show the unique id, not a time.
        helper.setText(R.id.tvDeliverTime, "导师合作ID："+vipResume.getUnique_id());
        helper.setText(R.id.tv_introduction, "简介："+vipResume.getDescribe());
        // A new listener is set on each bind so that, with recycled rows, a click opens the bean
        // currently bound to this row.
        helper.getView(R.id.btnLook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VipResumeDetialActivity.class);
                intent.putExtra("JAVA_BEAN", vipResume);
                mContext.startActivity(intent);
            }
        });
    }

    private void convertJobSeeker(BaseViewHolder helper, final JobSeekerBean jobSeeker) {

        TextView interestButton = helper.getView(R.id.btnDelete);

        // Not interested gives the clickable "感兴趣" label. Interested gives "已感兴趣", turns clicking
        // off and uses the muted color.
        if (!jobSeeker.isIs_interest()) {
            interestButton.setText("感兴趣");
            interestButton.setTextColor(Color.parseColor("#61a8ff"));
        } else {
            interestButton.setText("已感兴趣");
            interestButton.setClickable(false);
            interestButton.setTextColor(Color.parseColor("#707070"));
        }

        RequestOptions imageOptions = new RequestOptions().bitmapTransform(new RoundedCornersTransformation(mContext,8));
        Glide.with(App.getContext())
                .load(jobSeeker.getAvatar())
                .apply(imageOptions)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, jobSeeker.getRes_jobseeker());
        helper.setText(R.id.tvSalary, jobSeeker.getRes_salary_label());
        helper.setText(R.id.tvJobName, jobSeeker.getPos_name());
        // Joins the non-empty labels, with four spaces before the city and " | " before each later
        // part. For example sex "M", city "X", empty education, school "S" and empty major give "M
        // X | S". An empty sex with a city present leaves four leading spaces.
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(jobSeeker.getRes_sex_label()) ? "" : jobSeeker.getRes_sex_label())
                + (TextUtils.isEmpty(jobSeeker.getRes_city_label()) ? "" : ("    " + jobSeeker.getRes_city_label()))
                + (TextUtils.isEmpty(jobSeeker.getRes_education_label()) ? "" : (" | " + jobSeeker.getRes_education_label()))
                + (TextUtils.isEmpty(jobSeeker.getSchool()) ? "" : (" | " + jobSeeker.getSchool()))
                + (TextUtils.isEmpty(jobSeeker.getMajor_label()) ? "" : (" | " + jobSeeker.getMajor_label()))
        );

        helper.setText(R.id.tvDeliverTime, "更新时间:" + DateUtils.formatDate(jobSeeker.getCtime()));
        //设置荣誉勋章
        LinearLayout ll_medal = (LinearLayout) helper.getView(R.id.ll_medal);
        // The layout is emptied first so a recycled row does not keep the previous seeker's
        // medals. Then one 15dp by 15dp ic_medal image is added per entry in getCourse(), so 3
        // courses give 3 icons. getCourse() must return a non-null list.
        ll_medal.removeAllViews();
        if (ll_medal.getChildCount() == 0 && jobSeeker.getCourse().size() != 0) {
            for (int j = 0; j < jobSeeker.getCourse().size(); j++) {
                ImageView medalImg = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                medalImg.setLayoutParams(layoutParams);
                medalImg.setImageResource(R.drawable.ic_medal);
                ll_medal.addView(medalImg);
            }
        }
        //设置是在校还是正在找工作
        if (jobSeeker.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatDate(jobSeeker.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, jobSeeker.getJob_status_label());
        }


        helper.setOnClickListener(R.id.btnLook, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ResumeWebActivity.class);
                intent.putExtra("JAVA_BEAN", jobSeeker);
                mContext.startActivity(intent);
            }
        });

        // Routes btnDelete taps to the adapter's item-child click listener instead of handling
        // them here.
        helper.addOnClickListener(R.id.btnDelete);
    }
}
