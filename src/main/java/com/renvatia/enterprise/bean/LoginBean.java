/*
 * Holds a company's name, logo and status code together with a token, an IM token and an IM user,
 * as a Serializable object whose getters and setters pass values through unchanged.
 */
package com.renvatia.enterprise.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private String com_logo;
    private String com_name;
    private int com_status;
    private String im_token;
    /**
     * is_late is an int rather than a boolean, so callers compare it against numbers; like
     * com_status, its allowed values are not checked here.
     */
    private int is_late;
    private String token;
    private String im_user;

    public String getCom_logo() {
        return com_logo;
    }

    public void setCom_logo(String com_logo) {
        this.com_logo = com_logo;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public int getCom_status() {
        return com_status;
    }

    public void setCom_status(int com_status) {
        this.com_status = com_status;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public int getIs_late() {
        return is_late;
    }

    public void setIs_late(int is_late) {
        this.is_late = is_late;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }
}
