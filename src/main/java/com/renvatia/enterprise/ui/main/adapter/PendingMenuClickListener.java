/*
 * Opens the action popup for a pending candidate row when its menu button is tapped. It holds the
 * adapter, card, holder and candidate that the popup's callback acts on.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.widget.popupwindow.PendingPopupWind;

import razerdp.basepopup.BasePopupWindow;

class PendingMenuClickListener implements View.OnClickListener {

    final JobListFragmentAdapter adapter;
    final CardView llAll;
    final BaseViewHolder helper;
    final JobSeekerBean item;

    PendingMenuClickListener(JobListFragmentAdapter adapter, CardView llAll, BaseViewHolder helper, JobSeekerBean item) {
        this.adapter = adapter;
        this.llAll = llAll;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A fresh popup is built on each tap, sized from the card's measured height, full width,
        // fully transparent (color 0) and centered on the card.
        PendingPopupWind pop = new PendingPopupWind(adapter.mContext, llAll.getMeasuredHeight());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundColor(0);
        pop.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.CENTER);
        pop.showPopupWindow(llAll);
        // The callback reads this listener's fields when an action fires, so attaching it after
        // showing is enough.
        pop.setListener(new PendingMenuCallback(this));
    }
}
