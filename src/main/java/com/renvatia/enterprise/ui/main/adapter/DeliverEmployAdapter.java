/*
 * Binds a list of JobSeekerBean applicants to list rows, reusing each inflated row through a
 * holder kept in the view's tag. getView fills in the avatar through Glide, using circular-crop
 * options built once in the constructor, along with the text fields, one medal icon per course
 * entry and a status line that depends on res_ctype. The evaluate button starts
 * EmploymentEvaluationActivity through the hosting fragment with request code 900, but only for
 * applicants not yet evaluated. The loading helpers create a new dialog on each show and dismiss
 * the one most recently shown.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.ui.resume.EmploymentEvaluationActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DisplayUtils;

import java.util.List;

public class DeliverEmployAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Activities are started through this fragment, so the result of request 900 comes back to the
     * fragment rather than to its activity.
     */
    Fragment fragment;
    RequestOptions imageOptions = null;
    private Context context;
    /**
     * Keeps the list reference passed to the constructor and reads from it directly on every
     * count, item and click.
     */
    private List<JobSeekerBean> deliveries = null;
    private Dialog loadingDialog;

    public DeliverEmployAdapter(Context mContext, List<JobSeekerBean> datas,Fragment fragment) {
        this.context = mContext;
        this.deliveries = datas;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(mContext);
        initImageOptions();
    }

    /**
     * Builds the shared Glide options only once. Every row then gets the same circle crop, with
     * the default_loading image as both placeholder and error image.
     */
    private void initImageOptions() {
        if (imageOptions == null) {
            imageOptions = new RequestOptions();
            imageOptions.circleCrop();
            imageOptions.error(R.mipmap.default_loading);
            imageOptions.placeholder(R.mipmap.default_loading);
        }
    }

    @Override
    public int getCount() {
        return deliveries.size();
    }

    @Override
    public JobSeekerBean getItem(int i) {
        return deliveries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the row slot rather than the applicant.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final JobSeekerBean seeker = getItem(position);
        DeliverEmployViewHolder holder;
        // A null view means no row is available for reuse. The layout is inflated and its child
        // views are looked up once, then cached in the tag so recycled rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_deliver_employ, null);
            holder = new DeliverEmployViewHolder();
            holder.avatar = view.findViewById(R.id.headImg);
            holder.name = view.findViewById(R.id.tvName);
            holder.salary = view.findViewById(R.id.tvSalary);
            holder.jobName = view.findViewById(R.id.tvJobName);
            holder.gender = view.findViewById(R.id.tvGneder);
            holder.area = view.findViewById(R.id.tvArea);
            holder.education = view.findViewById(R.id.tvXueli);
            holder.status = view.findViewById(R.id.tvCurrentStatus);
            holder.deliverTime = view.findViewById(R.id.tvDeliverTime);
            holder.evaluateButton=view.findViewById(R.id.btnEvaluate);
            holder.medalLayout = view.findViewById(R.id.ll_medal);
            view.setTag(holder);
        } else {
            holder = (DeliverEmployViewHolder) view.getTag();
        }
        // Loads the avatar as a bitmap with the circular options. Because into() targets the
        // holder's ImageView, a recycled row gets the new applicant's image.
        Glide.with(context).asBitmap().apply(imageOptions).load(seeker.getAvatar()).into(holder.avatar);
        holder.name.setText(seeker.getRes_jobseeker());
        holder.salary.setText(seeker.getRes_salary_label());
        holder.jobName.setText(seeker.getPos_name());
        holder.gender.setText(seeker.getRes_sex_label());
        holder.area.setText(seeker.getRes_city_label());
        holder.education.setText(seeker.getRes_education_label());
        // school and major views are never looked up in this layout
        if (holder.school != null) {
            holder.school.setText(seeker.getSchool());
        }
        if (holder.major != null) {
            holder.major.setText(seeker.getMajor_label());
        }
        holder.deliverTime.setText("投递时间:" + DateUtils.formatTime(seeker.getCtime()));
        // A recycled row may still hold the previous applicant's medals, so they are cleared
        // before one icon is added per course entry.
        holder.medalLayout.removeAllViews();
        if (holder.medalLayout.getChildCount() == 0 && seeker.getCourse().size() != 0) {
            for (int i = 0; i < seeker.getCourse().size(); i++) {
                ImageView imageView2 = new ImageView(context);
                // Each medal is a 15dp by 15dp square, converted to pixels for the current screen.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 15.0F), DisplayUtils.dpToPx(context, 15.0F));
                imageView2.setLayoutParams(param);
                imageView2.setImageResource(R.drawable.ic_medal);
                holder.medalLayout.addView(imageView2);
            }
        }
        // A res_ctype of 1 marks a student, whose status shows the formatted entry date. All other
        // types show the job status label.
        if(seeker.getRes_ctype()==1){
            holder.status.setText("在校   "+DateUtils.formatEntryDate(seeker.getEntrytime())+"后可入职");
        }else{
            holder.status.setText(seeker.getJob_status_label());
        }
        // Both branches set the text and the colour, so a recycled row never keeps the look of its
        // previous applicant.
        if(!seeker.isIs_eval_user()){
            holder.evaluateButton.setText("评价该应聘者");
            holder.evaluateButton.setTextColor(context.getResources().getColor(R.color.color_61a8ff));
        }else{
            holder.evaluateButton.setText("已评价");
            holder.evaluateButton.setTextColor(context.getResources().getColor(R.color.color999999));
        }
        // The listener is replaced on every bind, so a click always refers to the applicant
        // currently shown in this row.
        holder.evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at click time, so clicks on an already evaluated
                // applicant do nothing.
                if(!seeker.isIs_eval_user()){
                    Intent intent=new Intent(context,EmploymentEvaluationActivity.class);
                    intent.putExtra("ID",deliveries.get(position).getId());
                    fragment.startActivityForResult(intent,900);
                }
            }
        });

        return view;
    }

    public void showLoading(String msg) {
        // Each call builds a new dialog and overwrites the field. dismissLoading can only reach
        // the dialog from the most recent call.
        loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView viewById = loadingDialog
                .findViewById(R.id.id_tv_loadingmsg);
        viewById.setText(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        // The null check lets dismissLoading be called before any dialog has been shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Caches the row's child views. school and major stay null, which is why getView guards them.
     */
    class DeliverEmployViewHolder {
        ImageView avatar;
        TextView name;
        TextView salary;
        TextView jobName;
        TextView gender;
        TextView area;
        TextView education;
        TextView school;
        TextView major;
        TextView status;
        TextView deliverTime;
        TextView evaluateButton;
        LinearLayout medalLayout;
    }
}
