package com.renvatia.enterprise.chat.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import a.d.a.d_2;
import a.d.a.u.h_2;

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

        h_2 options = new h_2();
        options.m();
        options.x(R.mipmap.default_loading);
        options.E0(R.mipmap.default_loading);

        d_2.D(context).u().a(options).q(attachment.logo).q1(logoView);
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
