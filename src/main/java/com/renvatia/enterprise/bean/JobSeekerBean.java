/*
 * Holds one resume row as plain mutable state: each private field has a getter and setter that
 * read or write it directly, with no checks or conversion, and the public itemType is read back
 * through getItemType. Because the class is Serializable, a bean can be put in an Intent extra or
 * Bundle, but only if every element placed in course is serializable too.
 */
package com.renvatia.enterprise.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A delivered or viewed resume as the resume lists show it. ctime and entrytime are epoch seconds;
 * res_ctype 1 marks a student; interview_status 0 sent, 1 accepted, 2 postponed, 3 refused. The
 * list adapters set itemType to pick the row layout.
 */
public class JobSeekerBean implements Serializable, MultiItemEntity {

    /**
     * Public and set by no method here, so it stays 0 until outside code assigns it; getItemType
     * hands it back unchanged.
     */
    public int itemType;

    private int id;
    private int rid;
    private String avatar;
    private String res_jobseeker;
    private String res_sex_label;
    private String res_city_label;
    private String res_education_label;
    private String res_salary_label;
    private String school;
    private String major_label;
    private String pos_name;
    private int res_ctype;
    private String job_status_label;
    /**
     * Seconds, not milliseconds: building a Date or comparing with System.currentTimeMillis needs
     * a factor of 1000 first, so 86400 becomes 86400000.
     */
    private long ctime;
    private long entrytime;
    /**
     * Starts as an empty ArrayList, so getCourse never returns null unless setCourse(null) is
     * called.
     */
    private List<Object> course = new ArrayList<>();
    /**
     * Bean introspection turns isIs_interest into the property is_interest by dropping one is
     * prefix, so the getter and setIs_interest name the same property as this field.
     */
    private boolean is_interest;
    private boolean is_interview;
    /**
     * A plain int: a value outside the four documented states is stored and returned as is, since
     * nothing here checks it.
     */
    private int interview_status;
    private boolean is_eval_user;
    private String msg;

    /**
     * The single method of MultiItemEntity, which returns the public field unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRes_jobseeker() {
        return res_jobseeker;
    }

    public void setRes_jobseeker(String res_jobseeker) {
        this.res_jobseeker = res_jobseeker;
    }

    public String getRes_sex_label() {
        return res_sex_label;
    }

    public void setRes_sex_label(String res_sex_label) {
        this.res_sex_label = res_sex_label;
    }

    public String getRes_city_label() {
        return res_city_label;
    }

    public void setRes_city_label(String res_city_label) {
        this.res_city_label = res_city_label;
    }

    public String getRes_education_label() {
        return res_education_label;
    }

    public void setRes_education_label(String res_education_label) {
        this.res_education_label = res_education_label;
    }

    public String getRes_salary_label() {
        return res_salary_label;
    }

    public void setRes_salary_label(String res_salary_label) {
        this.res_salary_label = res_salary_label;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor_label() {
        return major_label;
    }

    public void setMajor_label(String major_label) {
        this.major_label = major_label;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public int getRes_ctype() {
        return res_ctype;
    }

    public void setRes_ctype(int res_ctype) {
        this.res_ctype = res_ctype;
    }

    public String getJob_status_label() {
        return job_status_label;
    }

    public void setJob_status_label(String job_status_label) {
        this.job_status_label = job_status_label;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getEntrytime() {
        return entrytime;
    }

    public void setEntrytime(long entrytime) {
        this.entrytime = entrytime;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this bean.
     */
    public List<Object> getCourse() {
        return course;
    }

    /**
     * Keeps the caller's list rather than a copy, so later edits to that list show through
     * getCourse.
     */
    public void setCourse(List<Object> course) {
        this.course = course;
    }

    public boolean isIs_interest() {
        return is_interest;
    }

    public void setIs_interest(boolean is_interest) {
        this.is_interest = is_interest;
    }

    public boolean isIs_interview() {
        return is_interview;
    }

    public void setIs_interview(boolean is_interview) {
        this.is_interview = is_interview;
    }

    public int getInterview_status() {
        return interview_status;
    }

    public void setInterview_status(int interview_status) {
        this.interview_status = interview_status;
    }

    public boolean isIs_eval_user() {
        return is_eval_user;
    }

    public void setIs_eval_user(boolean is_eval_user) {
        this.is_eval_user = is_eval_user;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
