/*
 * Declares one callback that receives a picked parent and child, both as plain objects.
 */
package com.renvatia.enterprise.widget.popupwindow;

/**
 *  弹出的Window的回调
 */
public interface PopupCallback {
    void onPicked(Object selectedParent, Object selectedChild);
}
