/*
 * Settings screen: it shows the app version and cache size, and sends each row's click to a
 * sub-screen, a dialog or an action through onClick. The update check posts the current version
 * code to "app/update". A non-empty data payload is parsed into an update dialog, whose positive
 * button calls startDownload. startDownload streams the APK on a worker thread through
 * downloadFile and then hands the file to installApk. The static progressDialog is shared by these
 * steps and is cleared by the download thread when it finishes. The legal section is expanded and
 * collapsed by rotating updateArrow, and logout resets the task stack to the login screen.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.AppUpdateBean;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.CancelLtionActivity;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.ActivityStackManager;
import com.renvatia.enterprise.utils.AppInfo;
import com.renvatia.enterprise.utils.CacheUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.utils.UpdateAppDialog;
import com.renvatia.enterprise.widget.dialog.CancelConfirmDialog;
import com.renvatia.enterprise.widget.dialog.TipDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @description: 设置
 */

public class SettingActivity extends BaseActivity {

    private TextView versionText, cacheSizeText;
    /**
     * The arrow's rotation doubles as the expand state of the legal section: 180 means expanded
     * and any other value means collapsed.
     */
    private ImageView updateArrow;
    /**
     * Created on the first tap of the cancellation row and reused on later taps.
     */
    private CancelConfirmDialog cancelDialog = null;
    /**
     * Set by each startDownload call. A finishing download thread nulls it only if it still holds
     * that thread's own dialog, so an older thread cannot clear a newer dialog.
     */
    public static ProgressDialog progressDialog;

    /**
     * Three outcomes follow a reply. Status 1 with non-empty data opens the update dialog. Status
     * 1 with empty data toasts that the app is up to date. Any other status toasts the server
     * message. A network error only dismisses the loading indicator.
     */
    private void checkUpdate() {
        showLoading("检查更新中...");
        // The parameter map is shared, so it is cleared first to keep keys from an earlier request
        // out of this one.
        extraParams.clear();
        // The version code is sent as a string, e.g. code 12 becomes "12", so the server can
        // decide whether a newer build exists.
        extraParams.put("version", AppInfo.getVersionCode(this) + "");
        extraParams.put("appType", "1");
        HttpRequest request = new HttpRequest("app/update");
        request.params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                AppUpdateBean bean = JSON.parseObject(response.getData(), AppUpdateBean.class);
                                showUpdateDialog(bean);
                            } else {
                                Toast.makeText(SettingActivity.this, "当前已是最新版本", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(SettingActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).error(new ErrorCallback() {
                                        @Override
                                        public void onError(Object... objects) {
                                            dismissLoading();
                                        }
                                    }
                )
                .execute();
    }

    /**
     * For a forced update, the positive button leaves the dialog open while the download runs. The
     * negative button toasts, waits 3000 ms, then dismisses and restarts the app. For an optional
     * update, either button closes the dialog.
     */
    private void showUpdateDialog(AppUpdateBean updateBean) {
        UpdateAppDialog dialog = new UpdateAppDialog(this);
        dialog.setMessage(updateBean.getDescribe())
                .setDialogTitle("v" + updateBean.getVersion_name())
                .setPositiveText("立即更新")
                .setSingle(true)
                .setOnClickBottomListener(new UpdateAppDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        if (!updateBean.isForcedUpdate()) {
                            dialog.dismiss();
                        }
                        startDownload(SettingActivity.this, updateBean.getDown_url());
                    }

                    @Override
                    public void onNegativeClick() {
                        if (updateBean.isForcedUpdate()) {
                            ToastUtils.showToast("您取消了版本更新，即将退出程序！");
                            // The Handler binds to the looper of the calling thread, which is the
                            // UI thread here because this runs from a dialog click.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    ActivityStackManager.getInstance().restartApp(SettingActivity.this);
                                }
                            }, 3000);

                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
        // Applied after show(). A forced dialog ignores back presses and outside touches, so the
        // only exits are the two buttons.
        if (updateBean.isForcedUpdate()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    /**
     * The progress dialog is horizontal and cannot be cancelled. If external storage is not
     * mounted, only a toast appears and no thread starts. Otherwise a worker thread downloads the
     * file, waits one second, launches the installer and dismisses the dialog. Any exception
     * dismisses the dialog and posts a failure toast instead.
     */
    public static void startDownload(final Activity thisActivity, final String url) {
        progressDialog = new ProgressDialog(thisActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("下载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event of a press (repeat count 0) shows the toast and is
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    Toast.makeText(thisActivity, "正在下载请稍后", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(thisActivity, "SD卡不可用~", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            // A local copy lets the worker thread dismiss and compare the dialog it was started
            // with, even if another startDownload call replaces the static field meanwhile.
            final ProgressDialog downloadDialog = progressDialog;
            new Thread() {
                @Override
                public void run() {
                    try {
                        File file = downloadFile(url, downloadDialog);
                        sleep(1000);
                        installApk(thisActivity, file);
                        downloadDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        downloadDialog.dismiss();
                        // The toast is posted to the main looper because this catch block runs on
                        // the worker thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(thisActivity, "文件下载失败了~", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        // Identity check: the static field is cleared only if no later download
                        // has replaced it.
                        if (progressDialog == downloadDialog) {
                            progressDialog = null;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * The progress scale is in KB because both max and progress are divided by 1024 with integer
     * division. For example, a Content-Length of 5,242,880 gives max 5120, and after 3,145,728
     * bytes the progress is 3072. If the length is unknown (-1), max becomes 0. The method returns
     * null when external storage is not mounted.
     */
    public static File downloadFile(String path, ProgressDialog progressDialog) throws Exception {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //创建URL对象
            URL url = new URL(path);
            //根据URL打开连接
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            //请求不压缩的数据
            connection.setRequestProperty("Accept-Encoding", "identity");
            //连接超时
            connection.setConnectTimeout(5000);
            //文件长度
            int fileLength = connection.getContentLength();
            //给进度条设置最大值
            progressDialog.setMax(fileLength / 1024);
            // Both streams start as null so the finally block closes only what was opened. The
            // nested finally blocks close the output, then the input, then disconnect, each
            // running even if an earlier close throws.
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                //获取输入流
                inputStream = connection.getInputStream();
                // The path and file name are fixed, so each download overwrites the previous APK.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/blibao/merchant", "xichengwang.apk");
                //文件的父级目录如果不存在，就创建，否则会报错
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                //创建输出流
                fileOutputStream = new FileOutputStream(file);
                //设置缓冲流
                BufferedInputStream inputStream1 = new BufferedInputStream(inputStream);
                //读取写入多少
                byte[] buffer = new byte[1024];
                //总共读取多少
                int total = 0;
                //临时变量
                int len;
                //当存在下一个字节的时候
                while ((len = inputStream1.read(buffer)) != -1) {
                    //写入到本地
                    fileOutputStream.write(buffer, 0, len);
                    //每次读取出来，就把总数量加起来
                    total += len;
                    //传递进度
                    progressDialog.setProgress(total / 1024);
                }
                // Closes the buffered wrapper on success. The finally block below closes the
                // underlying stream again and disconnects.
                inputStream1.close();
                return file;
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
            }
        } else {
            return null;
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the download directory, or this call throws.
            Uri contentUri = FileProvider.getUriForFile(context, "com.renvatia.enterprise.fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Re-reads the size after clearing so the row shows the new total. If that read throws, it is
     * only logged and the old text stays.
     */
    private void clearCache() {
        CacheUtils.clearAllCache(this);
        try {
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showToast("缓存已清理");
    }

    /**
     * Clearing happens only on confirm. Cancel does nothing.
     */
    private void confirmClearCache() {
        TipDialog.showTip(this, "是否清除所有缓存？", "取消", "确定", 0, new TipDialog.TipListener() {
            @Override
            public void onConfirm() {
                clearCache();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    private void initTitleBar() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("设置");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.tvVersion);
        cacheSizeText = (TextView) findViewById(R.id.tvCacheSize);
        // A failed size read is logged, and the row keeps its layout default.
        try {
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        versionText.setText("当前版本：" + AppInfo.getVersionName(this));

        updateArrow = findViewById(R.id.update_view);

        findViewById(R.id.btnAboutUs).setOnClickListener(this);
        findViewById(R.id.btnUpdatePass).setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);
        findViewById(R.id.btnCheckUpdate).setOnClickListener(this);
        findViewById(R.id.btnLianxiUs).setOnClickListener(this);
        findViewById(R.id.btnLookXieyi).setOnClickListener(this);
        findViewById(R.id.btnClearCache).setOnClickListener(this);
        findViewById(R.id.btn_cancellation).setOnClickListener(this);
        findViewById(R.id.btnfalvxieyi).setOnClickListener(this);
        findViewById(R.id.btnLookYinsizhengce).setOnClickListener(this);
        findViewById(R.id.btn_law).setOnClickListener(this);
        findViewById(R.id.btn_conduct).setOnClickListener(this);
        findViewById(R.id.btn_look_yinsi_permission).setOnClickListener(this);
        findViewById(R.id.btn_look_personal).setOnClickListener(this);

        // The collapsible legal section, toggled by the btnfalvxieyi row.
        legalLayout = (LinearLayout) findViewById(R.id.ll_falvxieyi);
    }

    private LinearLayout legalLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide-out animation as the title-bar back button, so both exits look
        // alike.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // The parent class handles the click first, then the switch below routes by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.btnUpdatePass:
                startActivity(new Intent(this, com.renvatia.enterprise.ui.account.UpdatePasswordActivity.class));
                break;
            case R.id.btnCheckUpdate:
                checkUpdate();
                break;
            case R.id.btnLianxiUs:
                startActivity(new Intent(this, LianxiUsActivity.class));
                break;
            case R.id.btnAboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btnLookXieyi:
                Intent intent = new Intent(this, XieyiActivity.class);
                // intentType selects the page in XieyiActivity: 0 agreement, 1 privacy, 2 law, 3
                // conduct, 4 permissions, 5 personal info.
                intent.putExtra("intentType", 0);
                startActivity(intent);
                break;
            case R.id.btnClearCache:
                confirmClearCache();
                break;
            case R.id.btnLookYinsizhengce:
                Intent xieyiIntent = new Intent(this, XieyiActivity.class);
                xieyiIntent.putExtra("intentType", 1);
                startActivity(xieyiIntent);
                break;
            case R.id.btnLogout:
                // Logout runs before navigation. NEW_TASK together with CLEAR_TASK empties the
                // back stack, so pressing back on the login screen cannot return to settings.
                LogoutHelper.logout();
                Intent toLoginIntent = new Intent(this, NewLoginActivity.class);
                toLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toLoginIntent);
                finish();
                break;
            case R.id.btnfalvxieyi: //法律协议

                // Rotation works as a toggle. At 180 it resets to 0 and hides the section; any
                // other value rotates to 180 and shows it.
                if (updateArrow.getRotation() == 180) {
                    updateArrow.setRotation(0);
                    legalLayout.setVisibility(View.GONE);
                } else {
                    updateArrow.setRotation(180);
                    legalLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_conduct: //用户行为规范

                Intent conduct = new Intent(this, XieyiActivity.class);
                conduct.putExtra("intentType", 3);
                startActivity(conduct);
                break;
            case R.id.btn_law: //法律声明
                Intent law = new Intent(this, XieyiActivity.class);
                law.putExtra("intentType", 2);
                startActivity(law);
                break;
            case R.id.btn_cancellation://注销账号
                if (cancelDialog == null) {
                    cancelDialog = new CancelConfirmDialog(this);
                }
                // The dialog window is stretched to the full display width on every tap, before
                // show().
                WindowManager.LayoutParams lp = cancelDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                lp.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
                cancelDialog.getWindow().setAttributes(lp);
                cancelDialog.setCancelable(false);
                cancelDialog.show();
                // The listener is set again on each tap. Confirming opens CancelLtionActivity and
                // cancelling does nothing.
                cancelDialog.setListener(new CancelConfirmDialog.CancelDialogListener() {
                    @Override
                    public void onGoCancel() {
                        startActivity(new Intent(SettingActivity.this, CancelLtionActivity.class));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.btn_look_personal: //个人信息列表
                Intent personalIntent = new Intent(this, XieyiActivity.class);
                personalIntent.putExtra("intentType", 5);
                startActivity(personalIntent);

                break;

            case R.id.btn_look_yinsi_permission: //权限列表
                Intent look_permission = new Intent(this, XieyiActivity.class);
                look_permission.putExtra("intentType", 4);
                startActivity(look_permission);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initTitleBar and initViews look up views by id.
        setContentView(R.layout.activity_setting);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
