/*
 * Opens the action popup for a recruiting job row when its menu button is tapped. It keeps the
 * adapter, card, holder and job so the callback can act on that row.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.widget.popupwindow.ReJobpopupWind;

import razerdp.basepopup.BasePopupWindow;

class ReJobMenuClickListener implements View.OnClickListener {
    final JobListFragmentAdapter adapter;
    final CardView llAll;
    final BaseViewHolder helper;
    final JobBean item;

    ReJobMenuClickListener(JobListFragmentAdapter adapter, CardView llAll, BaseViewHolder helper, JobBean item) {
        this.adapter = adapter;
        this.llAll = llAll;
        this.helper = helper;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on every tap, sized from the card's measured height, full width,
        // fully transparent (color 0) and centered on the card.
        ReJobpopupWind pop = new ReJobpopupWind(adapter.mContext, llAll.getMeasuredHeight());
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundColor(0);
        pop.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.CENTER);
        pop.showPopupWindow(llAll);
        // The callback holds this listener and reads its fields only when an action is chosen.
        pop.setListener(new ReJobMenuCallback(this));
    }
}
