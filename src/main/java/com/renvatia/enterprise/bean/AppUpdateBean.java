/*
 * Holds update details (a description, a download path, a version name and a forced-update flag),
 * each in a private field whose getter and setter store and return it unchanged.
 */
package com.renvatia.enterprise.bean;

public class AppUpdateBean {
    /**
     * 描述
     */
    private String describe;

    /**
     * 下载路径
     */
    private String down_url;

    /**
     * 版本
     */
    private String version_name;

    /**
     * 是否强制更新
     */
    private boolean forcedUpdate;

    /**
     * 获取描述
     */
    public String getDescribe() {
        return describe;
    }

    /**
     * 设置描述
     */
    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns the path exactly as set, or null if it was never set; nothing here checks its form.
     */
    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    /**
     * 获取apk的版本
     */
    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * The field is a primitive boolean, so a bean that was never given a value reports false.
     */
    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }
}
