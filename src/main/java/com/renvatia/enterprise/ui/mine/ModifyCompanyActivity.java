/*
 * Lets the user edit the company profile cached in preferences and send it to the server. onCreate
 * binds the views, and loadCompanyInfo parses the cached JSON into companyInfo and fills every
 * field. Coded values such as scale, property, city and industry are kept in view tags, while the
 * text shows their labels. Pickers change those texts and tags: FilterDialog reports back through
 * onFilterSelected, and the industry or city list, the map, the text editors, the tag editor and
 * the image picker all return through onActivityResult under separate request codes. The submit
 * button runs validateAndSubmit, which rebuilds extraParams from the views and the index fields,
 * asks for confirmation and then posts them through submitCompanyInfo.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.mylhyl.acp.MiuiOs;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CompanyInfoBean;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.ImageBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.inquiry.AddlabelsActivity;
import com.renvatia.enterprise.ui.account.inquiry.EditCompanyDescribeActivity;
import com.renvatia.enterprise.ui.account.inquiry.EditCompanyIntroduceActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.dialog.FilterDialog;
import com.renvatia.enterprise.widget.dialog.LoadingDialog;
import com.renvatia.enterprise.widget.dialog.PermissionLocationDialog;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;
import com.renvatia.enterprise.widget.dialog.TipDialog;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import com.bumptech.glide.Glide;

/**
 * Implements FilterCallback so the FilterDialog instances opened for scale and property can return
 * the chosen item through onFilterSelected.
 */
public class ModifyCompanyActivity extends BaseActivity implements FilterCallback {
    /**
     * Request code for the settings screens opened by openAppSettings. onActivityResult has no
     * case for it, so coming back from settings refreshes nothing here, and the user has to repeat
     * the action.
     */
    private static final int SETTINGS_REQUEST_CODE = 57;
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgLogo)
    CircleImageView imgLogo;
    @BindView(R.id.etCompanyName)
    TextView etCompanyName;
    @BindView(R.id.etSimpleName)
    EditText etSimpleName;
    @BindView(R.id.iv_simpleName)
    ImageView ivSimpleName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.iv_area)
    ImageView ivArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvHangye)
    TextView tvHangye;
    @BindView(R.id.iv_hangye)
    ImageView ivHangye;
    @BindView(R.id.etCompanyScale)
    TextView etCompanyScale;
    @BindView(R.id.iv_companyScale)
    ImageView ivCompanyScale;
    @BindView(R.id.etDescribe)
    TextView etDescribe;
    @BindView(R.id.etSimpleDescribe)
    TextView etSimpleDescribe;
    @BindView(R.id.etCompanyXingzhi)
    TextView etCompanyXingzhi;
    @BindView(R.id.etSimple_phone)
    EditText etSimplePhone;
    @BindView(R.id.iv_simplePhone)
    ImageView iv_simplePhone;
    @BindView(R.id.etSimple_url)
    EditText etSimple_url;
    @BindView(R.id.iv_simpleUrl)
    ImageView iv_simpleUrl;
    @BindView(R.id.etCompanyRiqi)
    TextView etCompanyRiqi;
    @BindView(R.id.etSimpleZiben)
    EditText etSimpleZiben;
    @BindView(R.id.iv_simpleZiben)
    ImageView iv_simpleZiben;
    @BindView(R.id.btnTags)
    ConstraintLayout btnTags;
    @BindView(R.id.tagsCompany)
    TagFlowLayout tagsCompany;
    @BindView(R.id.ll_editjieshao)
    LinearLayout ll_editjieshao;
    @BindView(R.id.ll_companyScale)
    ConstraintLayout ll_companyScale;
    @BindView(R.id.ll_companyXingzhi)
    ConstraintLayout llCompanyXingzhi;
    @BindView(R.id.ll_companyDate)
    ConstraintLayout llCompanyDate;
    @BindView(R.id.ll_hangye)
    ConstraintLayout ll_hangye;
    @BindView(R.id.ll_suozaidi)
    ConstraintLayout ll_suozaidi;
    @BindView(R.id.btn_enter_describe)
    ConstraintLayout btnEnterDescribe;
    @BindView(R.id.selected_address_modify)
    ConstraintLayout selected_address_modify;

    /**
     * Profile parsed from the cached MY_INFO JSON; it stays null when that entry is empty. Its tag
     * string is the live source for tags and is replaced when the tag editor returns. Its geo,
     * province, city and industry values are the fallbacks used until the user picks new ones.
     */
    private CompanyInfoBean companyInfo;
    private TagAdapter tagAdapter;
    private FilterListPopup popupSelector;
    /**
     * Code to preselect in the next FilterDialog, or -1 for none. It is read from the field's
     * Integer tag just before a dialog opens and reset to -1 after each pick.
     */
    private int selectedFilterIndex = -1;
    /**
     * First-level index from the industry picker. -1 means the industry was not picked again, so
     * submission falls back to industryParts.
     */
    private int industryFirstIndex = -1;
    /**
     * Cached industry string split on commas; for example "3,17" gives {"3","17"}. When
     * industryFirstIndex is -1, element 0 is sent as industry and element 1 as industry_sub.
     */
    private String[] industryParts;
    /**
     * Province index from the city picker. -1 means the city was not picked again, so submission
     * sends the cached province and city instead.
     */
    private int provinceIndex = -1;
    /**
     * The dialog opened by the latest tap on scale or property; each tap builds a new one.
     */
    private FilterDialog filterDialog = null;
    /**
     * Coordinates from the map screen. When both are 0 the code treats them as no pick yet, so the
     * map launch and the submission use companyInfo's geo values instead.
     */
    double longitude,latitude;

    /**
     * Rebuilt on every showDatePicker call, so its allowed range always ends on the current day.
     */
    private TimePickerView datePicker;

    /**
     * Zero-pads to two digits for the year-month-day string compared in validateAndSubmit: 7 gives
     * "07", and 12 stays "12".
     */
    private String formatTwoDigits(int value) {
        String newVal = value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
        return newVal;
    }

    /**
     * Asks for camera and storage together. Capture starts only if both are granted, under request
     * code 123, which onActivityResult turns into an avatar upload.
     */
    private void requestCameraPermission() {
        XXPermissions.with(ModifyCompanyActivity.this)
                .permission(Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // On a partial grant each permission that is still missing gets its own
                        // toast, so one or two messages can appear.
                        if (allGranted) {
                            // Square crop of 720 by 720 pixels, one image only; the album path
                            // uses the same settings.
                            final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            option.crop = true;
                            option.multiSelect = false;
                            option.cropOutputImageWidth = 720;
                            option.cropOutputImageHeight = 720;
                            PickImageHelper.takePhoto(ModifyCompanyActivity.this, 123, option);
                        } else {
                            if (ContextCompat.checkSelfPermission(ModifyCompanyActivity.this, Permission.CAMERA) != PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                            if (ContextCompat.checkSelfPermission(ModifyCompanyActivity.this, Permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                                ToastUtils.show("缺少存储权限");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // With doNotAskAgain the system will not show its prompt again, so the
                        // only route left is the app settings page, offered through this dialog.
                        if (doNotAskAgain == true) {
                            PermissionTipDialog dialog;
                            // A missing camera permission is reported first; the storage text is
                            // shown only when the camera permission is already granted.
                            if (ContextCompat.checkSelfPermission(ModifyCompanyActivity.this, Permission.CAMERA) != PERMISSION_GRANTED) {
                                dialog = new PermissionTipDialog(ModifyCompanyActivity.this, "打开相机需要获取您的相机访问权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "相机权限未开启");
                            } else {
                                dialog = new PermissionTipDialog(ModifyCompanyActivity.this, "使用相机拍照需要获取您手机的存储权限。用于拍照后剪裁照片并保存到本地，如果您拒绝授权将不会影响其他功能的正常使用。您可以通过点击“设置”-“权限”-打开所需权限来开启", "存储权限未开启");
                            }

                            // The dialog window is widened to 88% of the display width. For
                            // example, 360 px becomes (int) 316.8 = 316 px. The width is applied
                            // before show().
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            dialog.getWindow().setAttributes(layoutParams);
                            dialog.show();
                            // Cancel on outside touch or back is turned off, so the user must
                            // press one of the two buttons.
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
                            // An ordinary denial only toasts what is missing, and the next tap on
                            // the photo option prompts again.
                            if (ContextCompat.checkSelfPermission(ModifyCompanyActivity.this, Permission.CAMERA) != PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                            if (ContextCompat.checkSelfPermission(ModifyCompanyActivity.this, Permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                                ToastUtils.show("缺少存储权限");
                            }
                        }
                    }

                });
    }

    /**
     * Album access needs only storage. A granted request opens the gallery with the same crop and
     * request code 123 as the camera path, so both routes end in uploadAvatar.
     */
    private void requestAlbumPermission() {
        XXPermissions.with(ModifyCompanyActivity.this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            option.crop = true;
                            option.multiSelect = false;
                            option.cropOutputImageWidth = 720;
                            option.cropOutputImageHeight = 720;
                            PickImageHelper.pickPhoto(ModifyCompanyActivity.this, 123, option);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A permanent denial leads to the same settings dialog as in the camera
                        // path, with storage-specific text.
                        if (doNotAskAgain == true) {
                            PermissionTipDialog dialog = new PermissionTipDialog(ModifyCompanyActivity.this, "打开相册需要获取您的存储权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "存储权限未开启");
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
                            // A plain denial gives a single generic failure toast.
                            ToastUtils.show("获取存储权限失败");
                        }
                    }

                });
    }

    /**
     * Formats as zero-padded year-month-day, the same shape validateAndSubmit builds for today, so
     * DateUtils.isDateAfter receives two strings in matching form.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Posts whatever extraParams holds at call time, so it must run after validateAndSubmit has
     * filled the map. Status 1 and any other status both just toast the server message; the cached
     * MY_INFO entry and the fields on screen are not changed.
     */
    private void submitCompanyInfo() {
        showLoading("正在提交信息...");
        new HttpRequest("account/modifyinfo")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        // The loading dialog is dismissed first in both callbacks, so it closes
                        // whether the request succeeds or fails.
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(t, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            ToastUtils.show(response.getMsg());
                        } else {
                            ToastUtils.show(response.getMsg());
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
                .execute();
    }
     /**
      * Checks the fields in a fixed order and stops at the first empty one with a toast, so each
      * tap reports only one problem. Free-form fields are read from their text, and coded fields
      * from their view tags.
      */
     private void validateAndSubmit() {
        // Today's date parts, with the month made 1-based, for the future-date check below.
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        int currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Cleared first so that keys left by an earlier, rejected attempt are not posted along
        // with this one.
        extraParams.clear();

        if (TextUtils.isEmpty(etSimpleName.getText().toString())) {
            ToastUtils.show("公司简称不能为空");
        } else if (TextUtils.isEmpty(etSimpleDescribe.getText().toString())) {
            ToastUtils.show("公司简介不能为空");
        } else if (TextUtils.isEmpty(etCompanyScale.getTag().toString())) {
            ToastUtils.show("公司规模不能为空");
        } else if (TextUtils.isEmpty(tvArea.getTag().toString())) {
            ToastUtils.show("公司所在城市不能为空");
        } else if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtils.show("公司地址不能为空");
        }  else {
             // The coordinates are added before the remaining checks. If a later check fails, they
             // stay in extraParams until the next clear.
             if(latitude==0&&longitude==0){
                 extraParams.put("geo_lng", companyInfo.getGeo_lng());//经度
                 extraParams.put("geo_lat", companyInfo.getGeo_lat());//纬度
             }else {
                 extraParams.put("geo_lng", String.valueOf(longitude));//经度
                 extraParams.put("geo_lat", String.valueOf(latitude));//纬度
             }
            // Industry is checked outside the main chain, and its two keys are written as soon as
            // it passes.
            if (TextUtils.isEmpty(tvHangye.getTag().toString())) {
                ToastUtils.show("行业领域不能为空");
                return;
            } else {
                // -1 means no new pick, so both values come from the cached pair: industryParts
                // {"3","17"} sends industry 3 and industry_sub 17. Otherwise the picker's first
                // index and the code it stored in tvHangye's tag are sent.
                if (industryFirstIndex == -1) {
                    extraParams.put("industry", "" + industryParts[0]);
                    extraParams.put("industry_sub", "" + industryParts[1]);
                } else {
                    extraParams.put("industry", String.valueOf(industryFirstIndex));
                    extraParams.put("industry_sub", tvHangye.getTag().toString());
                }
            }
            if (TextUtils.isEmpty(etCompanyXingzhi.getTag().toString())) {
                ToastUtils.show("企业性质不能为空");
            } else if (TextUtils.isEmpty(etSimpleZiben.getText().toString())) {
                ToastUtils.show("注册资本不能为空");
            } else if (TextUtils.isEmpty(etCompanyRiqi.getText().toString())) {
                ToastUtils.show("成立日期不能为空");
            } else if (DateUtils.isDateAfter(currYear + "-" + formatTwoDigits(currMonth) + "-" + formatTwoDigits(currDay), etCompanyRiqi.getText().toString())) {
                ToastUtils.showWarning("注册日期不能大于当前日期");
            } else if (TextUtils.isEmpty(companyInfo.getTag())) {
                ToastUtils.show("公司标签不能为空");
            } else {
                extraParams.put("name_simple", etSimpleName.getText().toString());
                extraParams.put("brief", etSimpleDescribe.getText().toString());
                extraParams.put("url", etSimple_url.getText().toString());
                extraParams.put("telephone", etSimplePhone.getText().toString());
                extraParams.put("scale", etCompanyScale.getTag().toString());
                // country is sent as "1" every time.
                extraParams.put("country", "1");
                // Province and city follow the same -1 rule as industry. With no pick, the cached
                // values are sent; after a pick, provinceIndex and the city code in tvArea's tag
                // are sent.
                if (provinceIndex == -1) {
                    extraParams.put("prov", "" + companyInfo.getProvince());
                    extraParams.put("city", "" + companyInfo.getCity());
                } else {
                    extraParams.put("prov", "" + provinceIndex);
                    extraParams.put("city", "" + tvArea.getTag().toString());

                }
                extraParams.put("address", tvAddress.getText().toString());
                extraParams.put("describe", etDescribe.getText().toString());
                extraParams.put("tag", companyInfo.getTag());
                extraParams.put("property", etCompanyXingzhi.getTag().toString());
                extraParams.put("init_capital", etSimpleZiben.getText().toString());
                extraParams.put("build_date", etCompanyRiqi.getText().toString());

                // Nothing is posted until the user confirms this notice. Cancelling leaves
                // extraParams filled but not sent.
                TipDialog.showTip(ModifyCompanyActivity.this, "提交公司信息需要审核，并且其他所有操作需等待审核通过后才可以正常使用", "取消", "确定", 0, new TipDialog.TipListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        submitCompanyInfo();
                    }

                });


            }
        }

    }

    /**
     * One handler for every clickable view. The request codes used here must match the cases in
     * onActivityResult: 1 and 2 for the two text editors, 9 for industry and city, 99 for tags and
     * 300 for the map.
     */
    @OnClick({R.id.btnBack, R.id.btnSubmit, R.id.iv_simpleName,R.id.imgLogo,
            R.id.iv_simplePhone, R.id.iv_simpleUrl, R.id.iv_simpleZiben,
            R.id.btnTags, R.id.ll_companyScale, R.id.ll_editjieshao, R.id.ll_companyXingzhi,
            R.id.ll_companyDate,R.id.selected_address_modify,R.id.ll_hangye,R.id.ll_suozaidi,R.id.btn_enter_describe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                validateAndSubmit();
                break;
            // The small icons beside the editable fields clear their text.
            case R.id.iv_simpleName:
                etSimpleName.setText("");
                break;
            case R.id.iv_simplePhone:
                etSimplePhone.setText("");
                break;
            case R.id.iv_simpleUrl:
                etSimple_url.setText("");
                break;
            case R.id.iv_simpleZiben:
                etSimpleZiben.setText("");
                break;
            // Opens the editor for the short description, filled with the current text; its result
            // returns under code 2.
            case R.id.btn_enter_describe: {
                Intent intent = new Intent(this, EditCompanyDescribeActivity.class);
                intent.putExtra("describe", etSimpleDescribe.getText().toString());
                intent.putExtra("type", "0");
                startActivityForResult(intent, 2);
            }
            break;
            // Passes the current tag string and the suggestion list. getRandtag must return an
            // ArrayList, or this cast throws ClassCastException.
            case R.id.btnTags: {
                Intent intent = new Intent(this, AddlabelsActivity.class);
                intent.putExtra("TAG", companyInfo.getTag());
                intent.putStringArrayListExtra("RANDTAG", (ArrayList<String>) companyInfo.getRandtag());
                startActivityForResult(intent, 99);
            }
            break;
            // Opens the editor for the long introduction, filled with the current text; its result
            // returns under code 1.
            case R.id.ll_editjieshao: {
                Intent intent = new Intent(this, EditCompanyIntroduceActivity.class);
                intent.putExtra("describe", etDescribe.getText().toString());
                intent.putExtra("type", "公司介绍");
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.ll_companyScale: {
                // The tag is an Integer once set by loadCompanyInfo or onFilterSelected, and the
                // layout's empty string before. Codes 6 and 24 must match the cases in
                // onFilterSelected.
                if (etCompanyScale.getTag() instanceof Integer) {
                    selectedFilterIndex = (int) etCompanyScale.getTag();
                }
                filterDialog = new FilterDialog(ModifyCompanyActivity.this, ModifyCompanyActivity.this, 6, selectedFilterIndex);
                WindowManager.LayoutParams layoutParams = filterDialog.getWindow().getAttributes();
                layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                filterDialog.getWindow().setAttributes(layoutParams);
                filterDialog.setCancelable(false);
                filterDialog.show();
            }
            break;
            // Works like scale, with code 24. The window is also limited to 80% of the display
            // height; for example, 2000 px gives 1600 px.
            case R.id.ll_companyXingzhi: {
                if (etCompanyXingzhi.getTag() instanceof Integer) {
                    selectedFilterIndex = (int) etCompanyXingzhi.getTag();
                }
                filterDialog = new FilterDialog(ModifyCompanyActivity.this, ModifyCompanyActivity.this, 24, selectedFilterIndex);
                WindowManager.LayoutParams layoutParams = filterDialog.getWindow().getAttributes();
                layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() * 1;
                layoutParams.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.8);
                filterDialog.getWindow().setAttributes(layoutParams);
                filterDialog.setCancelable(false);
                filterDialog.show();
            }
            break;
            // The date field has no tag; the picker writes its formatted text straight into the
            // field.
            case R.id.ll_companyDate:
                showDatePicker();
                break;
            // Industry and city share one picker screen and request code 9. The title extra passed
            // here comes back in the result, and onActivityResult uses it to tell the two apart.
            case R.id.ll_hangye: {
                Intent intent = new Intent(this, SelectedIndustyActivity.class);
                intent.putExtra("INDUSTY_TITLE", "选择行业领域");
                startActivityForResult(intent, 9);
            }
            break;
            case R.id.ll_suozaidi: {
                Intent intent = new Intent(this, SelectedIndustyActivity.class);
                intent.putExtra("INDUSTY_TITLE", "选择城市");
                startActivityForResult(intent, 9);
            }
            break;
            case R.id.imgLogo:
                showImagePickerDialog();
                break;
            // Coarse location alone is enough to open the map directly. Without it, an explanation
            // dialog comes first, and only its confirm button starts the system request.
            case R.id.selected_address_modify:
                if (ContextCompat.checkSelfPermission(this, Permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(this, MapViewActivity.class);
                    intent1.putExtra("address_describe", tvAddress.getText().toString() );
                    // Both at zero means there was no earlier map pick, so the cached coordinates
                    // are passed. Otherwise the last picked point is opened again.
                    if(latitude==0&&longitude==0){
                        intent1.putExtra("ADDRESS_LAT", String.valueOf(companyInfo.getGeo_lat()));
                        intent1.putExtra("ADDRESS_LON", String.valueOf(companyInfo.getGeo_lng()));

                    }else {
                        intent1.putExtra("ADDRESS_LAT", String.valueOf(latitude));
                        intent1.putExtra("ADDRESS_LON", String.valueOf(longitude));
                    }
                    startActivityForResult(intent1,300);
                }else {
                    PermissionLocationDialog permissionLocationDialog=new PermissionLocationDialog(this,"星辰招聘会在如下场景需要获取您的位置信息：\n1、搜索职位场景-用于帮助您更快的搜索到求职意向离您最近的求职者\n2、完善企业信息设置公司地址场景-用于推荐与您公司职位相符的求职者简历的必要条件\n3、修改公司信息设置公司地址场景-帮助您修改您公司的地址，用于推荐与您公司职位相符的求职者简历的必要条件\n您有权在具体权限弹窗页面跳出时选择接受或拒绝，禁用后仍可正常使用星辰招聘其他求职招聘服务",0);
                    WindowManager.LayoutParams layoutParams = permissionLocationDialog.getWindow().getAttributes();
                    layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 1;
                    permissionLocationDialog.getWindow().setAttributes(layoutParams);
                    permissionLocationDialog.setCancelable(false);
                    permissionLocationDialog.show();
                    permissionLocationDialog.setListener(new PermissionLocationDialog.OnPermissionConfirmListener() {
                        @Override
                        public void onConfirm() {
                            requestLocationPermission();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Bottom sheet (gravity 80 is Gravity.BOTTOM) with three choices: camera, album or cancel. The
     * camera and album choices start their permission request, then dismiss the sheet.
     */
    private void showImagePickerDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.bottom_dialog_seltect_img)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(com.shehuan.nicedialog.ViewHolder viewHolder, final BaseNiceDialog dialog) {
                        viewHolder.setOnClickListener(R.id.tv_take_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCameraPermission();
                                dialog.dismiss();
                            }
                        });
                        viewHolder.setOnClickListener(R.id.tv_btn_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestAlbumPermission();
                                dialog.dismiss();
                            }
                        });
                        viewHolder.setOnClickListener(R.id.btn_bottom_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setGravity(80)
                .show(getSupportFragmentManager());
    }

    /**
     * Fills the form from the cached MY_INFO JSON. An empty entry skips everything and leaves
     * companyInfo null. Any exception is caught and printed, for example a non-numeric code in
     * Integer.valueOf or an industry string without a comma. Fields after the failing line keep
     * whatever the layout gave them.
     */
    private void loadCompanyInfo() {
        String companyInfoJson = PreferenceHelper.getTrimmedString(App.getInstance(), "MY_INFO");
        if (!TextUtils.isEmpty(companyInfoJson)) {
            try {
                companyInfo = JSON.parseObject(companyInfoJson, CompanyInfoBean.class);
                Glide.with(this).asBitmap()
                        .apply(imageOptionsPrimary)
                        .load(companyInfo.getLogo())
                        .into(imgLogo);

                // The sub-industry code, element 1 of the split, becomes tvHangye's tag.
                if (!TextUtils.isEmpty(companyInfo.getIndustry()))
                    industryParts = companyInfo.getIndustry().split(",");
                etCompanyName.setText(companyInfo.getName_full());
                etSimpleName.setText(companyInfo.getName_simple());
                tvArea.setText(companyInfo.getCity_label());
                // Coded fields keep their code as an Integer tag and the label as text. The scale
                // and property tags are read back as ints when their FilterDialog opens.
                tvArea.setTag(Integer.valueOf(companyInfo.getCity()));
                tvAddress.setText(companyInfo.getAddress());
                tvHangye.setText(companyInfo.getIndustry_label());
                tvHangye.setTag("" + industryParts[1]);
                etCompanyScale.setText(companyInfo.getScale_label());
                etCompanyScale.setTag(Integer.valueOf(companyInfo.getScale()));
                etDescribe.setText(companyInfo.getDescribe());
                etSimpleDescribe.setText(companyInfo.getBrief());
                etCompanyXingzhi.setText(companyInfo.getProperty_label());
                etCompanyXingzhi.setTag(Integer.valueOf(companyInfo.getProperty()));
                etSimple_url.setText(companyInfo.getUrl());
                etSimplePhone.setText(companyInfo.getTelephone());
                etCompanyRiqi.setText(companyInfo.getBuild_date());
                etSimpleZiben.setText(companyInfo.getInit_capital());

                // Each comma-separated tag becomes one chip; with no tags the chip area is hidden.
                if (!TextUtils.isEmpty(companyInfo.getTag())) {
                    final String[] tagsValue = companyInfo.getTag().split(",");
                    tagAdapter = new TagAdapter<String>(tagsValue) {
                        @Override
                        public View getView(FlowLayout parent, int position, String filterInfo) {
                            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, tagsCompany, false);
                            tv.setText(filterInfo);
                            return tv;
                        }
                    };
                    tagsCompany.setAdapter(tagAdapter);
                    tagsCompany.setVisibility(View.VISIBLE);
                } else {
                    tagsCompany.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Repeats the tag rendering from loadCompanyInfo. It is called again after the tag editor
     * returns; with no cached companyInfo it draws nothing.
     */
    private void setupTags() {
        if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getTag())) {
            final String[] tagsValue = companyInfo.getTag().split(",");
            tagAdapter = new TagAdapter<String>(tagsValue) {
                @Override
                public View getView(FlowLayout parent, int position, String filterInfo) {
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_tag, tagsCompany, false);
                    tv.setText(filterInfo);
                    return tv;
                }
            };
            tagsCompany.setAdapter(tagAdapter);
            tagsCompany.setVisibility(View.VISIBLE);
        } else {
            tagsCompany.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a year-month-day wheel that starts on today and is limited to the range from the
     * start date set below to today. A pick is written to etCompanyRiqi in year-month-day form.
     */
    private void showDatePicker() {
        Date date = new Date(System.currentTimeMillis());

        // Each part is formatted with a trailing space. Double.parseDouble ignores surrounding
        // whitespace, so "07 " parses to 7.0 and is cast to 7.
        int currYear = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int currMonth = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int currDay = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(date));



        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // In Calendar, month 0 is January.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the 1-based month from the formatter is reduced by
        // one.
        endDate.set(currYear, currMonth - 1, currDay);

        datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                etCompanyRiqi.setText(formatDate(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "", "", "")//对应年月日时分秒的单位
                .isCenterLabel(false)
                .setTitleText("选择日期")
                .setDividerColor(Color.RED)
                .setTextColorCenter(getResources().getColor(R.color.color_61a8ff))
                .setTextColorOut(getResources().getColor(R.color.color_757575))
                .setContentSize(21)
                .setDate(selectedDate)//默认选中当前时间
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)// 设置日期范围
                .setDividerColor(getResources().getColor(R.color.color_cccccc))
                .setDecorView(null)
                .build();
        datePicker.show();
    }

    private void setupTitle() {
        tvTitle.setText("公司信息");
    }

    /**
     * Requests coarse and fine location. The map opens only when both are granted, with the same
     * choice of coordinates as the click handler. A permanent denial offers the settings page, and
     * any other denial shows one toast.
     */
    private void requestLocationPermission() {
        XXPermissions.with(ModifyCompanyActivity.this)
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(ModifyCompanyActivity.this, MapViewActivity.class);
                            intent.putExtra("address_describe", tvAddress.getText().toString() );
                            if(latitude==0&&longitude==0){
                                intent.putExtra("ADDRESS_LAT", String.valueOf(companyInfo.getGeo_lat()));
                                intent.putExtra("ADDRESS_LON", String.valueOf(companyInfo.getGeo_lng()));
                            }else {
                                intent.putExtra("ADDRESS_LAT", String.valueOf(latitude));
                                intent.putExtra("ADDRESS_LON", String.valueOf(longitude));
                            }
                            startActivityForResult(intent,300);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain == true) {
                            PermissionTipDialog dialog=new PermissionTipDialog(ModifyCompanyActivity.this,"打开地图需要获取您的定位权限。您可以通过点击“设置”-“权限”-打开所需权限来开启","定位权限未开启");
                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                            layoutParams.width=(int)(getWindowManager().getDefaultDisplay().getWidth()*0.88);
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
                        }else {
                            ToastUtils.show("获取位置权限失败");
                        }
                    }
                });

    }

    /**
     * 打开应用详情
     */
    private void openAppSettings() {
        Intent intent = null;
        // Where MiuiOs detects its system, its own settings intent is used if some activity can
        // handle it, and the method stops there.
        if (MiuiOs.isMIUI()) {
            intent = MiuiOs.getSettingIntent(this);
            if (MiuiOs.isIntentAvailable(this, intent)) {
                startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                return;
            }
        }
        // Otherwise the app's detail page is tried. If no activity handles it, the general app
        // list is the last fallback, and a failure there is only printed.
        try {
            intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivityForResult(intent, SETTINGS_REQUEST_CODE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uploads the picked image file behind a loading dialog. Status 1 parses data as an ImageBean
     * and shows its path as the logo; any other status toasts the message. The upload runs on its
     * own, and validateAndSubmit sends no logo key.
     */
    private void uploadAvatar(String file) {
        LoadingDialog.showLoadingWithTitle(this, "上传中...");
        new HttpRequest("file/avatar")
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        LoadingDialog.dismissLoading();
                        BaseResponse response = JSON.parseObject(t, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            ImageBean info = JSON.parseObject(response.getData(), ImageBean.class);
                            showAvatar(info.getPath());
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        LoadingDialog.dismissLoading();
                        ToastUtils.show("上传失败");
                    }
                })
                .upload(file);
    }

    @Override
    public void onFilterSelected(Object data, Object type) {
        selectedFilterIndex = -1;
        FilterConditionBean condition = (FilterConditionBean) data;

        switch ((int) type) {
            case 24://性质
                etCompanyXingzhi.setText(condition.getTitle());
                etCompanyXingzhi.setTag(Integer.valueOf(condition.getIndex()));
                break;
            case 6://规模
                etCompanyScale.setText(condition.getTitle());
                etCompanyScale.setTag(Integer.valueOf(condition.getIndex()));
                break;
        }
    }

    /**
     * An empty URL is ignored and the current logo stays. This load uses imageOptionsSecondary,
     * while the first load in loadCompanyInfo used imageOptionsPrimary.
     */
    public void showAvatar(String newAvatarUrl) {
        if (!TextUtils.isEmpty(newAvatarUrl)) {
            Glide.with(ModifyCompanyActivity.this).asBitmap()
                    .apply(imageOptionsSecondary)
                    .load(newAvatarUrl)
                    .into(imgLogo);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    String result = data.getStringExtra("result");
                    etDescribe.setText(result);
                }
                break;
                case 2: {
                    String result = data.getStringExtra("result");
                    etSimpleDescribe.setText(result);
                }
                break;
                case 9:
                    if (data != null) {
                        // Missing index extras default to 0.
                        int firstIndex = data.getIntExtra("picked_first_index", 0);
                        int selectedIndex = data.getIntExtra("picked_index", 0);
                        String hangyeChanged = data.getStringExtra("picked_hangye");
                        String industyTitle = data.getStringExtra("INDUSTY_TITLE");

                        // The update is applied only when the picked label differs from the
                        // label of the field it is for. The echoed title then decides which field
                        // receives it.
                        if (!hangyeChanged.equals((industyTitle.equals("选择城市") ? tvArea : tvHangye).getText().toString()))
                            if (industyTitle.equals("选择行业领域")) {
                                industryFirstIndex = firstIndex;
                                tvHangye.setText(hangyeChanged);
                                tvHangye.setTag(selectedIndex);
                            } else if (industyTitle.equals("选择城市")) {
                                provinceIndex = firstIndex;
                                tvArea.setText(hangyeChanged);
                                tvArea.setTag(selectedIndex);
                            }

                    }
                    break;
                // Sets the property text and tag from SelectedSingleActivity's extras; the tag
                // becomes -1 when the index extra is missing.
                case 10:
                    if (data != null) {
                        etCompanyXingzhi.setText(data.getStringExtra(SelectedSingleActivity.EXTRA_SELECTED_XINGZHI));
                        etCompanyXingzhi.setTag(data.getIntExtra(SelectedSingleActivity.EXTRA_SELECTED_XINGZHI_INDEX, -1));
                    }
                    break;
                case 99:
                    // The new tag string replaces companyInfo's, which validateAndSubmit reads,
                    // and then the chips are drawn again.
                    companyInfo.setTag(data.getStringExtra("TAG"));
                    setupTags();
                    break;
                case 123:
                    uploadAvatar(data.getStringExtra("file_path"));
                    break;
                case 300:
                    // Stores the map pick. Missing coordinate extras give 0, which the rest of the
                    // screen reads as no pick.
                    if(data!=null){
                        latitude=data.getDoubleExtra("lat",0);
                        longitude=data.getDoubleExtra("lon",0);
                        tvAddress.setText(data.getStringExtra("result_address"));
                    }

                    break;

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_company);
        ButterKnife.bind(this);
        setupTitle();
        // loadCompanyInfo must run before setupTags, because it sets the companyInfo that
        // setupTags reads; setupTags then draws the same chips again.
        loadCompanyInfo();
        setupTags();
    }

}
