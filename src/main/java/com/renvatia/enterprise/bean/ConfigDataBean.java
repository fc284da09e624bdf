/*
 * Stores one raw String per configuration category, plus an md5 string, each behind a plain getter
 * and setter. No parsing or validation happens, so any structure inside a value is left to the
 * caller, and unset values read null.
 */
package com.renvatia.enterprise.bean;

public class ConfigDataBean {

    /**
     * com_property : 企业性质
     * comscale : 企业规模
     * education : 教育程度
     * experience : 工作年限
     * job_status : 工作状态
     * language : 语言
     * lodge : 婚育状况
     * md5 : 获取md5
     * performance : 工作业绩
     * pos_filter_day : 职位过滤天数
     * pos_handle : 职位处理结果
     * position : 期望职位
     * salary : 期望薪资
     * search_pos_time : 职位投诉，置顶，刷新，关闭实例
     * search_resume_age_range : 求职者年龄范围
     * trans_official : 转正时间
     */

    private String com_property;//企业性质
    private String comscale;//企业规模
    private String education;//教育程度
    private String experience;//工作年限
    private String job_status;//工作状态
    private String language;// 语言
    private String lodge;//婚育状况
    /**
     * The value is only stored and returned; this bean computes no hash of the other fields.
     */
    private String md5;//获取md5
    private String performance;//工作业绩
    /**
     * Held as a String rather than a number, so numeric use needs a parse, and that parse can fail
     * on null or non-numeric text.
     */
    private String pos_filter_day;// 职位过滤天数
    private String pos_handle;// 职位处理结果
    /**
     * The only public field: it can be read or assigned directly as well as through getPosition
     * and setPosition, and both routes reach the same value.
     */
    public String position;// 期望职位
    private String salary;//期望薪资
    private String search_pos_time;//职位投诉，置顶，刷新，关闭实例
    /**
     * The age range is a single String; no lower or upper bound is split out here.
     */
    private String search_resume_age_range;//求职者年龄范围
    private String trans_official;//转正时间

    public String getCom_property() {
        return com_property;
    }

    public String getComscale() {
        return comscale;
    }

    public String getEducation() {
        return education;
    }

    public String getExperience() {
        return experience;
    }

    public String getJob_status() {
        return job_status;
    }

    public String getLanguage() {
        return language;
    }

    public String getLodge() {
        return lodge;
    }

    public String getMd5() {
        return md5;
    }

    public String getPerformance() {
        return performance;
    }

    /**
     * Returns the raw string; a caller that wants a count of days must parse it.
     */
    public String getPos_filter_day() {
        return pos_filter_day;
    }

    public String getPos_handle() {
        return pos_handle;
    }

    public String getPosition() {
        return position;
    }

    public String getSalary() {
        return salary;
    }

    public String getSearch_pos_time() {
        return search_pos_time;
    }

    public String getSearch_resume_age_range() {
        return search_resume_age_range;
    }

    public String getTrans_official() {
        return trans_official;
    }

    /**
     * Setters overwrite with no checks, so null or empty strings are accepted and replace earlier
     * values.
     */
    public void setCom_property(String com_property) {
        this.com_property = com_property;
    }

    public void setComscale(String comscale) {
        this.comscale = comscale;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLodge(String lodge) {
        this.lodge = lodge;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public void setPos_filter_day(String pos_filter_day) {
        this.pos_filter_day = pos_filter_day;
    }

    public void setPos_handle(String pos_handle) {
        this.pos_handle = pos_handle;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSearch_pos_time(String search_pos_time) {
        this.search_pos_time = search_pos_time;
    }

    public void setSearch_resume_age_range(String search_resume_age_range) {
        this.search_resume_age_range = search_resume_age_range;
    }

    /**
     * Like every setter here, replaces the value outright; nothing tracks whether it changed.
     */
    public void setTrans_official(String trans_official) {
        this.trans_official = trans_official;
    }
}
