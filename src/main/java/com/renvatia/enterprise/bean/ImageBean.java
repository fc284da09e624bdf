package com.renvatia.enterprise.bean;

/**
 * An uploaded image: the path the server stores it under, and its id (0 for none).
 */
public class ImageBean {
    private String path;
    private int id;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
