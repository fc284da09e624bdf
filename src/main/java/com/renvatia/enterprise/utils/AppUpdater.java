/*
 * Asks the server for a newer build and shows it in a dialog. checkUpdate posts the version code,
 * marks the check done on any successful reply, and keeps a newer version in the shared static
 * updateInfo; it shows the dialog itself only when the asking activity is finishing and a
 * different activity is on top. showUpdateDialog builds the dialog, and its buttons behave
 * differently for a forced update.
 */
package com.renvatia.enterprise.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renvatia.enterprise.bean.AppUpdateBean;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.mine.SettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The update check LaunchActivity starts: app/update with the version code and appType 1, as
 * SettingActivity asks it. A newer version is kept in updateInfo; MainActivity offers it when it
 * opens, and a reply that comes after that is offered on the screen then on top.
 */
public class AppUpdater {

    /**
     * This class sets it only in onSuccess, on any successful reply whatever it holds; a request
     * that never succeeds leaves it false.
     */
    public static boolean updateChecked = false;
    /**
     * Null until a reply with status 1 and data arrives; this class never clears it.
     */
    public static AppUpdateBean updateInfo;

    public static void checkUpdate(final Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppInfo.getVersionCode(activity) + "");
        params.put("appType", "1");
        new HttpRequest("app/update")
                .params(params)
                .context(activity)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        updateChecked = true;
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        // Only status 1 with non-empty data counts as an offer; any other reply
                        // keeps the previous updateInfo.
                        if (response.getStatus() == 1 && !TextUtils.isEmpty(response.getData())) {
                            updateInfo = JSON.parseObject(response.getData(), AppUpdateBean.class);
                            ActivityStackManager stack = ActivityStackManager.getInstance();
                            // While the asking activity is still alive the dialog is not shown
                            // here; once it is finishing, the dialog goes on the current top
                            // activity, if that is a different one.
                            if (activity.isFinishing() && stack.getActivityCount() > 0 && stack.peek() != activity) {
                                showUpdateDialog(stack.peek(), updateInfo);
                            }
                        }
                    }
                })
                .execute();
    }

    public static void showUpdateDialog(final Activity activity, final AppUpdateBean updateBean) {
        final UpdateAppDialog dialog = new UpdateAppDialog(activity);
        dialog.setMessage(updateBean.getDescribe())
                .setDialogTitle("v" + updateBean.getVersion_name())
                .setPositiveText("立即更新")
                .setSingle(true)
                .setOnClickBottomListener(new UpdateAppDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // A forced update keeps the dialog open while the download starts, so the
                        // user can't get past it.
                        if (!updateBean.isForcedUpdate()) {
                            dialog.dismiss();
                        }
                        SettingActivity.startDownload(activity, updateBean.getDown_url());
                    }

                    @Override
                    public void onNegativeClick() {
                        // Cancelling a forced update shows a toast, then after 3000 ms closes the
                        // dialog and hands the activity to ActivityStackManager.restartApp; an
                        // optional update just closes.
                        if (updateBean.isForcedUpdate()) {
                            ToastUtils.showToast("您取消了版本更新，即将退出程序！");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    ActivityStackManager.getInstance().restartApp(activity);
                                }
                            }, 3000);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
        // Set after show: a forced dialog then ignores outside taps and the back key, so neither
        // closes it.
        if (updateBean.isForcedUpdate()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }
}
