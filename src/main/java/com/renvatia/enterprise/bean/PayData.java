/*
 * Holds the payment data of one order as eight strings with plain getters and setters and no
 * checks. Either paystr or the WeChat request fields are filled; nothing here enforces which.
 */
package com.renvatia.enterprise.bean;

/**
 * What a created order carries to pay it: the Alipay order string, or the fields of a WeChat
 * pay request.
 */
public class PayData {

    /**
     * Used only for Alipay; the seven fields below make up a WeChat request.
     */
    private String paystr;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as text, so it passes on exactly as received.
     */
    private String timestamp;
    /**
     * A Java field cannot be called package, a reserved word, so the value lives under
     * packageName.
     */
    private String packageName;
    /**
     * Stored as received; nothing here computes or checks it.
     */
    private String sign;

    public String getPaystr() {
        return paystr;
    }

    public void setPaystr(String paystr) {
        this.paystr = paystr;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
