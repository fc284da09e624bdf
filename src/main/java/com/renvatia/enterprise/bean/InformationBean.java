/*
 * Holds one record of ints, a long ctime, Strings and a String array behind plain getters and
 * setters; it is Serializable, and every field type is serializable, so it needs no custom hooks.
 */
package com.renvatia.enterprise.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {
    private int apptype;
    private long ctime;
    private String htmlstrip;
    private int id;
    private String[] imgs;
    private String title;

    public int getApptype() {
        return apptype;
    }

    public long getCtime() {
        return ctime;
    }

    public String getHtmlstrip() {
        return htmlstrip;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the array itself; setImgs keeps the caller's array, so both sides share and can
     * change the same elements.
     */
    public String[] getImgs() {
        return imgs;
    }

    public String getTitle() {
        return title;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setHtmlstrip(String htmlstrip) {
        this.htmlstrip = htmlstrip;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
