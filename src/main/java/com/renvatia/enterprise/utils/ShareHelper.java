/*
 * Opens a bottom share board with five platforms and, when one is tapped, shares a web page card
 * built from the given link, picture, title and text. platformName turns a platform into the label
 * used in the result toasts. Missing inputs fall back to fixed defaults, and tapping a WEIXIN or
 * QQ target first checks that the matching app is installed. One listener serves every share, so
 * the same toast rules apply to whichever platform is chosen.
 */
package com.renvatia.enterprise.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.renvatia.enterprise.R;

import java.lang.ref.WeakReference;

/** 分享辅助类 */
public class ShareHelper {

    /**
     * Only the five platforms offered by share get a name. Any other platform yields an empty
     * string, so the toast shows only the status word. A null platform throws NullPointerException
     * from the switch.
     */
    public static String platformName(SHARE_MEDIA platform) {
        String name = "";
        switch (platform) {
            case WEIXIN:
                name = "微信";
                break;
            case WEIXIN_CIRCLE:
                name = "微信朋友圈";
                break;
            case QQ:
                name = "QQ";
                break;
            case QZONE:
                name = "QQ空间";
                break;
            case SINA:
                name = "微博";
                break;
        }
        return name;
    }

    public static void share(final Activity context, String shareLink, String sharePic, String shareTitle, String shareText) {
        // These are the only platforms on the board, and the only ones platformName gives a label.
        SHARE_MEDIA[] displayList = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA
        };
        final UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Success toasts appear for QQ, QZONE and SINA, but not for WEIXIN or
                // WEIXIN_CIRCLE.
                if (platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ToastUtils.show(platformName(platform) + "分享成功");
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Unlike success and cancel, a failure toast is shown for every platform,
                // including both WEIXIN ones.
                ToastUtils.show(platformName(platform) + "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // 屏蔽微信取消分享结果的提示
                if (platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
                    ToastUtils.show(platformName(platform) + "分享取消");
                }
            }
        };
        String umweb = TextUtils.isEmpty(shareLink) ? "https://www.app.example" : shareLink.contains("http") ? shareLink : "https://www.app.example";
        /** 图片 */
        UMImage image = TextUtils.isEmpty(sharePic) ? new UMImage(context, R.mipmap.app_logo) : new UMImage(context, sharePic);
        // The thumbnail is always the app logo, whether or not sharePic was given.
        image.setThumb(new UMImage(context, R.mipmap.app_logo));
        // An empty title or text becomes a single space instead of an empty string.
        String title = TextUtils.isEmpty(shareTitle) ? " " : shareTitle;
        String text = TextUtils.isEmpty(shareText) ? " " : shareText;

        WeakReference weakReference = new WeakReference<>(context);
        Activity mContext = (Activity) weakReference.get();
        // If the activity is already gone, no board is opened.
        if (null == mContext) return;
        // This action only shows the board; the actual share is made by a second ShareAction
        // created in the board click callback.
        ShareAction shareAction = new ShareAction(mContext).setDisplayList(displayList).setCallback(umShareListener);
        ShareBoardConfig config = new ShareBoardConfig();
        // These settings affect only how the board looks: no title or indicator, circular item
        // backgrounds, a visible cancel button, and placement at the bottom.
        config.setTitleVisibility(false);
        config.setMenuItemTextColor(0xff212121);
        config.setMenuItemBackgroundColor(0xfff4f4f4, 0xffd2d2d2);
        config.setCancelButtonText("取消");
        config.setCancelButtonBackground(0xffffffff, 0xffeeeeee);
        config.setCancelButtonTextColor(0xff212121);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(true);
        shareAction.setShareboardclickCallback((snsPlatform, share_media) -> {
            // SINA skips the install check and goes straight to sharing.
            if (share_media != SHARE_MEDIA.SINA) {
                UMShareAPI umShareAPI = UMShareAPI.get(context);
                // Both WEIXIN targets check for the WEIXIN app and both QQ targets check for the
                // QQ app; if the app is missing, a toast is shown and nothing is shared.
                if ((share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN) && !umShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.show("请安装最新版微信");
                    return;
                }
                if ((share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) && !umShareAPI.isInstall(context, SHARE_MEDIA.QQ)) {
                    ToastUtils.show("请安装最新版QQ");
                    return;
                }
            }
            // 友盟自带分享
            Activity activity = (Activity) weakReference.get();
            // The weak reference is read again when the platform is tapped, so a tap after the
            // activity is gone shares nothing.
            if (null == activity) return;
            UMWeb web = new UMWeb(umweb);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(text);
            // setPlatform targets only the tapped platform, and reusing umShareListener applies
            // the result toasts above.
            new ShareAction(activity).setPlatform(share_media)
                    // 分享回调监听器
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();
        });
        // Nothing is shared until a platform on the board is tapped.
        shareAction.open(config);
    }

}
