/*
 * Handles the recruiting-job popup actions. Each one first checks the network and only shows a
 * toast when offline. Assigning fetches colleague accounts and then opens the assign dialog, which
 * uses position/allot because the row's view type is 1. Taking a job offline asks for confirmation
 * first, and creating a similar job opens JobDetailActivity with IS_CREATE_SIMILAR set to true.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.content.Intent;

import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.job.JobDetailActivity;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.popupwindow.ReJobpopupWind;

class ReJobMenuCallback implements ReJobpopupWind.OnActionListener {
    final ReJobMenuClickListener clickListener;

    ReJobMenuCallback(ReJobMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFenboClicked() {
        if (NetworkUtils.isNetworkAvailable(clickListener.adapter.mContext)) {
            clickListener.adapter.fetchColleagueAccounts(clickListener.helper, clickListener.item.getId());
        } else {
            ToastUtils.show("网络不可用，请检查网络后重试");
        }
    }

    @Override
    public void onOffLineClicked() {
        if (NetworkUtils.isNetworkAvailable(clickListener.adapter.mContext)) {
            // The layout position is read at tap time and carried through the confirmation dialog
            // to takePositionDown.
            clickListener.adapter.confirmTakeDown(clickListener.helper.getLayoutPosition(), clickListener.item.getId());
        } else {
            ToastUtils.show("网络不可用，请检查网络后重试");
        }
    }

    @Override
    public void onCreateSimilarClicked() {
        if (NetworkUtils.isNetworkAvailable(clickListener.adapter.mContext)) {
            Intent intent = new Intent(clickListener.adapter.mContext, JobDetailActivity.class);
            intent.putExtra("ID", clickListener.item.getId());
            intent.putExtra("JOB_TYPE", clickListener.item.getCtype());
            intent.putExtra("IS_CREATE_SIMILAR", true);
            clickListener.adapter.mContext.startActivity(intent);
        } else {
            ToastUtils.show("网络不可用，请检查网络后重试");
        }
    }
}
