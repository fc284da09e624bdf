package com.renvatia.enterprise.bean;

/**
 * The server's common answer: status 1 means success. Parsed with fastjson, data arrives as the
 * JSON text of whatever the server put there (object, array or string).
 */
public class BaseResponse {
    private int status;
    private String msg;
    private int code;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
