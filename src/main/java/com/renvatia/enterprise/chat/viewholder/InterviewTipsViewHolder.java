/*
 * Shows an interview-reminder card inside a chat session. inflateContentView caches four text
 * views from item_interview_tips, and bindContentView copies four InterviewAttachment fields into
 * them, so binding depends on inflation having run first. Transparent left and right backgrounds
 * keep the card out of a chat bubble.
 */
package com.renvatia.enterprise.chat.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.chat.attachment.InterviewAttachment;

public class InterviewTipsViewHolder extends MsgViewHolderBase {

    private TextView titleView;
    private TextView jobNameView;
    private TextView jobSeekerView;
    private TextView describeView;

    public InterviewTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if the message carries any other attachment type.
        InterviewAttachment attachment = (InterviewAttachment) message.getAttachment();
        // The title slot shows the interview time rather than a heading.
        titleView.setText(attachment.time);
        jobNameView.setText(attachment.position);
        jobSeekerView.setText(attachment.intervieweename);
        describeView.setText(attachment.hint);
    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView)findViewById(R.id.tvTitle);
        jobNameView = (TextView)findViewById(R.id.tvJobName);
        jobSeekerView = (TextView)findViewById(R.id.tvJobseekr);
        describeView = (TextView)findViewById(R.id.tvDescribe);
    }

    @Override
    protected void onItemClick() {
        InterviewAttachment attachment = (InterviewAttachment) message.getAttachment();
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_interview_tips;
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
