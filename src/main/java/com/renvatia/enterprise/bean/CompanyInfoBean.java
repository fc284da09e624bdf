/*
 * Holds one company record as private fields behind getter and setter pairs, with no logic beyond
 * storing and returning values. Several values come as a numeric code paired with a String label
 * (city with city_label, property with property_label, scale with scale_label), while industry and
 * industry_label are both Strings. Dates, capital and coordinates are kept as Strings, so callers
 * must parse them. Unset int fields read 0, and unset String and List fields read null.
 */
package com.renvatia.enterprise.bean;

import java.util.List;

public class CompanyInfoBean {

    private String address;
    private String avatar;
    private String brief;
    /**
     * build_date is a String; no date parsing or check happens here.
     */
    private String build_date;
    /**
     * city holds a numeric code and city_label its text; setting one never updates the other, so
     * callers must keep the pair in step.
     */
    private int city;
    private String city_label;
    private int com_status;
    private int country;
    /**
     * deadline and pre_position_deadline are plain ints; no unit or conversion is applied here.
     */
    private int deadline;
    private String describe;
    private int displaymember;
    private String email;
    /**
     * The coordinates are Strings, so numeric use needs a parse, and that parse fails on null or
     * non-numeric text.
     */
    private String geo_lat;
    private String geo_lng;
    private String industry;
    private String industry_label;
    /**
     * init_capital is a String, so whatever text arrives is kept unchanged.
     */
    private String init_capital;
    /**
     * is_famous and is_late are ints rather than booleans, so any check on them compares numbers.
     */
    private int is_famous;
    private int is_late;
    private String logo;
    private String name_full;
    private String name_simple;
    private int position_num;
    private int pre_position_deadline;
    private int property;
    private String property_label;
    private int province;
    /**
     * randtag is the only collection field and is null until it is set.
     */
    private List<String> randtag;
    private int resume_down_num;
    private String rights;
    private int scale;
    private String scale_label;
    /**
     * status is a String while com_status is an int; they are separate fields.
     */
    private String status;
    private String tag;
    private String telephone;
    private String url;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBrief() {
        return brief;
    }

    public String getBuild_date() {
        return build_date;
    }

    /**
     * Returns 0 when city was never set; nothing ties the result to city_label.
     */
    public int getCity() {
        return city;
    }

    public String getCity_label() {
        return city_label;
    }

    public int getCom_status() {
        return com_status;
    }

    public int getCountry() {
        return country;
    }

    public int getDeadline() {
        return deadline;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDisplaymember() {
        return displaymember;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the raw String, or null if it was never set.
     */
    public String getGeo_lat() {
        return geo_lat;
    }

    public String getGeo_lng() {
        return geo_lng;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustry_label() {
        return industry_label;
    }

    public String getInit_capital() {
        return init_capital;
    }

    public int getIs_famous() {
        return is_famous;
    }

    public int getIs_late() {
        return is_late;
    }

    public String getLogo() {
        return logo;
    }

    public String getName_full() {
        return name_full;
    }

    public String getName_simple() {
        return name_simple;
    }

    public int getPosition_num() {
        return position_num;
    }

    public int getPre_position_deadline() {
        return pre_position_deadline;
    }

    public int getProperty() {
        return property;
    }

    public String getProperty_label() {
        return property_label;
    }

    public int getProvince() {
        return province;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this bean.
     */
    public List<String> getRandtag() {
        return randtag;
    }

    public int getResume_down_num() {
        return resume_down_num;
    }

    public String getRights() {
        return rights;
    }

    public int getScale() {
        return scale;
    }

    public String getScale_label() {
        return scale_label;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Accepts null, which getAddress then returns.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBuild_date(String build_date) {
        this.build_date = build_date;
    }

    /**
     * Stores any int with no check against city_label.
     */
    public void setCity(int city) {
        this.city = city;
    }

    public void setCity_label(String city_label) {
        this.city_label = city_label;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDisplaymember(int displaymember) {
        this.displaymember = displaymember;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    public void setGeo_lng(String geo_lng) {
        this.geo_lng = geo_lng;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustry_label(String industry_label) {
        this.industry_label = industry_label;
    }

    public void setInit_capital(String init_capital) {
        this.init_capital = init_capital;
    }

    public void setIs_famous(int is_famous) {
        this.is_famous = is_famous;
    }

    public void setIs_late(int is_late) {
        this.is_late = is_late;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName_full(String name_full) {
        this.name_full = name_full;
    }

    public void setName_simple(String name_simple) {
        this.name_simple = name_simple;
    }

    public void setPosition_num(int position_num) {
        this.position_num = position_num;
    }

    public void setPre_position_deadline(int pre_position_deadline) {
        this.pre_position_deadline = pre_position_deadline;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public void setProperty_label(String property_label) {
        this.property_label = property_label;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    /**
     * Keeps the caller's list by reference without copying it, so later edits to that list show
     * here.
     */
    public void setRandtag(List<String> randtag) {
        this.randtag = randtag;
    }

    public void setResume_down_num(int resume_down_num) {
        this.resume_down_num = resume_down_num;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    /**
     * Changes only scale; scale_label is not touched.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setScale_label(String scale_label) {
        this.scale_label = scale_label;
    }

    /**
     * Changes only status; com_status keeps its value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Stores the text as given; no phone format is checked.
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Like every setter here, overwrites the field outright and accepts null.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
