/*
 * Connects MapViewActivity's annotated view fields and click handlers to the inflated layout, and
 * undoes that on unbind. ButterKnife.bind(activity) builds this class with the activity and its
 * decor view. The constructor looks up each required view by id and assigns it to the matching
 * field. For the six clickable views it also installs a listener that forwards to onViewClicked,
 * and it keeps those views so unbind can remove the listeners after nulling every field on the
 * target.
 */
package com.renvatia.enterprise.ui.mine;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.renvatia.enterprise.R;

public class MapViewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings were already cleared.
     */
    private MapViewActivity target;

    /**
     * These six views are kept only so unbind can detach their click listeners.
     */
    private View btnSearchView;
    private View btnBackView;
    private View btnBackAddressView;
    private View btnSubmitView;
    private View ivClearView;
    private View btnCheckAddressView;

    @UiThread
    public MapViewActivity_ViewBinding(MapViewActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapViewActivity_ViewBinding(final MapViewActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing from the layout or
        // the view has another type; the description string is used only in that message.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field \'mMapView\'", MapView.class);
        target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field \'etSearchInput\'", AutoCompleteTextView.class);
        // Lookup and type check are separate steps so that the same View both fills the field and
        // receives the click listener.
        View btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field \'btnSearch\' and method \'onViewClicked\'");
        target.btnSearch = Utils.castView(btnSearch, R.id.btn_search, "field \'btnSearch\'", TextView.class);
        btnSearchView = btnSearch;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // queued re-enable, so rapid taps reach onViewClicked once; onViewClicked then picks its
        // case by view id.
        btnSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvPoilist = Utils.findRequiredViewAsType(source, R.id.lv_poilist, "field \'lvPoilist\'", ListView.class);
        View btnBac = Utils.findRequiredView(source, R.id.btnBack, "field \'btnBack\' and method \'onViewClicked\'");
        target.btnBack = Utils.castView(btnBac, R.id.btnBack, "field \'btnBack\'", FrameLayout.class);
        btnBackView = btnBac;
        btnBac.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field \'tvTitle\'", TextView.class);
        target.inputItem = Utils.findRequiredViewAsType(source, R.id.inputItem, "field \'inputItem\'", ListView.class);
        target.ll_titleTop = Utils.findRequiredViewAsType(source, R.id.ll_titleTop, "field \'ll_titleTop\'", FrameLayout.class);
        target.ll_detial_freamlayout = Utils.findRequiredViewAsType(source, R.id.ll_detial_freamlayout, "field \'ll_detial_freamlayout\'", LinearLayout.class);
        target.ll_mapView = Utils.findRequiredViewAsType(source, R.id.ll_mapView, "field \'ll_mapView\'", LinearLayout.class);
        target.etInputjiehsao = Utils.findRequiredViewAsType(source, R.id.et_inputjiehsao, "field \'etInputjiehsao\'", EditText.class);
        target.inputNum = Utils.findRequiredViewAsType(source, R.id.inputNum, "field \'inputNum\'", TextView.class);
        // Field btnBackbottom is bound to id btnBack_address; the id, not the field name, decides
        // which onViewClicked case runs.
        View btnBackAddress = Utils.findRequiredView(source, R.id.btnBack_address, "field \'btnBackbottom\' and method \'onViewClicked\'");
        target.btnBackbottom = Utils.castView(btnBackAddress, R.id.btnBack_address, "field \'btnBackbottom\'", FrameLayout.class);
        btnBackAddressView = btnBackAddress;
        btnBackAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitlebottom = Utils.findRequiredViewAsType(source, R.id.tvTitle_address, "field \'tvTitlebottom\'", TextView.class);
        View btnSubmit = Utils.findRequiredView(source, R.id.btnSubmit_address, "field \'btnSubmit\' and method \'onViewClicked\'");
        target.btnSubmit = Utils.castView(btnSubmit, R.id.btnSubmit_address, "field \'btnSubmit\'", TextView.class);
        btnSubmitView = btnSubmit;
        btnSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.addressToselected = Utils.findRequiredViewAsType(source, R.id.address_toselected, "field \'addressToselected\'", TextView.class);
        View ivClear = Utils.findRequiredView(source, R.id.iv_clear, "field \'iv_clear\' and method \'onViewClicked\'");
        target.iv_clear = Utils.castView(ivClear, R.id.iv_clear, "field \'iv_clear\'", ImageView.class);
        ivClearView = ivClear;
        ivClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View btnCheckAddress = Utils.findRequiredView(source, R.id.btnCheckaddress, "field \'btnCheckaddress\' and method \'onViewClicked\'");
        target.btnCheckaddress = Utils.castView(btnCheckAddress, R.id.btnCheckaddress, "field \'btnCheckaddress\'", LinearLayout.class);
        btnCheckAddressView = btnCheckAddress;
        btnCheckAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, because target is nulled before any other work.
        MapViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code that reads the activity's view fields sees null.
        target.mMapView = null;
        target.etSearchInput = null;
        target.btnSearch = null;
        target.lvPoilist = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.inputItem = null;
        target.ll_titleTop = null;
        target.ll_detial_freamlayout = null;
        target.ll_mapView = null;
        target.etInputjiehsao = null;
        target.inputNum = null;
        target.btnBackbottom = null;
        target.tvTitlebottom = null;
        target.btnSubmit = null;
        target.addressToselected = null;
        target.iv_clear = null;
        target.btnCheckaddress = null;

        // Listeners are removed through the saved views because the target's fields are already
        // null at this point.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnBackAddressView.setOnClickListener(null);
        btnBackAddressView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        btnCheckAddressView.setOnClickListener(null);
        btnCheckAddressView = null;
    }
}
