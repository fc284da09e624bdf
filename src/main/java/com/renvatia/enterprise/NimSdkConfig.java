/*
 * Builds the option set the NIM SDK starts with: storage root, database key, thumbnail handling,
 * user-info provider, notification customisation, read receipts, async initialisation and
 * third-party push settings. getStorageRootPath gives one root shared with App's UI-kit cache,
 * which appends /app while the SDK appends /nim. Building the options also publishes the
 * status-bar config into AppGlobals, so getStatusBarConfig returns null until createSdkOptions has
 * run.
 */
package com.renvatia.enterprise;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;

/**
 * 网易云信SDKOptions配置
 */

class NimSdkConfig {
    /**
     * 配置APP保存图片/语音/文件/log等数据的目录
     * 这里示例用SD卡的应用扩展存储目录
     */
    static String getStorageRootPath(Context context) {
        String dir = null;
        try {
            // getExternalCacheDir is null when external storage is unavailable. In that case dir
            // stays null and the fallback below is used, as it also is when getCanonicalPath
            // throws.
            if(context.getExternalCacheDir()!=null) {
                dir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(dir)) {
            // The fallback is the external storage root plus the package name, such as
            // "<root>/com.renvatia.enterprise". It requires AppGlobals.init to have run.
            dir = Environment.getExternalStorageDirectory()+ "/" + AppGlobals.getContext().getPackageName();
        }
        return dir;
    }

    /**
     * Called from App.onCreate in every process, before the main-process check.
     */
    static SDKOptions createSdkOptions(Context context) {
        SDKOptions nimOps = new SDKOptions();
        initStatusBarConfig(nimOps);

        // 配置app保存图片/语音/文件/log等数据的目录
        nimOps.sdkStorageRootPath = getStorageRootPath(context)+"/nim";

        // 配置数据库加密秘钥
        nimOps.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 配置是否需要预下载附件缩略图
        nimOps.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，
        nimOps.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        nimOps.userInfoProvider = new NimUserInfoProvider(AppGlobals.getContext());

        // 自定义消息通知栏提醒
        nimOps.messageNotifierCustomization = notifierCustomization;

        // 是否显示阅读状态
        nimOps.sessionReadAck = true;

        // 支持动图缩略图
        nimOps.animatedImageThumbnailEnabled = true;

        // 异步初始化SDK
        nimOps.asyncInitSDK = true;

        nimOps.reducedIM = false;

        // 不检查清单文件配置
        nimOps.checkManifestConfig = false;

        clearAppKey(nimOps);

        // 配置第三方推送的appId和推送证书名称（均需要与云信管理后台配置一致）
        nimOps.mixPushConfig = createMixPushConfig();
        return nimOps;
    }

    /**
     * Only a certificate name is set for VIVO; all its other fields keep MixPushConfig's defaults.
     */
    private static MixPushConfig createMixPushConfig() {
        MixPushConfig config = new MixPushConfig();
        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APPID";
        config.xmAppKey = "YOUR_XIAOMI_APPKEY";
        config.xmCertificateName = "DEMO_MI_ENTER_PUSH";
        // 华为推送
        config.hwAppId = "YOUR_HUAWEI_APPID";
        config.hwCertificateName = "DEMO_HUAWEI_ENTER_PUSH2";
        // VIVO推送
        config.vivoCertificateName = "DEMO_VIVO_ENTER_PUSH";
        return config;
    }

    /**
     * All three callbacks return null, leaving notification content, ticker and revoke tip to the
     * SDK's handling of a null result.
     */
    private static MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage imMessage) {
            return null;
        }
    };

    private static void clearAppKey(final SDKOptions option) {
        if (!TextUtils.isEmpty(null)) {
            option.appKey = null;
        }
    }

    private static void initStatusBarConfig(SDKOptions options) {
        // load notification config
        options.statusBarNotificationConfig = createStatusBarConfig();
    }

    private static StatusBarNotificationConfig createStatusBarConfig() {

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        // The object stored here is the same one handed to the SDK options, so changes made
        // through getStatusBarConfig act on that same object.
        AppGlobals.setStatusBarConfig(config);
        return config;
    }
}
