/* Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, not served): a minimal session screen. It
 * lists the session's messages, each custom one through the view holder registered for its
 * attachment, and shows the session customization's actions as buttons below. */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends Activity {

    private static final String EXTRA_SESSION_ID = "session_id";
    private static final String EXTRA_SESSION_TYPE = "session_type";
    // customizations aren't parcelable: they stay here, by session
    private static final Map<String, SessionCustomization> customizations = new HashMap<>();

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private List<BaseAction> actions = new ArrayList<>();
    private BaseMultiItemFetchLoadAdapter adapter;

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType, SessionCustomization customization) {
        customizations.put(sessionType + "/" + sessionId, customization);
        Intent intent = new Intent(context, MessageActivity.class)
                .putExtra(EXTRA_SESSION_ID, sessionId)
                .putExtra(EXTRA_SESSION_TYPE, sessionType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        customization = customizations.get(sessionType + "/" + sessionId);
        if (customization != null && customization.actions != null) {
            actions = customization.actions;
        }
        setTitle(sessionId);

        // The screen holds only the message list and the action bar, with no text input, emoji or
        // sticker panel like the UIKit's session screen.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new BaseMultiItemFetchLoadAdapter(this);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            action.setContainer(this, sessionId, sessionType, i);
            Button button = new Button(this);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setOnClickListener(v -> action.onClick());
            bar.addView(button);
        }
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows the session's messages as now stored, and counts them as read. */
    public void refresh() {
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.clearUnreadCount(sessionId, sessionType);
        adapter.setMessages(msgService.queryMessageList(sessionId, sessionType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
