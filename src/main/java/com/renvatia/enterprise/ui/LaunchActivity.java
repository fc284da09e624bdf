/*
 * Runs the launch screen that gates first use behind the user agreement and a runtime-permission
 * request. onCreate lays the window into the display cutout, starts an update check and schedules
 * checkAgreement. Users with FIRST_AGREE set to 1 go straight to MainActivity. Others pass through
 * the agreement dialog and then the prompt dialog, which records agreement and requests
 * permissions. Every permission outcome ends by opening MainActivity and finishing this screen.
 */
package com.renvatia.enterprise.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.support.permission.BaseMPermission;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.main.MainActivity;
import com.renvatia.enterprise.ui.mine.XieyiActivity;
import com.renvatia.enterprise.utils.ActivityStackManager;
import com.renvatia.enterprise.utils.AppUpdater;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.AuthorityDialog;
import com.renvatia.enterprise.widget.dialog.PermissionPromptDialog;

import java.lang.reflect.Method;

public class LaunchActivity extends AppCompatActivity {

    /**
     * Shared by the MPermission request and the annotated callbacks below, which MPermission
     * matches to results by this code.
     */
    private static final int permissionRequestCode = 100;
    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Created lazily by showConfirmDialog and kept, so the prompt is built and shown at most once
     * per activity instance.
     */
    PermissionPromptDialog  confirmDialog = null;

    private final Handler handler = new Handler();
    private final Runnable checkAgreementTask = () -> checkAgreement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        //加入activity容器
        ActivityStackManager.getInstance().push(this);

        // 刘海屏全屏适配
        addWindowExtraFlags();

        setCutoutMode();

        AppUpdater.checkUpdate(this);

        // The launch layout stays on screen for two seconds before checkAgreement runs on the main
        // thread.
        handler.postDelayed(checkAgreementTask,2000);

    }

    @Override
    protected void onDestroy() {
        // Cancels a still-pending check so no dialog or navigation happens after the screen is
        // gone, for example when it is destroyed within the first two seconds.
        handler.removeCallbacks(checkAgreementTask);
        ActivityStackManager.getInstance().remove(this);
        super.onDestroy();
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void checkAgreement()
    {
        // A missing preference reads as 0, so a first run shows the agreement dialog.
        int firstAgree = PreferenceHelper.getInt(App.getInstance(), "FIRST_AGREE", 0);
        if (firstAgree == 1) {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            finish();
        } else {
            final AuthorityDialog dialog = new AuthorityDialog(LaunchActivity.this);

            //设置对话框尺寸
            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            int height = getWindowManager().getDefaultDisplay().getHeight();
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Sizes the dialog from the display. On a 1080 by 1920 screen it becomes 864 pixels
            // wide and 1267 tall, with the cast truncating 1267.2.
            attributes.height = (int) (height * 0.66);
            attributes.width = (int) (width * 0.8);

            //把新的参数加入到窗体中
            dialog.getWindow().setAttributes(attributes);
            dialog.show();
            // With cancelable off, back presses and outside touches do not dismiss the dialog.
            dialog.setCancelable(false);
            dialog.setListener(new AuthorityDialog.AuthorityListener() {
                @Override
                public void onUserAgreementClick() {
                    Intent intent = new Intent(LaunchActivity.this, XieyiActivity.class);
                    // The agreement link passes 0 as intentType and "0" as isBottom, and the
                    // privacy link passes 1 and "1". The dialog stays open underneath either
                    // screen.
                    intent.putExtra("intentType", 0);
                    intent.putExtra("isBottom","0");
                    startActivity(intent);
                }

                @Override
                public void onPrivacyClick() {
                    Intent intent = new Intent(LaunchActivity.this, XieyiActivity.class);
                    intent.putExtra("intentType", 1);
                    intent.putExtra("isBottom","1");
                    startActivity(intent);
                }

                @Override
                public void onRefuseClick() {
                    // Refusing stores nothing, so FIRST_AGREE stays unset.
                    ActivityStackManager.getInstance().restartApp(LaunchActivity.this);
                }

                @Override
                public void onAgreeClick() {
                    dialog.dismiss();
                    // Agreement is not stored yet. FIRST_AGREE is written only when the prompt
                    // dialog is confirmed.
                    showConfirmDialog();
                }
            });
        }
    }

    private void requestPermissions() {
        // 申请需要动态申请的权限
        BaseMPermission.printMPermissionResult(true, this, permissions);
        MPermission.with(LaunchActivity.this)
                .setRequestCode(permissionRequestCode)
                .permissions(permissions)
                .request();
    }


    /**
     * 刘海屏全屏显示FLAG
     */
    private void addWindowExtraFlags() {
        try {
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // Any failure, such as the method not existing on this device's Window, is caught and
            // only logged, so launch continues without the flag.
            method.invoke(getWindow(), 1792);
        } catch (Exception e) {
            Log.i("launch", "addExtraFlags not found.");
        }
    }

    /**
     * 设置页面是否可以扩展到刘海屏区域
     */
    private void setCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // From API 28 on, short-edges mode lets the window lay out into a cutout on the short
            // edges of the screen in both orientations.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    private void showConfirmDialog()
    {
        if (confirmDialog == null) {
            confirmDialog = new PermissionPromptDialog(LaunchActivity.this);
            //设置对话框宽度
            final WindowManager.LayoutParams attributes = confirmDialog.getWindow().getAttributes();
            int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            attributes.width = width;

            //把新的参数加入到窗体中
            confirmDialog.getWindow().setAttributes(attributes);
            confirmDialog.setCancelable(false);
            confirmDialog.show();

            confirmDialog.setListener(new PermissionPromptDialog.OnPromptConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    // Agreement is recorded before permissions are asked for, so a later launch
                    // skips both dialogs even if permissions are then denied.
                    PreferenceHelper.putInt(App.getInstance(), "FIRST_AGREE", 1);
                    requestPermissions();
                }
            });
        }

    }

    @OnMPermissionGranted(permissionRequestCode)
    public void onPermissionGranted() {
        BaseMPermission.printMPermissionResult(false, this, permissions);
        // Invoked by MPermission for a grant on this request code. Finishing here makes
        // onRequestPermissionsResult see isFinishing, so MainActivity is not started a second
        // time.
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        finish();
    }

    @OnMPermissionDenied(permissionRequestCode)
    @OnMPermissionNeverAskAgain(permissionRequestCode)
    public void onPermissionDenied() {
        // Only logs. Because this does not finish the activity, onRequestPermissionsResult then
        // opens MainActivity after a denial too.
        BaseMPermission.printMPermissionResult(false, this, permissions);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // When granted, onPermissionGranted has already started MainActivity and finished.
        if (!isFinishing()) {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            finish();
        }
    }

}
