package com.renvatia.enterprise.bean;

/**
 * A job post as the job list and the publishing screens read it: the fields of JoboverBean plus
 * the mentor job's salary text.
 */
public class JobBean extends JoboverBean {

    private String vip_salary;

    public String getVip_salary() {
        return vip_salary;
    }

    public void setVip_salary(String vip_salary) {
        this.vip_salary = vip_salary;
    }
}
