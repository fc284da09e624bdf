/*
 * Renders a shared job posting as a tappable chat card and opens its detail screen on tap.
 * inflateContentView caches four text views and the logo image from position_item. bindContentView
 * fills them from the message's JobAttachment and loads the logo through Glide. onItemClick
 * forwards the job's id and type to JobDetailActivity.
 */
package com.renvatia.enterprise.chat.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.chat.attachment.JobAttachment;
import com.renvatia.enterprise.ui.job.JobDetailActivity;

public class PositionViewHolder extends MsgViewHolderBase {

    private TextView titleView;
    private TextView locationView;
    private TextView salaryView;
    private TextView companyView;
    private ImageView logoView;

    public PositionViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        JobAttachment attachment = (JobAttachment) message.getAttachment();
        titleView.setText(attachment.title);
        locationView.setText(attachment.location);
        salaryView.setText(attachment.salary);
        companyView.setText(attachment.company);

        // The logo is cropped to a circle. default_loading is shown while the image loads and
        // again if loading fails.
        RequestOptions options = new RequestOptions();
        options.circleCrop();
        options.error(R.mipmap.default_loading);
        options.placeholder(R.mipmap.default_loading);

        // Loading into logoView through Glide lets a new request replace the previous one for that
        // view when the row is reused for another message.
        Glide.with(context).asBitmap().apply(options).load(attachment.logo).into(logoView);
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView)findViewById(R.id.tvPositionTitle);
        locationView = (TextView)findViewById(R.id.tvPositionLocation);
        salaryView = (TextView)findViewById(R.id.tvPositionSalary);
        companyView = (TextView)findViewById(R.id.tvPositionCompany);
        logoView = (ImageView)findViewById(R.id.ivPositionLogo);
    }

    @Override
    protected void onItemClick() {
        JobAttachment attachment = (JobAttachment) message.getAttachment();

        Intent intent = new Intent(context, JobDetailActivity.class);
        // The detail screen learns which job to show only through these two extras: jobid under ID
        // and type under JOB_TYPE.
        intent.putExtra("ID", attachment.jobid);
        intent.putExtra("JOB_TYPE", attachment.type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.position_item;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

}
