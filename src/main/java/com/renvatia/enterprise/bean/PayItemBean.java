/*
 * One purchasable package as four plain fields with getters and setters; price is a string, so
 * arithmetic on it needs parsing first, and price_label is a separate string that nothing here
 * derives from price.
 */
package com.renvatia.enterprise.bean;

/**
 * One membership package of order/prepaylist.
 */
public class PayItemBean {

    private int ctype;
    private String name;
    private String price;
    private String price_label;

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_label() {
        return price_label;
    }

    public void setPrice_label(String price_label) {
        this.price_label = price_label;
    }
}
