/*
 * Edits a company's credit details: name, credit email and its emailed code, organisation code,
 * legal person, ID card, contact phone and a business-licence image. onCreate binds the views and
 * picks the HTTP client from the "editInfo" extra; each onResume then GETs account/compost and
 * refills the form from the reply. The save button checks each field in screen order, stops at the
 * first bad one, loads extraParams and POSTs them to the same endpoint, while the send-code button
 * reuses extraParams for an email-code request and starts a 60-second countdown. Images are picked
 * after a storage-permission request and come back through onActivityResult.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mylhyl.acp.MiuiOs;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CreditinfoBean;
import com.renvatia.enterprise.bean.ImageBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.utils.GlideImageLoader;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.LoadingDialog;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;

import java.util.List;

/**
 * 编辑征信信息
 */
public class EditCreditActivity extends BaseActivity {
    /**
     * Request code for the settings screens opened by openAppSettings; onActivityResult has no
     * case for it, so coming back only triggers the onResume reload.
     */
    private static final int REQUEST_CODE_SETTINGS = 0x39;
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_Licence)
    ImageView ivLicence;
    @BindView(R.id.btnSaveCreditinfo)
    Button btnSaveCreditinfo;

    @BindView(R.id.et_simplecomName)
    EditText etComName;
    @BindView(R.id.et_email_nummber)
    EditText et_email_nummber;
    @BindView(R.id.et_email_code)
    EditText et_email_code;
    @BindView(R.id.et_zuzhicode)
    EditText et_zuzhicode;
    @BindView(R.id.et_farenName)
    EditText etFarenName;
    @BindView(R.id.et_shenqingren)
    EditText etShenqingren;
    @BindView(R.id.et_phonenummber)
    EditText et_phonenummber;
    @BindView(R.id.tv_send_Verification)
    TextView tvSendVerification;
    @BindView(R.id.iv_add_license)
    ImageView ivAddLicense;
    @BindView(R.id.tv_select_contract)
    TextView tvSelectContract;
    @BindView(R.id.tv_DownloadContract)
    TextView tvDownloadContract;
    private CreditinfoBean creditInfo;


    /**
     * Address for which a code was last requested; only the send-code click sets it.
     */
    private String email;

    /**
     * Starts as an empty bean, so the save check fails until fillForm or uploadLicense sets a
     * path; that path is what the save request sends as business_license.
     */
    private ImageBean licenseImage = new ImageBean();
    private String itype = "";
    private String editInfo = "";
    private String backs = "";
    /**
     * Held so onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Runs on every onResume, so coming back from the picker or settings fetches again and, when
     * data is non-empty, fillForm overwrites what was typed with the server copy.
     */
    private void loadCreditInfo() {

        showLoading("正在获取数据...");
        new HttpRequest("account/compost")
                .context(EditCreditActivity.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        // Status 1 with empty data leaves the form as it is; any other status
                        // shows the server message.
                        if (baseResponse.getStatus() == 1) {
                            if (!TextUtils.isEmpty(baseResponse.getData())) {
                                creditInfo = JSON.parseObject(baseResponse.getData(), CreditinfoBean.class);
                                fillForm(creditInfo);
                            }
                        } else {
                            Toast.makeText(EditCreditActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        // On a network error only the loading dialog is closed; the form stays as
                        // it was.
                        dismissLoading();
                    }
                })
                .get();
    }


    /**
     * 提交信息的接口
     */
    private void submitCredit() {
        // Sends whatever extraParams holds at call time, so the save click clears and refills it
        // just before calling.
        showLoading("提交中...");
        new HttpRequest("account/compost")
                .params(extraParams)
                .context(EditCreditActivity.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);

                        // The server message is shown whatever the status.
                        Toast.makeText(EditCreditActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        if (baseResponse.getStatus() == 1) {
                            Intent mIntent = new Intent(EditCreditActivity.this, PerfectInformationActivity.class);
                            startActivity(mIntent);
                            finish();

                        }
                        // Status and code are checked separately; code 33 logs out and restarts at
                        // the login screen in a cleared task, so back cannot return here.
                        if (baseResponse.getCode() == 33) {
                            LogoutHelper.logout();
                            Intent intent = new Intent(EditCreditActivity.this, NewLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                    }
                })
                .post();

    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        showLoading("正在请求验证码...");
        // Reads extraParams too, which the send-code click fills with only email and ctype.
        new HttpRequest("captcha/sendEmail")
                .params(extraParams)
                .context(EditCreditActivity.this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            //点击之后按钮不可用
                            tvSendVerification.setClickable(false);
                            Toast.makeText(EditCreditActivity.this, "验证码已下发", Toast.LENGTH_SHORT).show();

                            // Ticks every 1000 ms over 60000 ms; the label shows whole seconds
                            // left, so 42500 ms remaining reads as 42.
                            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvSendVerification.setBackground(getResources().getDrawable(R.drawable.shape_backgrand_color9999));
                                    tvSendVerification.setText(millisUntilFinished / 1000 + "秒后重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    tvSendVerification.setBackground(getResources().getDrawable(R.drawable.shape_backgrand_blue));
                                    tvSendVerification.setText("获取验证码");
                                    tvSendVerification.setClickable(true);
                                }
                            }.start();
                        } else {
                            Toast.makeText(EditCreditActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        Toast.makeText(EditCreditActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                })
                .post();
    }


    private void fillForm(CreditinfoBean creditInfo) {


        if (creditInfo != null) {
            // Any exception while filling is printed, and the fields after the failing one stay
            // unset.
            try {
                etComName.setText(creditInfo.getName());
                et_email_nummber.setText(creditInfo.getCompany_email());
                etFarenName.setText(creditInfo.getLegal_person());
                et_zuzhicode.setText(creditInfo.getOrganiz_code());
                et_phonenummber.setText(creditInfo.getApply_phone());
                etShenqingren.setText(creditInfo.getIdentity_card());
                // The email code is not part of the server record; it comes from preferences,
                // where the save click stores the last code it sent.
                et_email_code.setText(PreferenceHelper.getTrimmedString(App.getInstance(), "EMAIL_CODE"));
                // The stored licence is shown and its path kept in licenseImage below, so the form
                // can be saved again without a new upload.
                Glide.with(EditCreditActivity.this)
                        .asBitmap()
                        .apply(imageOptionsSecondary)
                        .load(creditInfo.getBusiness_license())
                        .into(ivAddLicense);
                //保存营业执照
                licenseImage.setPath(creditInfo.getBusiness_license());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void readIntentExtras() {
        editInfo = getIntent().getStringExtra("editInfo");
        backs = getIntent().getStringExtra("backs");
        // Only the value "1" selects initHttpClient; anything else, null included, selects
        // initHttpClientCom.
        if (!TextUtils.isEmpty(editInfo) && editInfo.equals("1")) {
            App.getInstance().initHttpClient();
        } else {
            App.getInstance().initHttpClientCom();
        }
        itype = getIntent().getStringExtra("itype");
    }


    /**
     * cameraValue becomes the picker's request code, which onActivityResult uses to tell the
     * licence upload (111) from the preview (222).
     */
    private void chooseImage(final int cameraValue) {


        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The picker opens only when every requested permission is granted, and
                        // allows a single image.
                        if (all) {
                            // 打开图片选择页，选择结果在 onActivityResult 中按 cameraValue 处理
                            Matisse.from(EditCreditActivity.this)
                                    .choose(MimeType.ofImage())// 设置需要显示的MediaType。
                                    .countable(true)
                                    .maxSelectable(1)
                                    .restrictOrientation(-1)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideImageLoader())
                                    .forResult(cameraValue);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the request is blocked for good, so only the settings screen
                        // can grant it; a plain denial just shows a toast.
                        if (never) {

                            PermissionTipDialog dialog = new PermissionTipDialog(
                                    EditCreditActivity.this,
                                    "打开相册需要获取您的存储权限。您可以通过点击“设置”-“权限”-打开所需权限来开启",
                                    "存储权限未开启");
                            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                            // The dialog takes 88% of the screen width: on a 1080-pixel display
                            // that is 1080 × 0.88 = 950.4, cut to 950.
                            p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            dialog.getWindow().setAttributes(p);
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


    private void initTitle() {
        tvTitle.setText("征信信息");
    }


    private void openAppSettings() {
        // 打开权限设置页，不可用时依次退回应用详情页和应用管理页
        if (MiuiOs.isMIUI()) {
            Intent intent = MiuiOs.getSettingIntent(this);
            if (MiuiOs.isIntentAvailable(this, intent)) {
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                return;
            }
        }

        try {
            startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + getPackageName())), REQUEST_CODE_SETTINGS);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // If no app-details screen exists, the general application list is the last fallback;
            // a failure there is only printed.
            try {
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS),
                        REQUEST_CODE_SETTINGS);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }


    /**
     * On status 1 the server's ImageBean replaces licenseImage, so its path, not the local file
     * path, is what a later save sends.
     */
    private void uploadLicense(String imgPath) {

        LoadingDialog.showLoadingWithTitle(this, "上传中...");

        new HttpRequest("file/upload")
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadingDialog.dismissLoading();

                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            licenseImage = JSON.parseObject(baseResponse.getData(), ImageBean.class);
                            Glide.with(EditCreditActivity.this)
                                    .asBitmap()
                                    .apply(imageOptionsSecondary)
                                    .load(licenseImage.getPath())
                                    .into(ivAddLicense);
                        } else {
                            ToastUtils.show(baseResponse.getMsg());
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
                .upload(imgPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and any other result code are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    List<String> licenseList = Matisse.obtainPathResult(data);
                    // The picker allows one image, so only the first path is used.
                    String licensePath = licenseList.get(0);
                    if (licensePath != null) {
                        uploadLicense(licensePath);
                    }
                    break;
                // Request 222 only previews the image in ivLicence; nothing is uploaded or kept
                // for the save request.
                case 222:
                    List<String> licenceList = Matisse.obtainPathResult(data);
                    String licencePath = licenceList.get(0);
                    if (licencePath != null) {
                        Glide.with(EditCreditActivity.this)
                                .asBitmap()
                                .apply(imageOptionsSecondary)
                                .load(licenceList.get(0))
                                .into(ivLicence);
                    }
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_credit);
        ButterKnife.bind(this);
        // Runs before the first onResume, so the HTTP client is set up before loadCreditInfo sends
        // its request.
        readIntentExtras();
        initTitle();


    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCreditInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the send-code view after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btnBack, R.id.btnSaveCreditinfo, R.id.iv_Licence, R.id.iv_add_license, R.id.tv_send_Verification,
            R.id.tv_select_contract, R.id.tv_DownloadContract
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            // Each check that fails shows its toast and returns, so nothing is sent until every
            // field passes.
            case R.id.btnSaveCreditinfo:
                String simplecomName = etComName.getText().toString();
                if (TextUtils.isEmpty(simplecomName)) {
                    ToastUtils.show("公司全称不能为空");
                    return;
                }

                String comMail = et_email_nummber.getText().toString();
                String comMailcode = et_email_code.getText().toString();
                if (TextUtils.isEmpty(comMail)) {
                    ToastUtils.show("征信邮箱不能为空");
                    return;
                }

                if (!EmailUtils.isEmail(et_email_nummber.getText().toString().trim())) {
                    Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(comMailcode)) {
                    ToastUtils.show("邮箱验证码不能为空");
                    return;
                }
                String zuzhicode = et_zuzhicode.getText().toString();
                if (TextUtils.isEmpty(zuzhicode)) {
                    ToastUtils.show("组织机构代码不能为空");
                    return;
                }

                // This helper returns true for a bad code, unlike the other checks, which return
                // true for a good value.
                if (EmailUtils.isInvalidOrganizationCode(et_zuzhicode.getText().toString())) {
                    ToastUtils.show("组织机构代码格式不正确");
                    return;
                }

                String farenName = etFarenName.getText().toString();
                if (TextUtils.isEmpty(farenName)) {
                    ToastUtils.show("法人姓名不能为空");
                    return;
                }
                String farengshenID = etShenqingren.getText().toString();
                if (TextUtils.isEmpty(farengshenID)) {
                    ToastUtils.show("法人身份证不能为空");
                    return;
                }

                if (!EmailUtils.isIdCard(etShenqingren.getText().toString())) {
                    ToastUtils.show("身份证号码格式不正确");
                    return;
                }
                String phonenum = et_phonenummber.getText().toString();
                if (TextUtils.isEmpty(phonenum)) {
                    ToastUtils.show("联系人手机号不能为空");
                    return;
                }
                if (!EmailUtils.isPhoneNumber(et_phonenummber.getText().toString())) {
                    ToastUtils.show("手机号码格式不正确");
                    return;
                }

                //营业执照
                if (licenseImage == null || TextUtils.isEmpty(licenseImage.getPath())) {
                    ToastUtils.show("营业执照不能为空");
                    return;
                }

                // Clearing drops the email and ctype keys left over from an earlier send-code
                // request.
                extraParams.clear();
                extraParams.put("name", simplecomName);
                extraParams.put("organiz_code", zuzhicode);
                extraParams.put("business_license", licenseImage.getPath());
                extraParams.put("company_email", comMail);
                extraParams.put("code", comMailcode);

                // Stored before the request runs, whatever its outcome, so the next fillForm shows
                // this code again.
                PreferenceHelper.putString(App.getInstance(), "EMAIL_CODE", comMailcode + "");

                extraParams.put("legal_person", farenName);
                extraParams.put("identity_card", farengshenID);
                extraParams.put("apply_phone", phonenum);
                //执行提交操作
                submitCredit();
                break;
            case R.id.iv_add_license:
                chooseImage(111);
                break;
            case R.id.iv_Licence:
                chooseImage(222);
                break;
            case R.id.tv_send_Verification:      //获取邮箱验证码
                email = et_email_nummber.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show("征信邮箱不能为空");
                    return;
                }
                if (!EmailUtils.isEmail(email)) {
                    Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // Clearing keeps the fields of an earlier save out of the code request.
                extraParams.clear();
                extraParams.put("email", email);
                extraParams.put("ctype", "12");
                sendVerificationCode();
                break;
            default:
                break;
        }
    }


}
