/*
 * Maps the two actions of the filtered-row popup to adapter calls. It reads the adapter, the view
 * holder and the candidate from the click listener that opened the menu.
 */
package com.renvatia.enterprise.ui.main.adapter;

import com.renvatia.enterprise.widget.popupwindow.FilteredPopupWind;

class FilteredMenuCallback implements FilteredPopupWind.OnFilterActionListener {
    final FilteredMenuClickListener clickListener;

    FilteredMenuCallback(FilteredMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSendClick() {
        clickListener.adapter.showEmailDialog(clickListener.item.getRid());
    }

    @Override
    public void onPendingClick() {
        // The layout position is read when the action is tapped, not when the row was bound.
        clickListener.adapter.moveToWaiting(clickListener.helper.getLayoutPosition(), clickListener.item.getId());
    }
}
