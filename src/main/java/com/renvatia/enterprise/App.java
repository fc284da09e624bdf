/*
 * Boots the app process: it stores itself in a static field, configures the analytics and
 * social-sharing SDKs, sets up app-wide globals, and starts the NIM instant-messaging client with
 * any saved IM login. The rest of the setup runs only in the main process. That covers the HTTP
 * client, event tracking, the startup SDK, and the NIM UI kit with its notifications, chat module
 * and kick-out observer. The static instance is assigned at the top of onCreate, so before that
 * getInstance returns null and getContext throws a NullPointerException.
 */
package com.renvatia.enterprise;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.http.ActivityUtils;
import com.renvatia.enterprise.http.ApiConstants;
import com.renvatia.enterprise.http.interceptor.HeadersInterceptor;
import com.renvatia.enterprise.http.interceptor.ParamsInterceptor;
import com.renvatia.enterprise.ui.LaunchActivity;
import com.renvatia.enterprise.ui.account.LogoutHelper;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.utils.ActivityStackManager;
import com.renvatia.enterprise.utils.AppInfo;
import com.renvatia.enterprise.utils.AppConfigManager;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.dialog.AlertMessageDialog;

import java.util.Map;

import lib.analytics.tracking.event.core.AnalyticsHelper;
import lib.startup.sdk.core.SdkBootstrap;

public class App extends Application {
    private static App instance;

    /**
     * Puts the UI kit's cache under the same storage root as the SDK data. For example, a root of
     * <cache> gives <cache>/app here and <cache>/nim in NimSdkConfig.createSdkOptions.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSdkConfig.getStorageRootPath(this) + "/app";

        return options;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Supplies saved IM credentials so NIMClient.init can log in automatically. If either
     * preference is empty, it returns null and the SDK starts without a login. The global account
     * is stored in lower case, while the LoginInfo keeps the account exactly as read.
     */
    private LoginInfo loadLoginInfo() {
        String account = PreferenceHelper.getTrimmedString(App.getInstance(), "IM_USER");
        String token = PreferenceHelper.getTrimmedString(App.getInstance(), "IM_TOKEN");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            AppGlobals.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * The true argument registers the observer rather than removing it. Any status that will not
     * auto-login first logs out, then tells the user the account is signed in on another device.
     */
    private void observeKickOut() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {

            @Override
            public void onEvent(StatusCode statusCode) {
                if (statusCode.wontAutoLogin()) {
                    LogoutHelper.logout();
                    // When the launch screen is on top, the dialog has no confirm button and only
                    // informs the user. Otherwise, confirming takes the user to the login screen.
                    if (ActivityStackManager.getInstance().isTopActivity(LaunchActivity.class, instance)) {

                        AlertMessageDialog dialog = new AlertMessageDialog(ActivityStackManager.getInstance().peek(), R.style.MyDialogStyle);
                        dialog.setTitleText("系统提示！");
                        dialog.setMessage("您的账号已经在其他设备上登录，如确认不是自己操作，请重新登陆后修改密码！");
                        dialog.setYesVisible(false);
                        dialog.show();
                    } else {
                        AlertMessageDialog dialog = new AlertMessageDialog(ActivityStackManager.getInstance().peek(), R.style.MyDialogStyle);
                        dialog.setTitleText("系统提示！");
                        dialog.setMessage("您的账号已经在其他设备上登录，如确认不是自己操作，请重新登陆后修改密码！");
                        dialog.setYesButton("确定", new AlertMessageDialog.YesClickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                Intent intent = new Intent(ActivityStackManager.getInstance().peek(), NewLoginActivity.class);
                                // NEW_TASK is required because startActivity is called on the
                                // Application context, not on an activity. Adding CLEAR_TASK
                                // discards the existing back stack, so the login screen becomes
                                // the task's only activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Finishes whatever activity the stack manager reports as topmost
                                // at the moment of the click.
                                ActivityStackManager.getInstance().peek().finish();
                            }
                        });
                        // Shows the dialog only while its host activity is alive, since attaching
                        // a window to a finishing activity can fail.
                        if (!ActivityStackManager.getInstance().peek().isFinishing()) {
                            dialog.show();
                        }
                    }

                }
            }
        }, true);
    }

    /**
     * Runs only in the main process and only after NIMClient.init in onCreate has been called,
     * because the UI kit and notification settings build on the started client.
     */
    private void initSdks() {
        //PinYin根据需要选择是否使用
        PinYin.init(this);
        PinYin.validate();
        NimUIKit.init(this, buildUIKitOptions());
        //初始化消息提醒
        NIMClient.toggleNotification(true);
        //初始化消息提醒配置
        NotificationConfigurator.getInstance().init(true);
        //初始化聊天模块
        NimSessionConfig.initChatModule();
        observeKickOut();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run right after super.attachBaseContext and before onCreate, so that classes in
        // secondary dex files can be loaded by any later code.
        MultiDex.install(base);
    }

    /**
     * Builds the HTTP client for the base URL with two interceptors. Every request gets
     * app_type=android added to its params and a fixed set of device headers.
     */
    public void initHttpClient() {
        ParamsInterceptor paramsInterceptor = new ParamsInterceptor() {

            @Override
            public Map intercept(Map params) {
                params.put("app_type", "android");
                return params;
            }
        };
        HeadersInterceptor headersInterceptor = new HeadersInterceptor() {

            @Override
            public Map intercept(Map headers) {
                String appVer = AppInfo.getAppVersion(App.this);
                // The header carries the literal text 3600*24, not the computed 86400.
                headers.put("Cache-Time", "3600*24");
                headers.put("platform", "android");
                // The token is read from preferences on every request, so a token saved after
                // login is used without rebuilding the client.
                headers.put("token", PreferenceHelper.getTrimmedString(App.this, "TOKEN"));
                headers.put("appversion", appVer);
                headers.put("osversion", Build.VERSION.SDK);
                headers.put("deviceid", "android");
                headers.put("imei", "android");
                headers.put("brand", Build.BRAND);
                headers.put("model", Build.MODEL);
                return headers;
            }
        };
        new ActivityUtils.HttpClientBuilder(App.this, ApiConstants.getBaseUrl())
                .paramsInterceptor(paramsInterceptor)
                .headersInterceptor(headersInterceptor).build();
    }

    /**
     * Same setup as initHttpClient and the same base URL, except that the token header is read
     * from the TOKEN_COM preference instead of TOKEN.
     */
    public void initHttpClientCom() {
        ParamsInterceptor paramsInterceptor = new ParamsInterceptor() {

            @Override
            public Map intercept(Map params) {
                params.put("app_type", "android");
                return params;
            }
        };
        HeadersInterceptor headersInterceptor = new HeadersInterceptor() {

            @Override
            public Map intercept(Map headers) {
                String appVer = AppInfo.getAppVersion(App.this);
                headers.put("Cache-Time", "3600*24");
                headers.put("platform", "android");
                headers.put("token", PreferenceHelper.getTrimmedString(App.this, "TOKEN_COM"));
                headers.put("appversion", appVer);
                headers.put("osversion", Build.VERSION.SDK);
                headers.put("deviceid", "android");
                headers.put("imei", "android");
                headers.put("brand", Build.BRAND);
                headers.put("model", Build.MODEL);
                return headers;
            }
        };
        new ActivityUtils.HttpClientBuilder(App.this, ApiConstants.getBaseUrl())
                .paramsInterceptor(paramsInterceptor)
                .headersInterceptor(headersInterceptor).build();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because loadLoginInfo and the interceptors reach the app through the
        // static accessors.
        instance = this;
        /**
         * 第一个参数是上下文对象
         * 第二个参数是APPKEY,
         * 第三个参数是渠道名称
         * 第四个参数是设备类型，
         *          UMConfigure.DEVICE_TYPE_PHONE为手机、
         *          UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机；
         * 第五个参数是Push推送业务的secret 填充Umeng Message Secret对应信息*/
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "XCHR_PERSONAL", UMConfigure.DEVICE_TYPE_PHONE, null);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        //QQ&Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APPKEY", "YOUR_WEIBO_APPSECRET", "http://sns.whalecloud.com");
        AppConfigManager.getInstance().init(getApplicationContext());
        // Must precede NIMClient.init, because createSdkOptions builds its user-info provider from
        // AppGlobals.getContext, and the storage-path fallback reads it too.
        AppGlobals.init(this);
        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(this, loadLoginInfo(), NimSdkConfig.createSdkOptions(this));
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // Only the main process sets up HTTP, tracking, the startup SDK and the UI kit. Other
            // processes get just the NIM client started above.
            initHttpClient();//初始化网络请求

            //初始化 埋点
            AnalyticsHelper.instance.init(this);
            SdkBootstrap.start(this, true);
            // 初始化网易云信sdk
            initSdks();
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
