/*
 * Binds each JobSeekerBean in the list to an item_resume_cool row for the quick adapter. convert
 * casts each item, loads the avatar with Glide, fills the text fields, rebuilds the medal strip
 * and hides the view button, and it registers the delete button so the adapter's child-click
 * listener receives it.
 */
package com.renvatia.enterprise.ui.resume.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DisplayUtils;

import java.util.List;

/**
 * Rows of the resume library's tabs ("感兴趣" / "已查看"; both show the same row): item type 14, one
 * JobSeekerBean each; the delete button is a child click that the tab's fragment handles.
 */
public class ResumeCoolAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ResumeCoolAdapter2(List<MultiItemEntity> data, String tab) {
        super(data);
        // Only type 14 is registered, so each item must report item type 14 to find a layout.
        addItemType(14, R.layout.item_resume_cool);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        JobSeekerBean jobSeeker = (JobSeekerBean) item;
        Glide.with(mContext).load(jobSeeker.getAvatar()).into((ImageView) helper.getView(R.id.headImg));
        helper.setText(R.id.tvName, jobSeeker.getRes_jobseeker());
        helper.setText(R.id.tvSalary, jobSeeker.getRes_salary_label());
        helper.setText(R.id.tvJobName, jobSeeker.getPos_name());
        helper.setText(R.id.tvGneder, jobSeeker.getRes_sex_label());
        helper.setText(R.id.tvArea, jobSeeker.getRes_city_label());
        // The school joins the education label when present: label A and school B show "A | B",
        // while an empty school shows just A.
        helper.setText(R.id.tvXueli, TextUtils.isEmpty(jobSeeker.getSchool()) ? jobSeeker.getRes_education_label()
                : jobSeeker.getRes_education_label() + " | " + jobSeeker.getSchool());
        // res_ctype 1 shows an in-school line with the formatted entry date instead of the job
        // status label.
        if (jobSeeker.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatDate(jobSeeker.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, jobSeeker.getJob_status_label());
        }
        helper.setText(R.id.tvDeliverTime, "更新时间:" + DateUtils.formatDate(jobSeeker.getCtime()));
        LinearLayout medals = helper.getView(R.id.ll_medal);
        // The holder is reused, so old medals are cleared before this row's medals are added.
        medals.removeAllViews();
        // One 15dp medal is added per course entry: three courses give three icons, and a null or
        // empty list gives none.
        int medalCount = jobSeeker.getCourse() == null ? 0 : jobSeeker.getCourse().size();
        for (int i = 0; i < medalCount; i++) {
            ImageView medal = new ImageView(mContext);
            medal.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F)));
            medal.setImageResource(R.drawable.ic_medal);
            medals.addView(medal);
        }
        helper.setVisible(R.id.btnLook, false);
        helper.addOnClickListener(R.id.btnDelete);
    }
}
