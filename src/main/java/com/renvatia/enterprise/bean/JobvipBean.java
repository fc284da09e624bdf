/*
 * Bundles a few Strings, an int id and a long ctime into a Serializable object whose getters and
 * setters store and return values unchanged, with no checks or derived values.
 */
package com.renvatia.enterprise.bean;

import java.io.Serializable;

public class JobvipBean implements Serializable {

    private String avatar;
    /**
     * ctime is a long whose unit this class does not fix; code that turns it into a date must know
     * whether it counts seconds or milliseconds.
     */
    private long ctime;
    private int id;
    private String pos_name;
    private String res_jobseeker;
    private String res_salary_label;
    private String detail_url;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public String getRes_jobseeker() {
        return res_jobseeker;
    }

    public void setRes_jobseeker(String res_jobseeker) {
        this.res_jobseeker = res_jobseeker;
    }

    public String getRes_salary_label() {
        return res_salary_label;
    }

    public void setRes_salary_label(String res_salary_label) {
        this.res_salary_label = res_salary_label;
    }
}
