package com.renvatia.enterprise.bean;

/**
 * An offline job post: the fields of JoboverBean, item type 10.
 */
public class JoboffBean extends JoboverBean {

    public JoboffBean() {
        itemType = 10;
    }
}
