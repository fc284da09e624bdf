/*
 * Adds a send-position button to the chat input panel. Tapping it opens ChatJobListActivity for a
 * result, and each job checked there is sent into the current session as a custom message carrying
 * a JobAttachment. The company name and logo come from stored preferences, not from the job.
 */
package com.renvatia.enterprise.chat.action;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.chat.attachment.JobAttachment;
import com.renvatia.enterprise.ui.job.ChatJobListActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;

import java.util.List;

/**
 * 发送职位
 */
public class PositionAction extends BaseAction {

    /**
     * Request code given to makeRequestCode when opening the job picker, and compared against in
     * onActivityResult.
     */
    public final static int GET_POSITIONS = 3;

    public PositionAction() {
        super(R.drawable.message_plus_position_selector, R.string.message_action_position);
    }

    @Override
    public void onClick() {
        ChatJobListActivity.start(getActivity(), makeRequestCode(GET_POSITIONS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == GET_POSITIONS) {
            // The picker returns the whole list under EXTRA_DATA_POSITIONS; only entries with
            // isChecked true are sent, one message per job, so three checked out of ten gives
            // three messages.
            List<JobBean> positions = (List<JobBean>) data.getSerializableExtra("EXTRA_DATA_POSITIONS");
            // The list is null when the picker closed before its jobs loaded: nothing to send.
            for (int i = 0; positions != null && i < positions.size();i++){
                JobBean job = positions.get(i);
                if(job.isChecked()){
                    String cname = PreferenceHelper.getTrimmedString(App.getInstance(), "COM_NAME");
                    String logo = PreferenceHelper.getTrimmedString(App.getInstance(), "COM_LOGO");
                    JobAttachment atta = new JobAttachment();
                    atta.title = job.getName();
                    atta.location = job.getCity_label();
                    atta.salary = job.getSalary_label();
                    atta.company = cname;
                    atta.logo = logo;
                    atta.jobid = job.getId();
                    // Sets JobAttachment's own type field to the job's ctype, not the attachment
                    // type code it inherits from BaseAttachment.
                    atta.type = job.getCtype();
                    sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "职位", atta));
                }
            }
        }
    }
}
