/*
 * Job card payload, built by PositionAction and drawn by PositionViewHolder: packData writes the
 * job fields under the keys in the CM* constants and parseData reads them back.
 */
package com.renvatia.enterprise.chat.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * 职位
 */
public class JobAttachment extends BaseAttachment {

    /**
     * Wire keys differ from the field names, for example title is stored under name and jobid
     * under pid.
     */
    public static final String CMTitle = "name";
    public static final String CMLocation = "city";
    public static final String CMSalary = "salary";
    public static final String CMCompany = "com_name";
    public static final String CMLogoURL = "com_logo";
    public static final String CMJobID = "pid";
    public static final String CMJobType = "ctype";
    public String title;
    public String location;
    public String salary;
    public String company;
    public String logo;
    /**
     * The job's type (1 internship, 2 full-time, 3 part-time), packed as ctype; a card without it
     * opens as full-time. This field hides BaseAttachment.type: toJson writes the inherited value,
     * TYPE_JOB, which is 1.
     */
    public int type = 2;
    public int jobid;

    public JobAttachment() {
        super(AttachmentType.TYPE_JOB);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(CMTitle, title);
        data.put(CMLocation, location);
        data.put(CMSalary, salary);
        data.put(CMCompany, company);
        data.put(CMLogoURL, logo);
        data.put(CMJobID, jobid);
        data.put(CMJobType, type);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(CMTitle);
        location = data.getString(CMLocation);
        salary = data.getString(CMSalary);
        company = data.getString(CMCompany);
        logo = data.getString(CMLogoURL);
        // A missing pid reads as 0.
        jobid = data.getIntValue(CMJobID);
        // Only an explicit ctype overwrites the default, so {"pid":7} parses to jobid 7 with type
        // still 2; packData always writes ctype.
        if (data.containsKey(CMJobType)) {
            type = data.getIntValue(CMJobType);
        }
    }

}
