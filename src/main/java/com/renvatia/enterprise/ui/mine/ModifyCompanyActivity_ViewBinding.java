/*
 * Connects the views of ModifyCompanyActivity's layout to the activity's fields and routes the
 * clicks of sixteen of those views to the activity's single onViewClicked method. The constructor
 * looks up each view by id, checks its type and stores it on the target. For clickable views it
 * also keeps its own reference and installs a listener. unbind reverses both steps: it nulls every
 * field it set on the activity and detaches every listener it installed. It may be called only
 * once per binding.
 */
package com.renvatia.enterprise.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatia.enterprise.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModifyCompanyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private ModifyCompanyActivity target;

  /**
   * Each *View field below holds the same view as the activity's matching field. unbind still
   * needs these to remove the click listeners after it has nulled the activity's fields.
   */
  private View btnBackView;

  private View btnSubmitView;

  private View imgLogoView;

  private View ivSimpleNameView;

  private View llSuozaidiView;

  private View llCompanyScaleView;

  private View selectedAddressModifyView;

  private View llEditjieshaoView;

  private View btnTagsView;

  private View llCompanyDateView;

  private View llCompanyXingzhiView;

  private View llHangyeView;

  private View ivSimpleUrlView;

  private View ivSimpleZibenView;

  private View ivSimplePhoneView;

  private View btnEnterDescribeView;

  @UiThread
  public ModifyCompanyActivity_ViewBinding(ModifyCompanyActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCompanyActivity_ViewBinding(final ModifyCompanyActivity target, View source) {
    // Every required lookup below throws if its id is missing or its view has the wrong type. The
    // quoted description string names the field, and the method for clickable views, so the
    // exception says which binding failed. Any change to the layout's ids or view classes must be
    // matched here.
    this.target = target;

    View view;
    // Clickable views are looked up first and cast second, because the untyped View is needed both
    // for the listener and for the retained btnBackView field.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen clickable views call this one method with the clicked view, so onViewClicked
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that take no click handler are fetched and type-checked in one call and are not kept
    // in a field of this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLogo, "field 'imgLogo' and method 'onViewClicked'");
    target.imgLogo = Utils.castView(view, R.id.imgLogo, "field 'imgLogo'", CircleImageView.class);
    imgLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The declared type is what the layout's view must be assignable to. Several et-prefixed
    // fields are bound as TextView rather than EditText.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", TextView.class);
    target.etSimple_url = Utils.findRequiredViewAsType(source, R.id.etSimple_url, "field 'etSimple_url'", EditText.class);
    target.etSimpleName = Utils.findRequiredViewAsType(source, R.id.etSimpleName, "field 'etSimpleName'", EditText.class);
    // The layout id etSimple_phone and the field etSimplePhone are spelled differently, so
    // renaming either one needs this line updated.
    target.etSimplePhone = Utils.findRequiredViewAsType(source, R.id.etSimple_phone, "field 'etSimplePhone'", EditText.class);
    target.etCompanyXingzhi = Utils.findRequiredViewAsType(source, R.id.etCompanyXingzhi, "field 'etCompanyXingzhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_simpleName, "field 'ivSimpleName' and method 'onViewClicked'");
    target.ivSimpleName = Utils.castView(view, R.id.iv_simpleName, "field 'ivSimpleName'", ImageView.class);
    ivSimpleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSimpleDescribe = Utils.findRequiredViewAsType(source, R.id.etSimpleDescribe, "field 'etSimpleDescribe'", TextView.class);
    target.etSimpleZiben = Utils.findRequiredViewAsType(source, R.id.etSimpleZiben, "field 'etSimpleZiben'", EditText.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.etDescribe, "field 'etDescribe'", TextView.class);
    // The whole ConstraintLayout row is the click target, not a child view inside it.
    view = Utils.findRequiredView(source, R.id.ll_suozaidi, "field 'll_suozaidi' and method 'onViewClicked'");
    target.ll_suozaidi = Utils.castView(view, R.id.ll_suozaidi, "field 'll_suozaidi'", ConstraintLayout.class);
    llSuozaidiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_companyScale, "field 'll_companyScale' and method 'onViewClicked'");
    target.ll_companyScale = Utils.castView(view, R.id.ll_companyScale, "field 'll_companyScale'", ConstraintLayout.class);
    llCompanyScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_address_modify, "field 'selected_address_modify' and method 'onViewClicked'");
    target.selected_address_modify = Utils.castView(view, R.id.selected_address_modify, "field 'selected_address_modify'", ConstraintLayout.class);
    selectedAddressModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.ivArea = Utils.findRequiredViewAsType(source, R.id.iv_area, "field 'ivArea'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvHangye = Utils.findRequiredViewAsType(source, R.id.tvHangye, "field 'tvHangye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_editjieshao, "field 'll_editjieshao' and method 'onViewClicked'");
    target.ll_editjieshao = Utils.castView(view, R.id.ll_editjieshao, "field 'll_editjieshao'", LinearLayout.class);
    llEditjieshaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTags, "field 'btnTags' and method 'onViewClicked'");
    target.btnTags = Utils.castView(view, R.id.btnTags, "field 'btnTags'", ConstraintLayout.class);
    btnTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id ll_companyDate binds the camel-case field llCompanyDate.
    view = Utils.findRequiredView(source, R.id.ll_companyDate, "field 'llCompanyDate' and method 'onViewClicked'");
    target.llCompanyDate = Utils.castView(view, R.id.ll_companyDate, "field 'llCompanyDate'", ConstraintLayout.class);
    llCompanyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_companyXingzhi, "field 'llCompanyXingzhi' and method 'onViewClicked'");
    target.llCompanyXingzhi = Utils.castView(view, R.id.ll_companyXingzhi, "field 'llCompanyXingzhi'", ConstraintLayout.class);
    llCompanyXingzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hangye, "field 'll_hangye' and method 'onViewClicked'");
    target.ll_hangye = Utils.castView(view, R.id.ll_hangye, "field 'll_hangye'", ConstraintLayout.class);
    llHangyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for display: ivHangye gets no listener even though the ll_hangye row around it
    // does.
    target.ivHangye = Utils.findRequiredViewAsType(source, R.id.iv_hangye, "field 'ivHangye'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_simpleUrl, "field 'iv_simpleUrl' and method 'onViewClicked'");
    target.iv_simpleUrl = Utils.castView(view, R.id.iv_simpleUrl, "field 'iv_simpleUrl'", ImageView.class);
    ivSimpleUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_simpleZiben, "field 'iv_simpleZiben' and method 'onViewClicked'");
    target.iv_simpleZiben = Utils.castView(view, R.id.iv_simpleZiben, "field 'iv_simpleZiben'", ImageView.class);
    ivSimpleZibenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_simplePhone, "field 'iv_simplePhone' and method 'onViewClicked'");
    target.iv_simplePhone = Utils.castView(view, R.id.iv_simplePhone, "field 'iv_simplePhone'", ImageView.class);
    ivSimplePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompanyScale = Utils.findRequiredViewAsType(source, R.id.etCompanyScale, "field 'etCompanyScale'", TextView.class);
    target.etCompanyRiqi = Utils.findRequiredViewAsType(source, R.id.etCompanyRiqi, "field 'etCompanyRiqi'", TextView.class);
    target.ivCompanyScale = Utils.findRequiredViewAsType(source, R.id.iv_companyScale, "field 'ivCompanyScale'", ImageView.class);
    target.tagsCompany = Utils.findRequiredViewAsType(source, R.id.tagsCompany, "field 'tagsCompany'", TagFlowLayout.class);
    // The id btn_enter_describe maps to btnEnterDescribe, and the last clickable view is stored in
    // btnEnterDescribeView.
    view = Utils.findRequiredView(source, R.id.btn_enter_describe, "field 'btnEnterDescribe' and method 'onViewClicked'");
    target.btnEnterDescribe = Utils.castView(view, R.id.btn_enter_describe, "field 'btnEnterDescribe'", ConstraintLayout.class);
    btnEnterDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so it can still be used after this.target is cleared.
    // A second call finds null and throws IllegalStateException.
    ModifyCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so activity code that runs after
    // unbind and touches these views will throw NullPointerException.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnSubmit = null;
    target.imgLogo = null;
    target.etCompanyName = null;
    target.etSimple_url = null;
    target.etSimpleName = null;
    target.etSimplePhone = null;
    target.etCompanyXingzhi = null;
    target.ivSimpleName = null;
    target.etSimpleDescribe = null;
    target.etSimpleZiben = null;
    target.etDescribe = null;
    target.ll_suozaidi = null;
    target.ll_companyScale = null;
    target.selected_address_modify = null;
    target.tvArea = null;
    target.ivArea = null;
    target.tvAddress = null;
    target.tvHangye = null;
    target.ll_editjieshao = null;
    target.btnTags = null;
    target.llCompanyDate = null;
    target.llCompanyXingzhi = null;
    target.ll_hangye = null;
    target.ivHangye = null;
    target.iv_simpleUrl = null;
    target.iv_simpleZiben = null;
    target.iv_simplePhone = null;
    target.etCompanyScale = null;
    target.etCompanyRiqi = null;
    target.ivCompanyScale = null;
    target.tagsCompany = null;
    target.btnEnterDescribe = null;

    // Each anonymous listener captured the activity. Clearing the listeners stops the views from
    // keeping the activity reachable, and nulling the retained fields drops this class's own hold
    // on the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgLogoView.setOnClickListener(null);
    imgLogoView = null;
    ivSimpleNameView.setOnClickListener(null);
    ivSimpleNameView = null;
    llSuozaidiView.setOnClickListener(null);
    llSuozaidiView = null;
    llCompanyScaleView.setOnClickListener(null);
    llCompanyScaleView = null;
    selectedAddressModifyView.setOnClickListener(null);
    selectedAddressModifyView = null;
    llEditjieshaoView.setOnClickListener(null);
    llEditjieshaoView = null;
    btnTagsView.setOnClickListener(null);
    btnTagsView = null;
    llCompanyDateView.setOnClickListener(null);
    llCompanyDateView = null;
    llCompanyXingzhiView.setOnClickListener(null);
    llCompanyXingzhiView = null;
    llHangyeView.setOnClickListener(null);
    llHangyeView = null;
    ivSimpleUrlView.setOnClickListener(null);
    ivSimpleUrlView = null;
    ivSimpleZibenView.setOnClickListener(null);
    ivSimpleZibenView = null;
    ivSimplePhoneView.setOnClickListener(null);
    ivSimplePhoneView = null;
    btnEnterDescribeView.setOnClickListener(null);
    btnEnterDescribeView = null;
  }
}
