/*
 * Holds one resume entry with a name, job title, description, avatar and detail URL, stored and
 * returned unchanged by plain accessors. As a MultiItemEntity it reports itemType, 15 unless
 * reassigned, so a BaseRecyclerViewAdapterHelper multi-type adapter can choose a layout for it; as
 * Serializable it can be written out whole.
 */
package com.renvatia.enterprise.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VipResumeBean implements Serializable, MultiItemEntity {

    public static final int DELIVERY_VIPSEARCH = 15;

    private int ctype;
    private String describe;
    private String detail_url;
    private int id;
    private String job_title;
    private String jobseeker;
    private String name;
    /**
     * unique_id is a String kept apart from the int id; setting either leaves the other as it was,
     * so lookups must use the same one consistently.
     */
    private String unique_id;
    private String user_avatar;
    /**
     * Public and non-final, so outside code may reassign it; serialization carries the current
     * value along.
     */
    public int itemType = DELIVERY_VIPSEARCH;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getJobseeker() {
        return jobseeker;
    }

    public void setJobseeker(String jobseeker) {
        this.jobseeker = jobseeker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
