/*
 * Carries a status code, a message and a list of ad entries; all fields are public with no
 * accessors, so code reads and assigns them directly.
 */
package com.renvatia.enterprise.bean;

import java.util.List;

public class AdList {

    public int status;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int adType;
        public int ctype;
        public int id;
        public String image;
        public String name;
        public int sort;
        public int status;
        public int uid;
        public String url;
    }
}
