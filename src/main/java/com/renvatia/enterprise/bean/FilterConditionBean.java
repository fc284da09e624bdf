/*
 * Models a tree of filter options: each node carries an index, a title, a checked flag and an
 * optional list of child nodes of the same type, plus the ints fatherIndex and grandFatherIndex.
 * The constructors set only index and title, or only title and children, so the other fields keep
 * their defaults (0, null, false) until setters run.
 */
package com.renvatia.enterprise.bean;

import java.util.List;

public class FilterConditionBean {
    private int index;
    private String title;
    private List<FilterConditionBean> children;
    /**
     * Starts unchecked; setChecked affects only this node, never its children.
     */
    private boolean isChecked=false;
    private int fatherIndex;
    private int grandFatherIndex;

    /**
     * Keeps the given list by reference, so later edits to it show through getChildren.
     */
    public FilterConditionBean(String title, List<FilterConditionBean> children) {
        setTitle(title);
        setChildren(children);
    }

    public FilterConditionBean() {
    }

    public FilterConditionBean(int index, String title) {
        setIndex(index);
        setTitle(title);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FilterConditionBean> getChildren() {
        return children;
    }

    public void setChildren(List<FilterConditionBean> children) {
        this.children = children;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getFatherIndex() {
        return fatherIndex;
    }

    public void setFatherIndex(int fatherIndex) {
        this.fatherIndex = fatherIndex;
    }

    public int getGrandFatherIndex() {
        return grandFatherIndex;
    }

    public void setGrandFatherIndex(int grandFatherIndex) {
        this.grandFatherIndex = grandFatherIndex;
    }

    @Override
    public String toString() {
        // Printing children calls toString on each child, so the whole subtree prints recursively;
        // a null children list prints as null.
        return "FilterConditionBean{" +
                "index=" + index +
                ", title='" + title + '\'' +
                ", children=" + children +
                ", isChecked=" + isChecked +
                ", fatherIndex=" + fatherIndex +
                ", grandFatherIndex=" + grandFatherIndex +
                '}';
    }
}
