/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): the UIKit entry point. It logs
 * in through the SDK stand-in, keeps the session settings, and opens the stand-in session screen. */
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public final class NimUIKit {

    /** The code of a refused login: the account or token is missing. */
    public static final int CODE_LOGIN_REFUSED = 302;

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static String account;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static SessionEventListener sessionListener;
    // kept for the forward and revoke menus, which the stand-in screen doesn't offer
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;

    /**
     * Does nothing in this stub, so the context and options go unused; the UIKit's own init does
     * its setup here.
     */
    public static void init(Context context, UIKitOptions options) {
    }

    /**
     * The callback runs at once on the calling thread with the stub's yes-or-no answer, while the
     * UIKit reports the server's answer later, asynchronously.
     */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        if (NIMClient.getService(AuthService.class).login(loginInfo)) {
            account = loginInfo.getAccount();
            callback.onSuccess(loginInfo);
        } else {
            callback.onFailed(CODE_LOGIN_REFUSED);
        }
    }

    public static void logout() {
        account = null;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, null, anchor);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        startChatting(context, tid, SessionTypeEnum.Team, commonTeamSessionCustomization, null, anchor);
    }

    /** The stand-in screen shows the whole session and returns to the screen it came from. */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        // backToClass and anchor are ignored here; the UIKit's own screen uses anchor to find that
        // message in the session.
        MessageActivity.start(context, id, sessionType, customization);
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attach) {
        return viewHolders.get(attach);
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }
}
