/*
 * Binds twenty-five views of PerfectInformationActivity to its fields and sends clicks on thirteen
 * of them to the activity's single onViewClicked. The constructor goes through the ids in a fixed
 * sequence. Clickable ones are found raw, cast to their declared type, saved in a private field
 * and given a debounced listener; the others are found and cast in one call. All lookups are
 * required, so the first missing or mistyped id throws and leaves the later fields unassigned.
 * unbind nulls every target field, then detaches the thirteen listeners through the saved views,
 * and it may run only once.
 */
package com.renvatia.enterprise.ui.account.inquiry;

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

public class PerfectInformationActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind throws on that null.
   */
  private PerfectInformationActivity target;

  /**
   * One saved raw view per clickable id. Each must be assigned in the constructor, or unbind will
   * fail when it calls setOnClickListener on it.
   */
  private View btnBackView;

  private View btnCompleateView;

  private View tvComBiaoqianView;

  private View llSelectCityView;

  private View headImgView;

  private View btnIndustryView;

  private View llGuimoView;

  private View tvShowTimeView;

  private View tvEditindroduceView;

  private View llXingzhiView;

  private View btnEnterDescribeView;

  private View btnSelectedAddressView;

  private View btnPrevView;

  @UiThread
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    // Looks up ids in the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInformationActivity_ViewBinding(final PerfectInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The back control here has a listener, so onViewClicked has to handle the btnBack id as well.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", FrameLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The field btnCmpleate, the saved view btnCompleateView and the id btn_compleate are spelled
    // differently. Renaming one means keeping the binding and the layout in step by hand.
    view = Utils.findRequiredView(source, R.id.btn_compleate, "field 'btnCmpleate' and method 'onViewClicked'");
    target.btnCmpleate = Utils.castView(view, R.id.btn_compleate, "field 'btnCmpleate'", TextView.class);
    btnCompleateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comBiaoqian, "field 'tvComBiaoqian' and method 'onViewClicked'");
    target.tvComBiaoqian = Utils.castView(view, R.id.tv_comBiaoqian, "field 'tvComBiaoqian'", TextView.class);
    tvComBiaoqianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tagsJob is a TagFlowLayout from an external flow-layout library. It is bound without a
    // listener, so any tag clicks must be set up elsewhere.
    target.tagsJob = Utils.findRequiredViewAsType(source, R.id.tagsJob, "field 'tagsJob'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_city, "field 'llSelectCity' and method 'onViewClicked'");
    // Several clickable rows are ConstraintLayouts, so the click target is the whole row rather
    // than the text inside it.
    target.llSelectCity = Utils.castView(view, R.id.ll_select_city, "field 'llSelectCity'", ConstraintLayout.class);
    llSelectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mainLayout and tvSetCity are plain lookups with no listener; they take no part in unbind's
    // listener cleanup.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.tvSetCity = Utils.findRequiredViewAsType(source, R.id.tv_setCity, "field 'tvSetCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.headImg, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.headImg, "field 'headImg'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_industry, "field 'btnIndustry' and method 'onViewClicked'");
    // btnIndustry is declared as a ConstraintLayout; the type check in castView fails if the
    // layout uses another container type for this id.
    target.btnIndustry = Utils.castView(view, R.id.btn_industry, "field 'btnIndustry'", ConstraintLayout.class);
    btnIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuimo = Utils.findRequiredViewAsType(source, R.id.tv_guimo, "field 'tvGuimo'", TextView.class);
    target.tvShowAddress = Utils.findRequiredViewAsType(source, R.id.tv_show_address, "field 'tvShowAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guimo, "field 'llGuimo' and method 'onViewClicked'");
    target.llGuimo = Utils.castView(view, R.id.ll_guimo, "field 'llGuimo'", ConstraintLayout.class);
    llGuimoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company name, URL and registered-capital inputs are EditTexts bound without listeners;
    // the activity reads their text directly.
    target.etComName = Utils.findRequiredViewAsType(source, R.id.et_comName, "field 'etComName'", EditText.class);
    target.etComUrl = Utils.findRequiredViewAsType(source, R.id.et_comUrl, "field 'etComUrl'", EditText.class);
    target.etRegrmb = Utils.findRequiredViewAsType(source, R.id.et_regrmb, "field 'etRegrmb'", EditText.class);
    // etSimpleIndroduce is cast to TextView, so the activity's field must be of type TextView or a
    // supertype of it. Because EditText extends TextView, an EditText in the layout would still
    // pass this cast.
    target.etSimpleIndroduce = Utils.findRequiredViewAsType(source, R.id.et_simple_indroduce, "field 'etSimpleIndroduce'", TextView.class);
    target.tvHangye = Utils.findRequiredViewAsType(source, R.id.tv_hangye, "field 'tvHangye'", TextView.class);
    target.tv_xingzhi = Utils.findRequiredViewAsType(source, R.id.tv_xingzhi, "field 'tv_xingzhi'", TextView.class);
    // tvShowTime is a clickable TextView, so a tap on the displayed time goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_show_time, "field 'tvShowTime' and method 'onViewClicked'");
    target.tvShowTime = Utils.castView(view, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    tvShowTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Editindroduce, "field 'tvEditindroduce' and method 'onViewClicked'");
    target.tvEditindroduce = Utils.castView(view, R.id.tv_Editindroduce, "field 'tvEditindroduce'", TextView.class);
    tvEditindroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xingzhi, "field 'llXingzhi' and method 'onViewClicked'");
    target.llXingzhi = Utils.castView(view, R.id.ll_xingzhi, "field 'llXingzhi'", ConstraintLayout.class);
    llXingzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_describe, "field 'btnEnterDescribe' and method 'onViewClicked'");
    target.btnEnterDescribe = Utils.castView(view, R.id.btn_enter_describe, "field 'btnEnterDescribe'", ConstraintLayout.class);
    btnEnterDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field btnSelectedAddress is bound from the id ll_selected_address. Only the id has to
    // match the layout; the field name is free.
    view = Utils.findRequiredView(source, R.id.ll_selected_address, "field 'btnSelectedAddress' and method 'onViewClicked'");
    target.btnSelectedAddress = Utils.castView(view, R.id.ll_selected_address, "field 'btnSelectedAddress'", ConstraintLayout.class);
    btnSelectedAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnPrev is the last clickable view. If its lookup throws, every earlier field stays assigned
    // while btnPrevView remains null.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onViewClicked'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", TextView.class);
    btnPrevView = view;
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
    // Keeps a local copy, because target is nulled before its fields are cleared.
    PerfectInformationActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-five bound fields so the activity holds none of its views after unbind.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnCmpleate = null;
    target.tvComBiaoqian = null;
    target.tagsJob = null;
    target.llSelectCity = null;
    target.mainLayout = null;
    target.tvSetCity = null;
    target.headImg = null;
    target.btnIndustry = null;
    target.tvGuimo = null;
    target.tvShowAddress = null;
    target.llGuimo = null;
    target.etComName = null;
    target.etComUrl = null;
    target.etRegrmb = null;
    target.etSimpleIndroduce = null;
    target.tvHangye = null;
    target.tv_xingzhi = null;
    target.tvShowTime = null;
    target.tvEditindroduce = null;
    target.llXingzhi = null;
    target.btnEnterDescribe = null;
    target.btnSelectedAddress = null;
    target.btnPrev = null;

    // Each of the thirteen listeners is removed through its saved raw view, since the target's
    // fields are already null. Clearing the saved fields as well drops this object's own
    // references to the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCompleateView.setOnClickListener(null);
    btnCompleateView = null;
    tvComBiaoqianView.setOnClickListener(null);
    tvComBiaoqianView = null;
    llSelectCityView.setOnClickListener(null);
    llSelectCityView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    btnIndustryView.setOnClickListener(null);
    btnIndustryView = null;
    llGuimoView.setOnClickListener(null);
    llGuimoView = null;
    tvShowTimeView.setOnClickListener(null);
    tvShowTimeView = null;
    tvEditindroduceView.setOnClickListener(null);
    tvEditindroduceView = null;
    llXingzhiView.setOnClickListener(null);
    llXingzhiView = null;
    btnEnterDescribeView.setOnClickListener(null);
    btnEnterDescribeView = null;
    btnSelectedAddressView.setOnClickListener(null);
    btnSelectedAddressView = null;
    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
  }
}
