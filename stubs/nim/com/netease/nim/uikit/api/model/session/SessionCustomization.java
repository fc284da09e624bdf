/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): what a session screen offers.
 * The stand-in screen shows the actions; it has no sticker panel. */
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;

public class SessionCustomization {

    public ArrayList<BaseAction> actions;

    public boolean withSticker;

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
