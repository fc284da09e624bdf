/*
 * Holds one job posting as a plain data object: int codes such as city or education sit beside
 * String labels for them, while dates, contacts and texts stay raw Strings and nothing is computed
 * from them. It implements Serializable so a whole posting can go through default Java
 * serialization, and MultiItemEntity so a BaseRecyclerViewAdapterHelper multi-type adapter can ask
 * each item for its view type through getItemType. Getters return their field as stored and
 * setters overwrite it without checks.
 */
package com.renvatia.enterprise.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * The serial version is computed by the runtime from the class's members, so adding, removing or
 * retyping a field makes bytes written with the earlier shape fail to read back with
 * InvalidClassException.
 */
public class JoboverBean implements Serializable, MultiItemEntity {

    /**
     * These share the int space of itemType, but the class never assigns them; an object reports
     * 1, 2 or 3 only after outside code writes one into itemType. A new type number should also
     * avoid 20, and the 6 and 15 of VipJobBean and VipResumeBean when those beans share an adapter
     * list.
     */
    public static final int JOB_ONE = 1;
    public static final int JOB_TWO = 2;
    public static final int JOB_THREE = 3;
    /**
     * This is the default for itemType: an expired job, bound as item_job_overdue.
     */
    public static final int JOB_OVERDUE = 20;

    private String address;
    private String describe;
    private String advantage;
    /**
     * Starts false on each new object; its accessors are isChecked and setChecked, so bean tools
     * see a property named checked.
     */
    private boolean isChecked = false;
    /**
     * city and the other int codes (education, filter_day, handle, language, lodge, salary,
     * traoffical, workyear) each have a matching _label String; nothing here derives one from the
     * other, so code that changes a code must set its label too or the two disagree.
     */
    private int city;
    private String city_label;
    private int ctype;
    /**
     * deadline, edate and sdate are unparsed Strings; callers that compare or format them must
     * parse them and handle null from an unset field.
     */
    private String deadline;
    private String edate;
    private int education;
    private String education_label;
    private int eid;
    private String email;
    private int filter_day;
    private String filter_day_label;
    /**
     * Held as long, unlike the int fresh_time in VipJobBean; copying a value into that bean needs
     * a narrowing cast, which keeps only the low 32 bits once the value passes 2147483647.
     */
    private long fresh_time;
    private int handle;
    private String handle_label;
    private String hr_name;
    private int id;
    private String industry;
    private String industry_label;
    /**
     * is_email and is_filter default to false; their getters read isIs_email and isIs_filter
     * because the is prefix is added to a name that already starts with is_.
     */
    private boolean is_email;
    private boolean is_filter;
    private int language;
    private String language_label;
    private int lodge;
    private String lodge_label;
    private String name;
    private String number;
    private int salary;
    private String salary_label;
    private String sdate;
    private int status;
    private int traoffical;
    private String traoffical_label;
    private String tag;
    private int workyear;
    private String workyear_label;
    private String weekday_desc;
    private String weekday;
    /**
     * min_salary and max_salary are set apart from salary and from each other; no setter checks
     * that the minimum is at most the maximum, so readers cannot assume an ordered range.
     */
    private int min_salary;
    private int max_salary;
    private boolean iswinsum;
    /**
     * Public and non-final, so code sets it by plain assignment with no setter; as an ordinary
     * instance field it is written out with the rest of the object, so a serialized copy keeps any
     * override.
     */
    public int itemType = JOB_OVERDUE;

    /**
     * Returns itemType unchanged, so a fresh object answers 20 (JOB_OVERDUE).
     */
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFilter_day() {
        return filter_day;
    }

    public void setFilter_day(int filter_day) {
        this.filter_day = filter_day;
    }

    public String getFilter_day_label() {
        return filter_day_label;
    }

    public void setFilter_day_label(String filter_day_label) {
        this.filter_day_label = filter_day_label;
    }

    public long getFresh_time() {
        return fresh_time;
    }

    public void setFresh_time(long fresh_time) {
        this.fresh_time = fresh_time;
    }

    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public String getHandle_label() {
        return handle_label;
    }

    public void setHandle_label(String handle_label) {
        this.handle_label = handle_label;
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

    public boolean isIs_email() {
        return is_email;
    }

    public void setIs_email(boolean is_email) {
        this.is_email = is_email;
    }

    public boolean isIs_filter() {
        return is_filter;
    }

    public void setIs_filter(boolean is_filter) {
        this.is_filter = is_filter;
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

    public int getMax_salary() {
        return max_salary;
    }

    public void setMax_salary(int max_salary) {
        this.max_salary = max_salary;
    }

    public int getMin_salary() {
        return min_salary;
    }

    public void setMin_salary(int min_salary) {
        this.min_salary = min_salary;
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

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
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

    public int getTraoffical() {
        return traoffical;
    }

    public void setTraoffical(int traoffical) {
        this.traoffical = traoffical;
    }

    public String getTraoffical_label() {
        return traoffical_label;
    }

    public void setTraoffical_label(String traoffical_label) {
        this.traoffical_label = traoffical_label;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getWeekday_desc() {
        return weekday_desc;
    }

    public void setWeekday_desc(String weekday_desc) {
        this.weekday_desc = weekday_desc;
    }

    public int getWorkyear() {
        return workyear;
    }

    public void setWorkyear(int workyear) {
        this.workyear = workyear;
    }

    public String getWorkyear_label() {
        return workyear_label;
    }

    public void setWorkyear_label(String workyear_label) {
        this.workyear_label = workyear_label;
    }


    /**
     * Same pattern as is_email: false by default, with the is prefix giving isIswinsum.
     */
    public boolean isIswinsum() {
        return iswinsum;
    }

    public void setIswinsum(boolean iswinsum) {
        this.iswinsum = iswinsum;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
