/*
 * Interview reminder payload: packData writes the time, position, interviewee name, hint and
 * resume id under the CM* keys, and parseData reads them back from the same keys.
 */
package com.renvatia.enterprise.chat.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 面试提醒
 */
public class InterviewAttachment extends BaseAttachment {

    /**
     * JSON keys shared by packData and parseData; renaming one stops messages packed with the old
     * key from being read.
     */
    public static final String CMTime = "time";
    public static final String CMPosition = "position";
    public static final String CMIntervieweename = "intervieweename";
    public static final String CMResumeid = "resumeid";
    public static final String CMHint = "hint";


    public String time; // 面试时间
    public String position; // 面试职位
    public String intervieweename; // 被面试者姓名
    public int resumeid; //简历ID
    public String hint; // 面试提示

    public InterviewAttachment() {
        super(AttachmentType.TYPE_INTERVIEW);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(CMTime, time);
        data.put(CMPosition, position);
        data.put(CMIntervieweename, intervieweename);
        data.put(CMHint, hint);
        data.put(CMResumeid, resumeid);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        time = data.getString(CMTime);
        position = data.getString(CMPosition);
        intervieweename = data.getString(CMIntervieweename);
        hint = data.getString(CMHint);
        // getIntValue yields 0 when resumeid is missing, while the getString reads above yield
        // null for missing keys.
        resumeid = data.getIntValue(CMResumeid);
    }
}
