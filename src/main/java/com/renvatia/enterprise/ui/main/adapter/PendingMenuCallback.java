/*
 * Maps the pending-row popup actions to adapter calls. Assigning fetches the colleague accounts
 * before its dialog opens, sending opens the email dialog with the delivery's rid, and the third
 * action calls deliverUndetermined for this holder.
 */
package com.renvatia.enterprise.ui.main.adapter;

import com.renvatia.enterprise.widget.popupwindow.PendingPopupWind;

class PendingMenuCallback implements PendingPopupWind.OnPendingActionListener {
    final PendingMenuClickListener clickListener;

    PendingMenuCallback(PendingMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFenboClick() {
        clickListener.adapter.fetchColleagueAccounts(clickListener.helper, clickListener.item.getId());
    }

    @Override
    public void onSendClick() {
        clickListener.adapter.showEmailDialog(clickListener.item.getRid());
    }

    @Override
    public void onDaidingClick() {
        clickListener.adapter.deliverUndetermined(clickListener.helper, clickListener.item.getId());
    }
}
