/*
 * Shows the company's "mine" page: a header with avatar, company name, scale, area and member
 * status, and buttons that open other screens. Company data is drawn first from the "MY_INFO"
 * preference cache and then refreshed from the "company/info" endpoint. The endpoint's status code
 * picks either a prompt dialog or a header update, and the fetch runs on view creation,
 * pull-to-refresh, any TipsmessageEvent, and resumes more than 15 seconds apart. A QR scan yields
 * a web-login URL, kept in requestUrl, that a first request checks and a second, confirmed request
 * completes. Avatar picking and scanning first request runtime permissions and send permanently
 * denied cases to system settings.
 */
package com.renvatia.enterprise.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.CompanyInfoBean;
import com.renvatia.enterprise.bean.eventbus.TipsmessageEvent;
import com.renvatia.enterprise.http.ApiResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.account.inquiry.EditCreditActivity;
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.ui.mine.FeedBackActivity;
import com.renvatia.enterprise.ui.mine.HelpActivity;
import com.renvatia.enterprise.ui.mine.ModifyCompanyActivity;
import com.renvatia.enterprise.ui.mine.SettingActivity;
import com.renvatia.enterprise.ui.mine.VipInfoActivity;
import com.renvatia.enterprise.ui.resume.ResumeCoolActivity;
import com.renvatia.enterprise.ui.scan.CustomScanActivity;
import com.renvatia.enterprise.ui.search.SearchActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;
import com.renvatia.enterprise.widget.dialog.TipDialog;
import com.renvatia.enterprise.widget.dialog.TipDialog2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys that newInstance uses to store its two arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Web-login URL built in onActivityResult from the scan result. loginByQrCode uses it as is,
     * and loginWebAgreed appends a query parameter, so it must be set before either runs.
     */
    private String requestUrl;
    /**
     * Starts true and no shown code sets it false, so the load callbacks always stop the refresh
     * spinner when the layout exists.
     */
    private boolean refreshing = true;
    /**
     * Time of the last resume-driven refresh. It is set at construction, so a resume within 15
     * seconds of creation does not refetch; onCreateView has already fetched by then.
     */
    private Date lastResumeTime = new Date();
    /**
     * Request code for the settings screens opened by openAppSettings. onActivityResult only acts
     * on 0x67, so coming back from settings triggers nothing here.
     */
    private static final int REQUEST_CODE_SETTINGS = 0x39;

    /**
     * Target of notifyUriCallback; onDetach sets it back to null.
     */
    private OnUriResultListener listener;
    private int pendingRequestCode = 0x6F;
    private Typeface typeface;
    private CircleImageView avatarView;
    private TextView companyNameView;
    private SwipeRefreshLayout refreshLayout;
    private TextView companyScaleView;
    private TextView areaView;
    private LayoutInflater layoutInflater;
    /**
     * Created on first need in showAuthStatusDialog and then reused for codes 3, 4 and 33.
     */
    private TipDialog2 tipDialog;
    private TextView vipStatusView;
    /**
     * Null until cached or fetched data is parsed. loadCompanyInfo checks it to decide whether to
     * rebuild the header from the fresh cache.
     */
    private CompanyInfoBean companyInfo;

    /**
     * First step of web login, run after a scan has set requestUrl. Each known errorMessage value
     * is checked separately and only one can match: "400" shows a rescan toast, "405" logs out,
     * and "406" asks for confirmation, which leads to loginWebAgreed. Any other value is ignored
     * without feedback.
     */
    private void loginByQrCode() {
        // Every success and error path calls dismissLoading, so this indicator never stays on
        // screen.
        showLoading("加载中...");
        HttpRequest httpRequest = new HttpRequest(requestUrl);
        httpRequest.tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        ApiResponse apiResponse = new ApiResponse(data);
                        if ("400".equals(apiResponse.errorMessage)) {
                            Toast.makeText(hostActivity, "二维码失效，请重新扫码", Toast.LENGTH_SHORT).show();
                        }
                        // Log-out sequence: clear all stored preferences, log out of the NIM
                        // session, then start the login screen in a fresh task so the back stack
                        // is dropped.
                        if ("405".equals(apiResponse.errorMessage)) {
                            Toast.makeText(hostActivity, "Token失效，请重新登录", Toast.LENGTH_SHORT).show();
                            PreferenceHelper.clearAll(App.getInstance());
                            NIMClient.getService(AuthService.class).logout();
                            Intent intent = new Intent(hostActivity, NewLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // Finishes the host so nothing of the logged-in session stays on
                            // screen.
                            hostActivity.finish();
                        }
                        if ("406".equals(apiResponse.errorMessage)) {
                            confirmWebLogin();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // The HTTP layer passes the Retrofit Call as the first argument; the toast
                    // text depends on whether that call was cancelled.
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        Call httpResult = (Call) args[0];
                        if (!httpResult.isCanceled()) {
                            Toast.makeText(hostActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .execute();
    }

    /**
     * Fetches the company record. On status 1 it caches the raw data, then chooses on the code: 0,
     * 3, 4, 33 and 14 go to showAuthStatusDialog, while any other code sets the member-status text
     * (21 means expired) and fills the header from the parsed data. On any other status it either
     * offers a re-login or toasts the server message.
     */
    private void loadCompanyInfo() {
        HttpRequest httpRequest = new HttpRequest("company/info");
        httpRequest.tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The request was not started with showLoading, so stopping the refresh
                        // spinner is the only progress UI this callback undoes.
                        if (refreshing && refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        BaseResponse baseResponse = com.alibaba.fastjson.JSON.parseObject(data, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if (!TextUtils.isEmpty(baseResponse.getData())) {
                                // Caches the payload first so that refreshCompanyInfo, and later
                                // launches, can draw the header without a network round trip.
                                PreferenceHelper.putString(App.getInstance(), "MY_INFO", baseResponse.getData());
                                // With no parsed data yet, refreshCompanyInfo parses this fresh
                                // cache into companyInfo and sends another request. Once
                                // companyInfo is set, later successes do not chain again.
                                if(null==companyInfo){
                                    refreshCompanyInfo();
                                }
                            }
                            // For example, code 3 puts the "basic info missing" title and hint
                            // into the name and scale views and then shows the matching dialog.
                            // The fourth string goes into the area view and, for code 0, into the
                            // dialog's third line.
                            if (baseResponse.getCode() == 0) {
                                showAuthStatusDialog(baseResponse.getCode() + "", "您的征信信息未填写", "请到征信信息填写页面填写并提交审核", "https://portal.example");

                            } else if (baseResponse.getCode()== 3) {
                                showAuthStatusDialog(baseResponse.getCode() + "", "您的基础信息未填写", "请到基础信息填写页面填写并提交审核", "https://portal.example");
                            } else if (baseResponse.getCode()== 4) {
                                showAuthStatusDialog(baseResponse.getCode() + "", "您的认证信息审核未通过", "请重新提交后继续进行审核", "https://portal.example");
                            } else if (baseResponse.getCode()== 33) {
                                showAuthStatusDialog(baseResponse.getCode() + "", "您已被封号", "请及时与云帆官方联系", "https://portal.example");
                            } else if (baseResponse.getCode()== 14) {
                                showAuthStatusDialog(baseResponse.getCode() + "", "您已提交审核", "资料正在审核中", "请耐心等待");
                            }else {
                                // Only this branch parses data into companyInfo and writes the
                                // real company name, scale and city. The status codes above leave
                                // prompt text in those views instead.
                                if (baseResponse.getCode()== 21) {
                                    vipStatusView.setText("您的会员已过期");
                                } else {
                                    vipStatusView.setText("您正在享受会员权益");
                                }

                                companyInfo = com.alibaba.fastjson.JSON.parseObject(baseResponse.getData(), CompanyInfoBean.class);
                                companyNameView.setText(companyInfo.getName_full());
                                companyScaleView.setText(companyInfo.getScale_label());
                                areaView.setText(companyInfo.getCity_label());
                            }
                        } else {
                            // Only this exact server message offers a re-login; confirming runs
                            // the same log-out sequence as a QR-login token failure.
                            if(baseResponse.getMsg().equals("无效的用户")){
                                TipDialog.showTip(getActivity(), "身份验证已过期，请重新登陆", "取消", "确定", 8, new TipDialog.TipListener() {
                                    @Override
                                    public void onConfirm() {
                                        PreferenceHelper.clearAll(App.getInstance());
                                        NIMClient.getService(AuthService.class).logout();
                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }else {
                                // Any other failure shows the server's message as a long toast.
                                Toast.makeText(hostActivity, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        dismissLoading();
                        // Stops the spinner on failure too, or it would keep spinning after a
                        // failed pull-to-refresh.
                        if (refreshing && refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        Call httpResult = (Call) args[0];
                        if (!httpResult.isCanceled()) {
                            Toast.makeText(hostActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .execute();
    }

    /**
     * Asks for camera and storage permissions together before taking a photo. On a full grant it
     * opens the photo helper with request code 123, cropped to 720 by 720, single image. On a
     * partial grant or an ordinary denial it toasts each permission still missing. On a permanent
     * denial it shows one dialog that leads to settings.
     */
    private void pickPhotoWithPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            option.crop = true;   // 裁剪
                            option.multiSelect = false;  // 单选
                            option.cropOutputImageWidth = 720;  // 裁剪后的输出图片的参数，宽度
                            option.cropOutputImageHeight = 720; // 裁剪后的输出图片的参数，高度
                            // Passes hostActivity and request code 123; this fragment's
                            // onActivityResult only handles 0x67, so it does not process the photo
                            // result.
                            PickImageHelper.takePhoto(hostActivity, 123, option);
                        } else {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少存储权限");
                            }
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // doNotAskAgain means the system will not ask again, so the only way
                        // forward is the settings screen. The dialog names the camera if it is
                        // still missing, otherwise storage.
                        if (doNotAskAgain) {
                            PermissionTipDialog permissionTipDialog;
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                permissionTipDialog = new PermissionTipDialog(getActivity(), "打开相机需要获取您的相机访问权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "相机权限未开启");
                            } else {
                                permissionTipDialog = new PermissionTipDialog(getActivity(), "使用相机拍照需要获取您手机的存储权限。用于拍照后剪裁照片并保存到本地，如果您拒绝授权将不会影响其他功能的正常使用。您可以通过点击“设置”-“权限”-打开所需权限来开启", "存储权限未开启");
                            }
                            // The dialog is 88% of the display width, set before show(): on a 1080
                            // px wide screen 1080 * 0.88 = 950.4, cast down to 950.
                            android.view.WindowManager.LayoutParams p = permissionTipDialog.getWindow().getAttributes();
                            p.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            permissionTipDialog.getWindow().setAttributes(p);
                            permissionTipDialog.show();
                            permissionTipDialog.setCancelable(false);
                            // The listener needs a local it can capture to dismiss the dialog.
                            PermissionTipDialog dialog = permissionTipDialog;
                            permissionTipDialog.setListener(new PermissionTipDialog.PermissionTipListener() {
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
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少存储权限");
                            }
                        }
                    }
                });

    }

    /**
     * Same flow as pickPhotoWithPermission but asks for storage only and opens the album picker
     * with the same crop options and request code 123. An ordinary denial shows a single toast,
     * and a permanent denial shows the settings dialog.
     */
    private void pickAlbumWithPermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            PermissionTipDialog dialog = new PermissionTipDialog(getActivity(), "打开相册需要获取您的存储权限。您可以通过点击“设置”-“权限”-打开所需权限来开启", "存储权限未开启");
                            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                            p.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.88);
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

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_head_image;
                            option.crop = true;
                            option.multiSelect = false;
                            option.cropOutputImageWidth = 720;
                            option.cropOutputImageHeight = 720;
                            PickImageHelper.pickPhoto(hostActivity, 123, option);
                        }
                    }
                });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        // Stores the two parameters in the arguments bundle, which the framework restores when it
        // recreates the fragment.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Requests the camera permission, then opens the scanner for request code 0x67, the only code
     * onActivityResult acts on. Denial handling follows the same toast-or-settings pattern as the
     * photo flow.
     */
    private void startQrScan() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            startActivityForResult(new Intent(hostActivity, CustomScanActivity.class), 0x67);
                        } else {
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            PermissionTipDialog permissionTipDialog = new PermissionTipDialog(getActivity(), "扫描二维码登录PC端需要申请您手机的相机权限。如不授权将无法使用该功能，但不影响使用其他功能。您可以通过点击“设置”-“权限”-打开所需权限来开启", "相机权限未开启");
                            WindowManager.LayoutParams p = permissionTipDialog.getWindow().getAttributes();
                            p.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.88);
                            permissionTipDialog.getWindow().setAttributes(p);
                            permissionTipDialog.show();
                            permissionTipDialog.setCancelable(false);
                            PermissionTipDialog dialog = permissionTipDialog;
                            permissionTipDialog.setListener(new PermissionTipDialog.PermissionTipListener() {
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
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.show("缺少相机权限");
                            }
                        }
                    }
                });
    }

    /**
     * Second gate of web login: only a confirm goes on to loginWebAgreed, and cancel does nothing.
     */
    private void confirmWebLogin() {
        TipDialog.showTip(getActivity(), "确认登陆web？", "取消", "确定", 0, new TipDialog.TipListener() {
            @Override
            public void onConfirm() {
                loginWebAgreed();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Handles the scanner result. With RESULT_OK, code 0x67 and non-null data, the scanner's HOST
     * and UUID extras plus the stored token form requestUrl. For example, HOST "h/", UUID "abc"
     * and token "t" give "h/vlcode?uuid=abc&token=t", which loginByQrCode then calls.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (0x67 == requestCode) {
                if (data != null) {
                    requestUrl = data.getStringExtra("HOST") + "vlcode?uuid=" + data.getStringExtra("UUID") + "&token=" + PreferenceHelper.getTrimmedString(App.getInstance(), "TOKEN");
                    loginByQrCode();
                }
            }
        }
    }

    /**
     * Confirms the web login by calling requestUrl plus "&agreed=1". "400" and "405" are handled
     * as in loginByQrCode, although this "405" path does not finish the host. "success" shows a
     * login-succeeded toast, and other values are ignored.
     */
    private void loginWebAgreed() {
        showLoading("加载中...");
        HttpRequest httpRequest = new HttpRequest(requestUrl + "&agreed=1");
        httpRequest.tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        ApiResponse apiResponse = new ApiResponse(data);
                        if ("400".equals(apiResponse.errorMessage)) {
                            Toast.makeText(getActivity(), "二维码失效，请重新扫码", Toast.LENGTH_SHORT).show();
                        }
                        if ("405".equals(apiResponse.errorMessage)) {
                            Toast.makeText(getActivity(), "Token失效，请重新登录", Toast.LENGTH_SHORT).show();
                            PreferenceHelper.clearAll(App.getInstance());
                            NIMClient.getService(AuthService.class).logout();
                            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        if ("success".equals(apiResponse.errorMessage)) {
                            Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        dismissLoading();
                        Call httpResult = (Call) args[0];
                        if (!httpResult.isCanceled()) {
                            Toast.makeText(hostActivity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(hostActivity, "服务器异常，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .execute();
    }

    /**
     * Routes header and menu taps by view id. Most targets open with a slide animation; help and
     * search open without one, and search is tagged SEARCH_TYPE 1. The avatar and scan buttons go
     * through dialogs and permission flows instead. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headImg:
                showAvatarPickerDialog();
                break;
            case R.id.btnCompanyInfo:
                startActivity(new Intent(hostActivity, ModifyCompanyActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btnFeedBackLayout:
                startActivity(new Intent(hostActivity, FeedBackActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btnResumeCool:
                startActivity(new Intent(hostActivity, ResumeCoolActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btnHelpLayout:
                startActivity(new Intent(hostActivity, HelpActivity.class));
                break;
            case R.id.btnSearch:
                startActivity(new Intent(hostActivity, SearchActivity.class).putExtra("SEARCH_TYPE", 1));
                break;
            case R.id.btnScan:
                startQrScan();
                break;
            case R.id.btnVipinfo:
                startActivity(new Intent(hostActivity, VipInfoActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.btn_setting:
                startActivity(new Intent(hostActivity, SettingActivity.class));
                hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
        }
    }

    /**
     * Opens the best settings screen it can find for granting permissions: the MIUI permission
     * page when that intent resolves, otherwise this app's details page, and failing that the
     * installed-apps list. Failures are only printed.
     */
    private void openAppSettings() {
        // try the vendor-specific permission page first
        if (com.mylhyl.acp.MiuiOs.isMIUI()) {
            Intent intent = com.mylhyl.acp.MiuiOs.getSettingIntent(getActivity());
            if (com.mylhyl.acp.MiuiOs.isIntentAvailable(getActivity(), intent)) {
                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                // Returns so that the generic settings page is not also opened on top.
                return;
            }
        }
        try {
            startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + getActivity().getPackageName())), REQUEST_CODE_SETTINGS);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), REQUEST_CODE_SETTINGS);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Loads url into the avatar view. An empty or null url is skipped, so the current image stays.
     */
    public void loadAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(hostActivity)
                    .asBitmap()
                    .apply(secondaryImageOptions)
                    .load(url)
                    .into(avatarView);
        }
    }

    /**
     * Inflates the layout, registers with EventBus, binds views and click listeners, then calls
     * refreshCompanyInfo. That call draws the cached header at once and starts the network fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Paired with the unregister in onDestroyView. The pair keeps one registration for each
        // created view, since EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        view.findViewById(R.id.btnSearch).setOnClickListener(this);
        // Kept for showAuthStatusDialog, which inflates the code-0 dialog layout with it.
        layoutInflater = LayoutInflater.from(getActivity());
        avatarView = (CircleImageView) view.findViewById(R.id.headImg);
        companyNameView = (TextView) view.findViewById(R.id.tvCompanyName);
        companyScaleView = (TextView) view.findViewById(R.id.tvCompanyScale);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        areaView = (TextView) view.findViewById(R.id.tvArea);
        vipStatusView = (TextView) view.findViewById(R.id.vip_status);
        view.findViewById(R.id.btnScan).setOnClickListener(this);
        view.findViewById(R.id.btnCompanyInfo).setOnClickListener(this);
        view.findViewById(R.id.btnResumeCool).setOnClickListener(this);
        view.findViewById(R.id.btnFeedBackLayout).setOnClickListener(this);
        view.findViewById(R.id.btnReportLayout).setOnClickListener(this);
        view.findViewById(R.id.btn_setting).setOnClickListener(this);
        view.findViewById(R.id.btnVipinfo).setOnClickListener(this);
        view.findViewById(R.id.btnHelpLayout).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        initRefreshLayout();
        refreshCompanyInfo();
        return view;
    }

    /**
     * Bottom sheet with camera, album and cancel choices. Each choice starts its permission flow
     * and then dismisses the sheet; the flows only use the fragment, not the sheet.
     */
    private void showAvatarPickerDialog() {

        NiceDialog.init()
                .setLayoutId(R.layout.bottom_dialog_seltect_img)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // 绑定控件
                        holder.setOnClickListener(R.id.tv_take_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                pickPhotoWithPermission();
                                dialog.dismiss();

                            }
                        });

                        holder.setOnClickListener(R.id.tv_btn_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                pickAlbumWithPermission();
                                dialog.dismiss();

                            }
                        });

                        holder.setOnClickListener(R.id.btn_bottom_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                })
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM)
                .show(getFragmentManager());
    }

    /**
     * The refresh gesture calls onRefresh on this fragment.
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.color_61a8ff);
    }

    /**
     * Fills the header from the cached "MY_INFO" JSON when present, then always calls
     * loadCompanyInfo. The cache gives an instant display and the request brings fresh data. With
     * an empty cache it only fetches.
     */
    private void refreshCompanyInfo() {
        if (!refreshing && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        String savedInfo = PreferenceHelper.getTrimmedString(App.getInstance(), "MY_INFO");
        if (!TextUtils.isEmpty(savedInfo)) {
            companyInfo = com.alibaba.fastjson.JSON.parseObject(savedInfo, CompanyInfoBean.class);
            // Copies the cached is_late flag into the "VIP_EXPIRED" preference, writing only when
            // it differs from the stored value (default 0).
            if (companyInfo.getIs_late() != PreferenceHelper.getInt(App.getInstance(), "VIP_EXPIRED", 0)) {
                PreferenceHelper.putInt(App.getInstance(), "VIP_EXPIRED", companyInfo.getIs_late());
            }
            Glide.with(getActivity())
                    .asBitmap()
                    .apply(secondaryImageOptions)
                    .load(companyInfo.getAvatar())
                    .into(avatarView);
        }
        loadCompanyInfo();
    }

    /**
     * Writes the three strings into the name, scale and area views, then shows a dialog chosen by
     * code. "0" shows a custom dialog with the same three strings. "3" and "4" offer to open
     * EditCreditActivity, and "4" adds editInfo "1". "33" logs out on confirm. Any other code,
     * such as "14", only updates the header text.
     */
    private void showAuthStatusDialog(String code, String nameFull, String scaleLabel, String cityLabel) {
        companyNameView.setText(nameFull);
        companyScaleView.setText(scaleLabel);
        areaView.setText(cityLabel);
        if (code.equals("0")) {
            View message_cominfo = layoutInflater.inflate(R.layout.message_cominfo, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 0);
            builder.setView(message_cominfo);
            builder.create();
            // show() returns the dialog to close from the button; its window background is made
            // transparent so the custom layout's own shape shows.
            final Dialog dialog = builder.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView tv_titletip = (TextView) message_cominfo.findViewById(R.id.tv_titletip);
            TextView tv_detailtip = (TextView) message_cominfo.findViewById(R.id.tv_detialtip);
            TextView tv_urltip = (TextView) message_cominfo.findViewById(R.id.tv_urltip);
            tv_titletip.setText(nameFull);
            tv_detailtip.setText(scaleLabel);
            tv_urltip.setText(cityLabel);
            message_cominfo.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else if (code.equals("3")) {
            if(tipDialog == null) {
                tipDialog = new TipDialog2();
            }
            tipDialog.showTip(getActivity(), "您的基础信息未填写", "请到资料填写页面进行基础信息填写","", "点击确定按钮去填写征信信息", "忽略", "确定", 8, new TipDialog2.Tip2Listener() {

                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), EditCreditActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });

        } else if (code.equals("4")) {
            if(tipDialog == null) {
                tipDialog = new TipDialog2();
            }
            tipDialog.showTip(getActivity(), "您的征信资料审核未通过", "请重新提交后继续进行审核","如您已提交请忽略此提示", "点击确定按钮去填写征信信息", "忽略", "确定", 0, new TipDialog2.Tip2Listener() {

                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), EditCreditActivity.class);
                    intent.putExtra("editInfo", "1");
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });

        } else if (code.equals("33")) {
            if(tipDialog == null) {
                tipDialog = new TipDialog2();
            }
            tipDialog.showTip(getActivity(), "您的账号已被封号", "请与云帆官方联系","您即将退出登录，等待解封以后才可再次登录", "", "忽略", "确定", 8, new TipDialog2.Tip2Listener() {

                @Override
                public void onConfirm() {
                    PreferenceHelper.clearAll(App.getInstance());
                    NIMClient.getService(AuthService.class).logout();
                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * Undoes the registration from onCreateView, so events do not reach a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the uri to the registered listener and does nothing when none is set.
     */
    @Override
    public void notifyUriCallback(Uri uri) {
        if (listener != null) {
            listener.onUriResult(uri);
        }
    }

    /**
     * Callback type for receiving a Uri through notifyUriCallback.
     */
    public interface OnUriResultListener {
        void onUriResult(Uri uri);
    }

    /**
     * Drops the listener so the detached fragment holds no reference to it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Called by the swipe gesture. The flag lets the load callbacks stop the spinner, which is
     * switched on here if it is not already showing.
     */
    @Override
    public void onRefresh() {
        refreshing = true;
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        refreshCompanyInfo();
    }

    /**
     * Refetches only when more than 15 whole seconds have passed since the last such refresh,
     * counting by integer division. For example, 20,000 ms gives 20 and refreshes, while 15,999 ms
     * gives 15 and does not.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((int) ((new Date()).getTime() - lastResumeTime.getTime()) / 1000 > 15) {
            lastResumeTime = new Date();
            refreshCompanyInfo();
        }
    }

    /**
     * EventBus delivers this on the main thread, so the view updates in the refresh path run
     * there. Any TipsmessageEvent triggers a refresh, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUIEvent(TipsmessageEvent updateUIEvent) {
        refreshCompanyInfo();
    }
}
