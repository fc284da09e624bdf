/*
 * Runs the screen where a company fills in or corrects its profile before entering the main
 * screen. onCreate starts requests that cache configuration lists in preferences, then fetches the
 * company record, caches it under MY_INFO and copies it into the form. Each field is edited
 * through a child activity, whose result comes back to onActivityResult by request code, or
 * through a dialog. Display labels live in the views, and the ids sent to the server are kept as
 * view tags or in fields. The complete button checks the fields, fills the shared extraParams map
 * and posts it, and on success the company token becomes the main token and MainActivity opens.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mylhyl.acp.MiuiOs;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CompanyInfoBean;
import com.renvatia.enterprise.bean.ConfigDataBean;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.ImageBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.ui.mine.MapViewActivity;
import com.renvatia.enterprise.ui.mine.SelectedIndustyActivity;
import com.renvatia.enterprise.ui.mine.SelectedSingleActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.dialog.LoadingDialog;
import com.renvatia.enterprise.widget.dialog.PermissionLocationDialog;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;
import com.renvatia.enterprise.widget.popupwindow.DoubleFilterPopup;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements FilterCallback so that the scale FilterDialog opened in onViewClicked can report its
 * choice back through onFilterSelected.
 */
public class PerfectInformationActivity extends BaseActivity implements FilterCallback {
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.et_comName)
    EditText etComName;
    @BindView(R.id.tv_setCity)
    TextView tvSetCity;
    @BindView(R.id.ll_select_city)
    ConstraintLayout llSelectCity;
    @BindView(R.id.tv_show_address)
    TextView tvShowAddress;
    @BindView(R.id.ll_selected_address)
    ConstraintLayout btnSelectedAddress;
    @BindView(R.id.tv_Editindroduce)
    TextView tvEditindroduce;
    @BindView(R.id.tv_guimo)
    TextView tvGuimo;
    @BindView(R.id.ll_guimo)
    ConstraintLayout llGuimo;
    @BindView(R.id.et_simple_indroduce)
    TextView etSimpleIndroduce;
    @BindView(R.id.btn_enter_describe)
    ConstraintLayout btnEnterDescribe;
    @BindView(R.id.tv_hangye)
    TextView tvHangye;
    @BindView(R.id.btn_industry)
    ConstraintLayout btnIndustry;
    @BindView(R.id.tv_xingzhi)
    TextView tv_xingzhi;
    @BindView(R.id.ll_xingzhi)
    ConstraintLayout llXingzhi;
    @BindView(R.id.et_regrmb)
    EditText etRegrmb;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    @BindView(R.id.btn_prev)
    TextView btnPrev;
    @BindView(R.id.btn_compleate)
    TextView btnCmpleate;
    @BindView(R.id.tagsJob)
    TagFlowLayout tagsJob;
    @BindView(R.id.tv_comBiaoqian)
    TextView tvComBiaoqian;
    @BindView(R.id.et_comUrl)
    EditText etComUrl;

    /**
     * Parsed company record, null until loadCachedCompanyInfo first fills the form. Later edits to
     * tags are written back into it, and submit reads its tag, province and stored coordinates.
     */
    private CompanyInfoBean companyInfo;
    /**
     * The company's industry string split on commas. Index 0 is sent as industry and index 1 as
     * industry_sub when the user has not picked a new industry.
     */
    private String[] industryParts;
    /**
     * Preselected position handed to the scale dialog and to the property picker. -1 means nothing
     * is preselected.
     */
    private int selectedIndex = -1;
    /**
     * First-level id from the industry picker. -1 means no new pick, so submit falls back to
     * industryParts.
     */
    private int selectedIndustryId = -1;
    /**
     * First-level id from the city picker, sent as prov. -1 means submit uses the province stored
     * on companyInfo.
     */
    private int selectedCityId = -1;

    /**
     * Coordinates returned by the map screen. 0 and 0 means no pick yet, which makes the map
     * launch and submit use the company's stored coordinates instead.
     */
    double pickedLat = 0, pickedLng = 0;


    private TagAdapter tagAdapter;
    private static final int REQUEST_CODE_PERMISSION = 100;

    private String pendingText;

    private int unusedIndex;


    /**
     * Request code for the settings screen
     */
    private static final int REQUEST_CODE_SETTINGS = 57;

    /**
     * Rebuilt on every showDatePicker call, so each opening starts from the current date.
     */
    private TimePickerView timePicker;

    @Override
    public void onFilterSelected(Object value, Object tag) {
        // Reset so that the next opening of a dialog takes its preselection from the view tag
        // rather than from this choice.
        selectedIndex = -1;
        FilterConditionBean bean = (FilterConditionBean) value;
        int position = (int) tag;
        // 6 is the code this activity passes when it constructs the scale FilterDialog. The label
        // is shown, and the index kept as the tag becomes the scale parameter on submit.
        if (position == 6) {
            tvGuimo.setText(bean.getTitle());
            tvGuimo.setTag(bean.getIndex());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before any request callback writes into the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        ButterKnife.bind(this);
        // The company HTTP client is set up before the requests that follow. submitCompanyInfo
        // later switches back to the default client with initHttpClient.
        App.getInstance().initHttpClientCom();
        // These three configuration requests only cache data in preferences and do not touch the
        // form, so their order among themselves does not matter.
        loadCompanyConfig();
        loadIndustryConfig();
        loadRegionConfig();
        initTitle();
        // Started last. Its response is what fills the form, by way of loadCachedCompanyInfo.
        loadCompanyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载公司数据
     */
    private void loadCompanyInfo() {
        // Posts company/info. On status 1 with non-empty data, the raw JSON is stored under
        // MY_INFO. The form is filled only while companyInfo is still null, so later responses
        // just refresh the cache. No error callback is set, so a failed request leaves the form
        // unchanged.
        new HttpRequest("company/info").tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        BaseResponse resp = JSON.parseObject(json, BaseResponse.class);
                        if (resp.getStatus() == 1) {
                            if (!TextUtils.isEmpty(resp.getData())) {
                                PreferenceHelper.putString(App.getInstance(), "MY_INFO", resp.getData());
                                if (companyInfo == null) {
                                    loadCachedCompanyInfo();
                                }
                            }
                        }

                    }
                }).post();
    }

    /**
     * Asks for camera and storage together. Only when both are granted does it start the camera
     * picker with request code 123, whose file path onActivityResult passes to uploadImage.
     */
    private void takePhotoWithPermission() {
        // 申请权限分组
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the group was granted, so a toast is
                        // shown for each permission that is still missing.
                        if (all) {
                            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            option.crop = true;
                            option.multiSelect = false;
                            // Cropping is forced to a square output of 720 by 720 pixels for the
                            // logo.
                            option.cropOutputImageWidth = 720;
                            option.cropOutputImageHeight = 720;
                            PickImageHelper.takePhoto(PerfectInformationActivity.this, 123, option);
                        } else {
                            if (ContextCompat.checkSelfPermission(PerfectInformationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                            if (ContextCompat.checkSelfPermission(PerfectInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少存储权限");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the system will no longer show the prompt. A non-cancelable
                        // tip dialog is shown instead, worded for the camera if that is missing
                        // and otherwise for storage, and its agree button leads to
                        // openAppSettings.
                        if (never) {
                            PermissionTipDialog tipDialog;
                            if (ContextCompat.checkSelfPermission(PerfectInformationActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                tipDialog = new PermissionTipDialog(PerfectInformationActivity.this, "打开相机需要获取您的相机访问权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "相机权限未开启");
                            } else {
                                tipDialog = new PermissionTipDialog(PerfectInformationActivity.this, "使用相机拍照需要获取您手机的存储权限。用于拍照后剪裁照片并保存到本地，如果您拒绝授权将不会影响其他功能的正常使用。您可以通过点击“设置”-“权限”-打开所需权限来开启", "存储权限未开启");
                            }
                            WindowManager.LayoutParams layoutParams = tipDialog.getWindow().getAttributes();
                            // Width is 88 percent of the display width, truncated. A
                            // 1080-pixel-wide display gives 1080 * 0.88 = 950.4, so the width is
                            // 950.
                            layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            tipDialog.getWindow().setAttributes(layoutParams);
                            tipDialog.show();
                            tipDialog.setCancelable(false);
                            final PermissionTipDialog dialog = tipDialog;
                            tipDialog.setListener(new PermissionTipDialog.PermissionTipListener() {

                                @Override
                                public void oCancelClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onAgreeClick() {
                                    dialog.dismiss();
                                    openAppSettings();
                                }
                            });
                        } else {
                            // On an ordinary denial, a toast is shown for each permission that is
                            // still missing, and the request can be made again on the next tap.
                            if (ContextCompat.checkSelfPermission(PerfectInformationActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                            if (ContextCompat.checkSelfPermission(PerfectInformationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少存储权限");
                            }
                        }
                    }
                });
    }

    /**
     * Gallery version of takePhotoWithPermission. Only storage is requested, with the same crop
     * options and the same request code 123, so both sources end in the same onActivityResult
     * branch.
     */
    private void pickPhotoWithPermission() {
        // 申请权限分组
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            option.crop = true;
                            option.multiSelect = false;
                            option.cropOutputImageWidth = 720;
                            option.cropOutputImageHeight = 720;
                            PickImageHelper.pickPhoto(PerfectInformationActivity.this, 123, option);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial shows the storage tip dialog, which can lead to
                        // settings. Any other denial only shows a toast.
                        if (never) {
                            PermissionTipDialog dialog = new PermissionTipDialog(PerfectInformationActivity.this, "打开相册需要获取您的存储权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "存储权限未开启");
                            android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            dialog.getWindow().setAttributes(layoutParams);
                            dialog.show();
                            dialog.setCancelable(false);
                            dialog.setListener(new PermissionTipDialog.PermissionTipListener() {

                                @Override
                                public void oCancelClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onAgreeClick() {
                                    dialog.dismiss();
                                    openAppSettings();
                                }
                            });
                        } else {
                            ToastUtils.show("获取存储权限失败");
                        }
                    }
                });
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by hyphens. This is the
     * text shown in tvShowTime and sent as build_date.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Sends the extraParams map as filled by the complete-button branch of onViewClicked, so it
     * must only be called right after that map is built.
     */
    private void submitCompanyInfo() {
        showLoading("正在提交信息...");
        new HttpRequest("account/modifyinfo").params(extraParams).tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissLoading();
                        BaseResponse resp = JSON.parseObject(json, BaseResponse.class);
                        // On success, the value saved under TOKEN_COM is copied into TOKEN and the
                        // default client is rebuilt. Only then does MainActivity start, so that
                        // its requests use the new token. This screen is then finished.
                        if (resp.getStatus() == 1) {
                            PreferenceHelper.putString(App.getInstance(), "TOKEN",
                                    PreferenceHelper.getTrimmedString(PerfectInformationActivity.this, "TOKEN_COM"));
                            App.getInstance().initHttpClient();
                            Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(resp.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        ToastUtils.show("服务器异常，请稍后重试");
                    }
                })
                .post();
    }

    /**
     * Bottom sheet offering camera, gallery or cancel. Each button closes the sheet after starting
     * its own permission flow.
     */
    private void showImageSourceDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.bottom_dialog_seltect_img)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_take_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePhotoWithPermission();
                                dialog.dismiss();

                            }
                        });
                        holder.setOnClickListener(R.id.tv_btn_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickPhotoWithPermission();
                                dialog.dismiss();

                            }
                        });
                        holder.setOnClickListener(R.id.btn_bottom_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)//透明度
                .setGravity(Gravity.BOTTOM)
                .show(getSupportFragmentManager());
    }

    /**
     * 获取行业配置
     */
    private void loadIndustryConfig() {
        // The parameter map is new and empty, so clearing it has no effect. Runs a GET on
        // conf/industrycom and keeps the raw data under COMINDUSTY_DATA.
        Map<String, String> params = new HashMap<>();
        params.clear();
        new HttpRequest("conf/industrycom").params(params).tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        BaseResponse resp = JSON.parseObject(json, BaseResponse.class);
                        if (resp.getStatus() == 1) {
                            if (!TextUtils.isEmpty(resp.getData())) {
                                PreferenceHelper.putString(App.getInstance(), "COMINDUSTY_DATA", resp.getData());
                            }
                        }
                    }
                }).get();
    }

    /**
     * Reuses the shared extraParams map, so it is cleared first, and the complete button clears it
     * again before building the submit parameters.
     */
    private void loadRegionConfig() {
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("conf/region").params(extraParams).tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        BaseResponse resp = JSON.parseObject(json, BaseResponse.class);
                        if (resp.getStatus() == 1) {
                            if (!TextUtils.isEmpty(resp.getData())) {
                                // A whole-country entry with index 0 is put at the front, holding
                                // one child with the same title. A response [A, B] is stored as
                                // [whole-country, A, B] under CONFIG_DATA_AREA.
                                JSONArray jsonArray = JSON.parseArray(resp.getData());
                                JSONArray jsonArray1 = new JSONArray();
                                JSONObject object = new JSONObject();
                                JSONObject object1 = new JSONObject();
                                object.put("index", "0");
                                object.put("title", "全国");
                                jsonArray1.add(0, object);
                                object1.put("children", jsonArray1);
                                object1.put("index", 0);
                                object1.put("title", "全国");
                                jsonArray.add(0, object1);
                                PreferenceHelper.putString(App.getInstance(), "CONFIG_DATA_AREA", jsonArray.toJSONString());
                            }
                        }
                    }
                }).post();
    }

    /**
     * Rebuilds the chips from companyInfo's comma-separated tag string, for example "a,b,c" gives
     * three chips. An empty string hides the layout. It is called after the tag editor returns.
     */
    private void showTags() {
        if (!TextUtils.isEmpty(companyInfo.getTag())) {
            String[] stringArray = companyInfo.getTag().split(",");
            tagAdapter = new TagAdapter<String>(stringArray) {
                @Override
                public View getView(FlowLayout flowLayout, int i, final String s) {
                    // Each chip is inflated with tagsJob as parent but not attached (false), so
                    // the flow layout adds it itself.
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, tagsJob, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagsJob.setAdapter(tagAdapter);
            tagsJob.setVisibility(View.VISIBLE);
        } else {
            tagsJob.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the user choose a founding date between the first of January 1900 and today. The choice
     * is shown in tvShowTime as yyyy-MM-dd.
     */
    private void showDatePicker() {
        Date now = new Date(System.currentTimeMillis());//获取当前时间
        // Today's parts are read by formatting with a trailing space and parsing the result.
        // parseDouble ignores surrounding whitespace, so "MM " yields 1 to 12.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(now));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(now));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(now));
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months run from 0 to 11, so the month is reduced by one. A formatted month of 3
        // becomes 2, which is March in Calendar terms.
        endDate.set(year, month - 1, day);
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvShowTime.setText(formatDate(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText("选择日期")
                .setDividerColor(0xFFFF0000)
                .setTextColorCenter(getResources().getColor(R.color.color_61a8ff))
                .setTextColorOut(getResources().getColor(R.color.color_757575))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDividerColor(getResources().getColor(R.color.color_cccccc))
                .setDecorView(null)
                .build();
        timePicker.show();
    }

    private void initTitle() {
        tvTitle.setText("完善企业信息");
    }

    /**
     * Fills every form field from the cached MY_INFO JSON. Display labels go into the text, and
     * the ids the server expects go into the tags: city, scale and property. Any exception is
     * printed, and the fields after the failing step keep their old values.
     */
    private void loadCachedCompanyInfo() {

        String data = PreferenceHelper.getTrimmedString(App.getInstance(), "MY_INFO");
        try {
            if (!TextUtils.isEmpty(data)) {
                companyInfo = JSON.parseObject(data, CompanyInfoBean.class);

                Glide.with(this).asBitmap().apply(imageOptionsPrimary).
                        load(companyInfo.getLogo()).into(headImg);
                // Industry arrives as "first,second". For "3,17" the parts are ["3", "17"]: 17
                // becomes the tag on tvHangye, and submit sends 3 and 17 when no new industry is
                // picked.
                if (!TextUtils.isEmpty(companyInfo.getIndustry()))
                    industryParts = companyInfo.getIndustry().split(",");
                etComName.setText(companyInfo.getName_simple());
                tvSetCity.setText(companyInfo.getCity_label());
                tvSetCity.setTag(companyInfo.getCity());
                tvShowAddress.setText(companyInfo.getAddress());
                tvHangye.setText(companyInfo.getIndustry_label());
                // The tag is set only when there are at least two parts, so a one-part industry
                // leaves the tag null.
                if (industryParts != null && industryParts.length > 1) tvHangye.setTag(industryParts[1] + "");
                tvGuimo.setText(companyInfo.getScale_label());
                tvGuimo.setTag(companyInfo.getScale());
                tvEditindroduce.setText(companyInfo.getDescribe());
                etSimpleIndroduce.setText(companyInfo.getBrief());
                tv_xingzhi.setText(companyInfo.getProperty_label());
                tv_xingzhi.setTag(companyInfo.getProperty());
                etComUrl.setText(companyInfo.getUrl());
                tvShowTime.setText(companyInfo.getBuild_date());
                etRegrmb.setText(companyInfo.getInit_capital());

                // Both coordinates arrive as strings. Missing ones leave the coordinates at 0; a
                // non-numeric value throws here, and the catch below ends the fill.
                if (!TextUtils.isEmpty(companyInfo.getGeo_lat()) && !TextUtils.isEmpty(companyInfo.getGeo_lng())) {
                    geoLat = Double.parseDouble(companyInfo.getGeo_lat());
                    geoLng = Double.parseDouble(companyInfo.getGeo_lng());
                }
                if (!TextUtils.isEmpty(companyInfo.getTag())) {
                    String[] stringArray = companyInfo.getTag().split(",");
                    tagAdapter = new TagAdapter<String>(stringArray) {
                        @Override
                        public View getView(FlowLayout flowLayout, int i, final String s) {
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, tagsJob, false);
                            tv.setText(s);
                            return tv;
                        }
                    };
                    tagsJob.setAdapter(tagAdapter);
                    tagsJob.setVisibility(View.VISIBLE);
                } else {
                    tagsJob.setVisibility(View.GONE);
                }
            }
            // Requests the record again. companyInfo is no longer null by now, so that response
            // only updates the MY_INFO cache and does not call back into this method.
            loadCompanyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both coarse and fine location are requested together for the map screen.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Runs after the user accepts the location explanation dialog. Once both permissions are
     * granted, MapViewActivity opens with request code 300, the current address text and a
     * starting coordinate.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission(LOCATION_PERMISSIONS)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(PerfectInformationActivity.this, MapViewActivity.class);
                            intent.putExtra("address_describe", tvShowAddress.getText().toString());
                            // With no map pick yet, the company's stored coordinates are passed.
                            if (pickedLat == 0 && pickedLng == 0) {
                                intent.putExtra("ADDRESS_LAT", String.valueOf(geoLat));
                                intent.putExtra("ADDRESS_LON", String.valueOf(geoLng));
                            } else {
                                if (!TextUtils.isEmpty(String.valueOf(companyInfo.getGeo_lat())) && !TextUtils.isEmpty(String.valueOf(companyInfo.getGeo_lng()))) {
                                    intent.putExtra("ADDRESS_LAT", String.valueOf(pickedLat));
                                    intent.putExtra("ADDRESS_LON", String.valueOf(pickedLng));
                                } else {
                                    intent.putExtra("ADDRESS_LAT", String.valueOf(companyInfo.getGeo_lat()));
                                    intent.putExtra("ADDRESS_LON", String.valueOf(companyInfo.getGeo_lng()));
                                }
                            }

                            startActivityForResult(intent, 300);
                            return;
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial shows the location tip dialog, which can lead to
                        // settings. Any other denial shows a toast, and the map stays closed.
                        if (never) {
                            PermissionTipDialog dialog = new PermissionTipDialog(PerfectInformationActivity.this,
                                    "打开地图需要获取您的定位权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "定位权限未开启");
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            dialog.getWindow().setAttributes(layoutParams);
                            dialog.show();
                            dialog.setCancelable(false);
                            dialog.setListener(new PermissionTipDialog.PermissionTipListener() {

                                @Override
                                public void oCancelClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onAgreeClick() {
                                    dialog.dismiss();
                                    openAppSettings();
                                }
                            });
                        } else {
                            ToastUtils.show("获取位置权限失败");
                        }
                    }
                });
    }

    @OnClick({R.id.btnBack, R.id.headImg, R.id.ll_select_city, R.id.ll_selected_address, R.id.ll_guimo, R.id.btn_enter_describe, R.id.btn_industry, R.id.ll_xingzhi, R.id.tv_show_time, R.id.btn_prev, R.id.btn_compleate, R.id.tv_comBiaoqian, R.id.tv_Editindroduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.headImg:
                showImageSourceDialog();
                break;
            case R.id.ll_select_city://选择城市
                // City and industry share SelectedIndustyActivity and request code 9.
                // onActivityResult tells them apart by the title the picker returns.
                Intent intent3 = new Intent(PerfectInformationActivity.this, SelectedIndustyActivity.class);
                intent3.putExtra("INDUSTY_TITLE", "选择城市");
                startActivityForResult(intent3, 9);
                break;
            case R.id.ll_selected_address: //选择地图
                // Only coarse location is checked here. When it is missing, an explanation dialog
                // is shown first, and only its confirm button starts the real permission request.
                if (ContextCompat.checkSelfPermission(PerfectInformationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(PerfectInformationActivity.this, MapViewActivity.class);
                    intent.putExtra("address_describe", tvShowAddress.getText().toString());
                    if (pickedLat == 0 && pickedLng == 0) {
                        intent.putExtra("ADDRESS_LAT", String.valueOf(geoLat));
                        intent.putExtra("ADDRESS_LON", String.valueOf(geoLng));
                    } else {
                        if (!TextUtils.isEmpty(String.valueOf(companyInfo.getGeo_lat())) && !TextUtils.isEmpty(String.valueOf(companyInfo.getGeo_lng()))) {
                            intent.putExtra("ADDRESS_LAT", String.valueOf(pickedLat));
                            intent.putExtra("ADDRESS_LON", String.valueOf(pickedLng));
                        } else {
                            intent.putExtra("ADDRESS_LAT", String.valueOf(companyInfo.getGeo_lat()));
                            intent.putExtra("ADDRESS_LON", String.valueOf(companyInfo.getGeo_lng()));
                        }
                    }
                    startActivityForResult(intent, 300);
                } else {
                    PermissionLocationDialog permissionDialog = new PermissionLocationDialog(PerfectInformationActivity.this, "示例招聘网会在如下场景需要获取您的位置信息：\n1、搜索职位场景-用于帮助您更快的搜索到求职意向离您最近的求职者\n2、完善企业信息设置公司地址场景-用于推荐与您公司职位相符的求职者简历的必要条件\n3、修改公司信息设置公司地址场景-帮助您修改您公司的地址，用于推荐与您公司职位相符的求职者简历的必要条件\n您有权在具体权限弹窗页面跳出时选择接受或拒绝，禁用后仍可正常使用示例招聘网其他求职招聘服务", 0);
                    WindowManager.LayoutParams layoutParams = permissionDialog.getWindow().getAttributes();
                    // Multiplying by 1 gives the dialog the full display width.
                    layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 1;
                    permissionDialog.getWindow().setAttributes(layoutParams);
                    permissionDialog.setCancelable(false);
                    permissionDialog.show();
                    permissionDialog.setListener(new PermissionLocationDialog.OnPermissionConfirmListener() {
                        @Override
                        public void onConfirm() {
                            requestLocationPermission();
                        }
                    });
                }
                break;
            case R.id.ll_guimo: //公司规模
                // The scale index stored in the tag by the cache fill or by onFilterSelected
                // preselects that row.
                if (tvGuimo.getTag() != null) {
                    selectedIndex = (int) tvGuimo.getTag();
                }
                // 6 identifies this dialog to onFilterSelected, which is the only branch that
                // handles it.
                scaleDialog = new FilterDialog(this, this, 6, selectedIndex);
                android.view.WindowManager.LayoutParams layoutParams = scaleDialog.getWindow().getAttributes();
                layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                scaleDialog.getWindow().setAttributes(layoutParams);
                scaleDialog.setCancelable(false);
                scaleDialog.show();
                break;
            case R.id.btn_enter_describe:
                // The short introduction is edited with request code 4, and the edited text
                // returns as result.
                Intent intent = new Intent(PerfectInformationActivity.this, EditCompanyDescribeActivity.class);
                intent.putExtra("describe", etSimpleIndroduce.getText().toString());
                intent.putExtra("type", "0");
                startActivityForResult(intent, 4);
                break;
            case R.id.btn_industry://选择行业领域
                Intent intent1 = new Intent(PerfectInformationActivity.this, SelectedIndustyActivity.class);
                intent1.putExtra("INDUSTY_TITLE", "选择行业领域");
                startActivityForResult(intent1, 9);
                break;
            case R.id.ll_xingzhi: //企业性质
                // The current property index, when known, preselects a row in the single-choice
                // picker. The choice returns with request code 10.
                if (tv_xingzhi.getTag() != null) {
                    selectedIndex = (int) tv_xingzhi.getTag();
                }
                Intent intent2 = new Intent(PerfectInformationActivity.this, SelectedSingleActivity.class);
                intent2.putExtra("INDUSTY_TITLE", "选择企业性质");
                intent2.putExtra("SINGLEINDEX", selectedIndex);
                startActivityForResult(intent2, 10);
                break;
            case R.id.tv_show_time: //选择日期
                showDatePicker();
                break;
            case R.id.btn_prev: //上一步
                // Goes back to the previous step and finishes this screen, so unsent edits are
                // dropped.
                startActivity(new Intent(PerfectInformationActivity.this, EditCreditActivity.class));
                finish();
                break;
            case R.id.btn_compleate://提交信息
                // The map also holds the region request's parameters, so it is emptied before the
                // submit parameters are added.
                extraParams.clear();
                // The logo is the server path of the last successful upload, or an empty string
                // when nothing was uploaded here.
                if (uploadedImage != null) {
                    extraParams.put("logo", uploadedImage.getPath());
                } else {
                    extraParams.put("logo", "");
                }
                // The checks run in order, and the first empty field shows its own toast and
                // stops. Nothing is sent until every check passes.
                if (TextUtils.isEmpty(etComName.getText().toString())) {
                    ToastUtils.show("公司简称不能为空");
                } else if (TextUtils.isEmpty(etSimpleIndroduce.getText().toString())) {
                    ToastUtils.show("公司简介不能为空");
                } else if (TextUtils.isEmpty(tvGuimo.getText().toString())) {
                    ToastUtils.show("公司规模不能为空");
                } else if (tvSetCity.getTag() == null || TextUtils.isEmpty(tvSetCity.getTag().toString())) {
                    ToastUtils.show("公司所在城市不能为空");
                } else if (TextUtils.isEmpty(tvShowAddress.getText().toString())) {
                    ToastUtils.show("公司地址不能为空");
                } else if (TextUtils.isEmpty(tvEditindroduce.getText().toString())) {
                    ToastUtils.show("公司介绍不能为空");
                } else if (selectedIndustryId == -1 && tvHangye.getTag() == null) {
                    ToastUtils.show("行业领域不能为空");
                } else if (tv_xingzhi.getTag() == null || TextUtils.isEmpty(tv_xingzhi.getTag().toString())) {
                    ToastUtils.show("企业性质不能为空");
                } else if (TextUtils.isEmpty(etRegrmb.getText().toString())) {
                    ToastUtils.show("注册资本不能为空");
                } else if (TextUtils.isEmpty(tvShowTime.getText().toString())) {
                    ToastUtils.show("成立日期不能为空");
                } else if (TextUtils.isEmpty(companyInfo.getTag())) {
                    ToastUtils.show("公司标签不能为空");
                } else {
                    extraParams.put("name_simple", etComName.getText().toString());
                    extraParams.put("brief", etSimpleIndroduce.getText().toString());
                    extraParams.put("url", etComUrl.getText().toString());
                    extraParams.put("scale", tvGuimo.getTag().toString());
                    extraParams.put("country", "1");
                    // prov comes from the city picker's first-level id after a pick, or from the
                    // province stored on companyInfo.
                    if (selectedCityId == -1) {
                        //从用户信息上取本地的province
                        extraParams.put("prov", companyInfo.getProvince() + "");
                    } else {
                        extraParams.put("prov", selectedCityId + "");
                    }
                    extraParams.put("city", tvSetCity.getTag().toString());
                    extraParams.put("address", tvShowAddress.getText().toString());
                    extraParams.put("describe", tvEditindroduce.getText().toString());
                    extraParams.put("tag", companyInfo.getTag());
                    // Without a new pick, both industry ids come from the cached "first,second"
                    // string. After a pick, the id and the tag set by onActivityResult are used.
                    if (selectedIndustryId == -1) {
                        extraParams.put("industry", industryParts[0] + "");
                        extraParams.put("industry_sub", industryParts[1]);
                    } else {
                        extraParams.put("industry", selectedIndustryId + "");
                        extraParams.put("industry_sub", tvHangye.getTag().toString());
                    }

                    // Only the latitude is tested. A map pick of 30.5 and 120.1 sends "120.1" as
                    // geo_lng and "30.5" as geo_lat, while no pick resends the stored strings.
                    if (pickedLat == 0) {
                        extraParams.put("geo_lng", companyInfo.getGeo_lng());
                        extraParams.put("geo_lat", companyInfo.getGeo_lat());
                    } else {
                        extraParams.put("geo_lng", String.valueOf(pickedLng));
                        extraParams.put("geo_lat", String.valueOf(pickedLat));
                    }
                    extraParams.put("property", tv_xingzhi.getTag().toString());
                    extraParams.put("init_capital", etRegrmb.getText().toString());
                    extraParams.put("build_date", tvShowTime.getText().toString());
                    submitCompanyInfo();
                }
                break;
            case R.id.tv_comBiaoqian: //添加标签
                // Does nothing until the company record has loaded, since both extras come from
                // it.
                if (companyInfo == null) {
                    break;
                }
                Intent intent5 = new Intent(PerfectInformationActivity.this, AddlabelsActivity.class);
                intent5.putExtra("TAG", companyInfo.getTag());
                // The current tag string and the server's randtag list are passed. The editor
                // returns the new string under TAG with request code 1.
                intent5.putStringArrayListExtra("RANDTAG", (ArrayList<String>) companyInfo.getRandtag());
                startActivityForResult(intent5, 1);
                break;
            case R.id.tv_Editindroduce: //编辑公司介绍
                // The long company introduction is edited with request code 3, and its current
                // text is passed as describe.
                Intent intent6 = new Intent(PerfectInformationActivity.this, EditCompanyIntroduceActivity.class);
                intent6.putExtra("describe", tvEditindroduce.getText().toString());
                intent6.putExtra("type", "公司介绍");
                startActivityForResult(intent6, 3);
                break;
        }
    }

    private DoubleFilterPopup industryPopup;

    private FilterListPopup addressPopup;

    /**
     * Opens a screen where the user can grant permissions by hand. On a device where
     * MiuiOs.isMIUI() holds and its intent resolves, that intent is used. Otherwise the app's
     * details page opens, and if no activity handles that, the app list. Later failures are only
     * printed. All three use REQUEST_CODE_SETTINGS, which onActivityResult ignores through its
     * default case.
     */
    private void openAppSettings() {
        if (MiuiOs.isMIUI()) {
            // 前往指定应用的详情信息页面
            Intent intent = MiuiOs.getSettingIntent(this);
            // 如果此 Intent 在当前的手机上不可用的话，则使用普通的方式跳转到设置页
            if (MiuiOs.isIntentAvailable(this, intent)) {
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                return;
            }
        }

        try {
            // 打开指定应用的详情信息页面
            startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())), REQUEST_CODE_SETTINGS);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                // 打开应用管理页，让用户自己一个一个寻找
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), REQUEST_CODE_SETTINGS);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Set only by a successful upload. Its path becomes the logo parameter on submit.
     */
    private ImageBean uploadedImage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 1: //添加标签
                    if (intent != null) {
                        // The new tag string is kept on companyInfo because both the tag
                        // validation and the tag parameter read it from there.
                        companyInfo.setTag(intent.getStringExtra("TAG"));
                        showTags();
                    }

                    break;
                case 10: //单选
                    if (intent != null) {
                        tv_xingzhi.setText(intent.getStringExtra(SelectedSingleActivity.EXTRA_SELECTED_XINGZHI));
                        // -1 is stored when the picker returns no index.
                        tv_xingzhi.setTag(intent.getIntExtra(SelectedSingleActivity.EXTRA_SELECTED_XINGZHI_INDEX, -1));
                    }
                    break;
                case 9://选择行业领域或城市
                    if (intent != null) {
                        String hangye = intent.getStringExtra("picked_hangye");
                        // Missing indices default to 0.
                        int firstId = intent.getIntExtra("picked_first_index", 0);
                        int index = intent.getIntExtra("picked_index", 0);
                        String industryTitle = intent.getStringExtra("INDUSTY_TITLE");
                        // The returned label is compared with the label of the field it is for.
                        // A label equal to it changes nothing.
                        if (!hangye.equals((industryTitle.equals("选择城市") ? tvSetCity : tvHangye).getText().toString())) {
                            if (industryTitle.equals("选择行业领域")) {
                                selectedIndustryId = firstId;
                                tvHangye.setText(hangye);
                                tvHangye.setTag(index);
                            } else if (industryTitle.equals("选择城市")) {
                                // For a city pick, the first index becomes selectedCityId (sent as
                                // prov) and the index the city tag (sent as city).
                                selectedCityId = firstId;
                                tvSetCity.setText(hangye);
                                tvSetCity.setTag(index);
                            }
                        }

                    }
                    break;
                case 3: //编辑公司介绍
                    // Result of the long introduction editor started with request code 3.
                    String result = intent.getStringExtra("result");
                    tvEditindroduce.setText(result);

                    break;
                case 4: //编辑公司简介
                    // Result of the short introduction editor started with request code 4.
                    String describeResult = intent.getStringExtra("result");
                    etSimpleIndroduce.setText(describeResult);

                    break;
                case 300://地图选择地址
                    if (intent != null) {
                        // Missing extras give 0, and a result of 0 for both is later treated the
                        // same as having no pick.
                        pickedLat = intent.getDoubleExtra("lat", 0);
                        pickedLng = intent.getDoubleExtra("lon", 0);
                        String address = intent.getStringExtra("result_address");
                        tvShowAddress.setText(address);
                    }
                    break;
                case 123://选择图片
                    // The picker result's file path is uploaded at once. The logo changes on
                    // screen only after the server answers.
                    String path = intent.getStringExtra("file_path");

                    if (path != null) {
                        uploadImage(path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built again on every scale tap in onViewClicked, and kept here between openings.
     */
    private FilterDialog scaleDialog = null;

    /**
     * Uploads the chosen file to file/upload behind a loading dialog. On status 1, the returned
     * ImageBean is kept for submit and its server path is drawn into headImg. On another status
     * the server's message is shown, and on error a toast.
     */
    private void uploadImage(final String path) {
        LoadingDialog.showLoadingWithTitle(this, "上传中...");
        new HttpRequest("file/upload").tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        LoadingDialog.dismissLoading();
                        BaseResponse resp = JSON.parseObject(json, BaseResponse.class);
                        if (resp.getStatus() == 1) {
                            uploadedImage = JSON.parseObject(resp.getData(), ImageBean.class);
                            Glide.with(PerfectInformationActivity.this).asBitmap().apply(imageOptionsPrimary).load(uploadedImage.getPath()).into(headImg);
                        } else {
                            ToastUtils.show(resp.getMsg());
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                LoadingDialog.dismissLoading();
                ToastUtils.show("上传失败");
            }
        }).upload(path);
    }


    /**
     * Latitude parsed from the cached company record. It stays 0 when that field is empty and is
     * the map's start point until the user picks a place.
     */
    private double geoLat;

    /**
     * Longitude counterpart of geoLat, filled and used the same way.
     */
    private double geoLng;

    /**
     * Posts conf/all with md5 "0". From the returned configuration, the company scale list and the
     * company property list are stored under COMSCALE_DATA and CCOMPROPERTY_DATA. Nothing in the
     * form is updated here.
     */
    public void loadCompanyConfig() {
        Map<String, String> params = new HashMap<>();
        params.clear();
        params.put("md5", "0");
        new HttpRequest("conf/all").params(params).tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        BaseResponse resp = JSON.parseObject(json, BaseResponse.class);
                        if (resp.getStatus() == 1) {
                            if (!TextUtils.isEmpty(resp.getData())) {
                                ConfigDataBean bean = JSON.parseObject(resp.getData(), ConfigDataBean.class);
                                PreferenceHelper.putString(App.getInstance(), "COMSCALE_DATA", bean.getComscale());
                                PreferenceHelper.putString(App.getInstance(), "CCOMPROPERTY_DATA", bean.getCom_property());
                            }
                        }
                    }
                }).post();
    }
}
