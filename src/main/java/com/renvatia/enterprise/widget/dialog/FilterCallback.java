/*
 * Reports a picked filter condition along with a code naming its source list.
 */
package com.renvatia.enterprise.widget.dialog;

/**
 * 筛选条件选中回调
 */
public interface FilterCallback {
    void onFilterSelected(Object condition, Object type);
}
