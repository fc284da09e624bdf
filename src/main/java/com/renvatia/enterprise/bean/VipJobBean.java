/*
 * Holds one job posting in the shape used for the VIP_JOB view type: int codes with matching
 * _label Strings, location as province, city and String coordinates, and several int counters, all
 * stored and returned unchanged by plain accessors. As a MultiItemEntity it reports itemType, 6
 * unless reassigned, so a BaseRecyclerViewAdapterHelper multi-type adapter can pick the layout
 * registered for that number; as Serializable it can be written out whole with default Java
 * serialization.
 */
package com.renvatia.enterprise.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Its serial version is derived by the runtime from the declared members, so any field change
 * breaks reading back objects serialized before it, with InvalidClassException.
 */
public class VipJobBean implements Serializable, MultiItemEntity {

    /**
     * Distinct from the 20 and 15 that JoboverBean and VipResumeBean default to, so mixed items in
     * one adapter list map to separate layouts as long as each number is registered there.
     */
    public static final int VIP_JOB = 6;

    private String address;
    private String advantage;
    private int cid;
    private int city;
    private String city_label;
    private int country;
    private int ctype;
    private String deadline;
    private String describe;
    private int education;
    private String education_label;
    private int eid;
    /**
     * An int here, while JoboverBean keeps fresh_time as long; the largest value this field can
     * hold is 2147483647, and copying a larger long into it through a cast keeps only the low 32
     * bits.
     */
    private int fresh_time;
    /**
     * geo_lat and geo_lng are Strings, so a map or distance calculation must parse them;
     * Double.parseDouble throws NumberFormatException on text that is not a number and
     * NullPointerException when the field was never set.
     */
    private String geo_lat;
    private String geo_lng;
    private String hr_name;
    private int id;
    private String industry;
    private String industry_label;
    private int language;
    private String language_label;
    private int lodge;
    private String lodge_label;
    private String msg;
    private String name;
    private String number;
    private int province;
    /**
     * s_intview_num, s_res_num and s_res_wait, like viewnum, are independent ints with no checks:
     * nothing keeps them non-negative or ties one to another.
     */
    private int s_intview_num;
    private int s_res_num;
    private int s_res_wait;
    private int salary;
    private String salary_label;
    private int status;
    private String tag;
    private int uid;
    private int viewnum;
    /**
     * vip_id is a String while id, cid, eid and uid are ints, so comparisons across them need a
     * conversion, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String vip_id;
    /**
     * Kept apart from the int salary and its salary_label; setting one leaves the others
     * untouched, so code showing a salary must pick which field it reads.
     */
    private String vip_salary;
    private int workyear;
    private String workyear_label;
    /**
     * Public and non-final like JoboverBean's itemType, so outside code may overwrite it;
     * getItemType then reports that value instead of 6.
     */
    public int itemType = VIP_JOB;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getCity_label() {
        return city_label;
    }

    public void setCity_label(String city_label) {
        this.city_label = city_label;
    }

    public int getCountry() {
        return country;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getEducation_label() {
        return education_label;
    }

    public void setEducation_label(String education_label) {
        this.education_label = education_label;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getFresh_time() {
        return fresh_time;
    }

    public void setFresh_time(int fresh_time) {
        this.fresh_time = fresh_time;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    public String getGeo_lng() {
        return geo_lng;
    }

    public void setGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
    }

    public String getHr_name() {
        return hr_name;
    }

    public void setHr_name(String hr_name) {
        this.hr_name = hr_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry_label() {
        return industry_label;
    }

    public void setIndustry_label(String industry_label) {
        this.industry_label = industry_label;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getLanguage_label() {
        return language_label;
    }

    public void setLanguage_label(String language_label) {
        this.language_label = language_label;
    }

    public int getLodge() {
        return lodge;
    }

    public void setLodge(int lodge) {
        this.lodge = lodge;
    }

    public String getLodge_label() {
        return lodge_label;
    }

    public void setLodge_label(String lodge_label) {
        this.lodge_label = lodge_label;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getS_intview_num() {
        return s_intview_num;
    }

    public void setS_intview_num(int s_intview_num) {
        this.s_intview_num = s_intview_num;
    }

    public int getS_res_num() {
        return s_res_num;
    }

    public void setS_res_num(int s_res_num) {
        this.s_res_num = s_res_num;
    }

    public int getS_res_wait() {
        return s_res_wait;
    }

    public void setS_res_wait(int s_res_wait) {
        this.s_res_wait = s_res_wait;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getSalary_label() {
        return salary_label;
    }

    public void setSalary_label(String salary_label) {
        this.salary_label = salary_label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getViewnum() {
        return viewnum;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }

    public String getVip_salary() {
        return vip_salary;
    }

    public void setVip_salary(String vip_salary) {
        this.vip_salary = vip_salary;
    }

    public int getWorkyear() {
        return workyear;
    }

    /**
     * workyear and workyear_label close the list of code-and-label pairs; as with city and
     * education, updating the code does not update its label.
     */
    public void setWorkyear(int workyear) {
        this.workyear = workyear;
    }

    public String getWorkyear_label() {
        return workyear_label;
    }

    public void setWorkyear_label(String workyear_label) {
        this.workyear_label = workyear_label;
    }
}
