/*
 * Shows a chat account passed in the "account" extra and lets the user open a one-to-one chat with
 * it or toggle its blacklist entry. The toggle label comes from the IM FriendService each time
 * showBlacklistState runs: once in onCreate and again after every toggle in onClick.
 */
package com.renvatia.enterprise.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.chat.NimSessionConfig;
import com.renvatia.enterprise.ui.base.BaseActivity;

/**
 * The profile of a chat account (opened from an avatar in a chat or from the blacklist): its
 * account, a button to message it and one to put it on or take it off the blacklist.
 */
public class UserProfileActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "account";

    private String account;
    private TextView blacklistButton;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // This account id drives every action on the screen and also fills the title and the
        // account text.
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        ((TextView) findViewById(R.id.tvTitle)).setText(account);
        ((TextView) findViewById(R.id.tvAccount)).setText(account);
        blacklistButton = findViewById(R.id.btnBlacklist);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSendMessage).setOnClickListener(this);
        blacklistButton.setOnClickListener(this);
        showBlacklistState();
    }

    /**
     * Asks the FriendService on every call, so the label follows the service's list rather than a
     * local flag.
     */
    private void showBlacklistState() {
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(account);
        blacklistButton.setText(black ? R.string.message_remove_blacklist : R.string.message_add_blacklist);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSendMessage:
                // Opens a one-to-one chat with the same account.
                NimSessionConfig.startP2PSession(this, account);
                break;
            case R.id.btnBlacklist:
                FriendService friendService = NIMClient.getService(FriendService.class);
                // The toggle does the opposite of the current state: a listed account is removed,
                // an unlisted one is added.
                if (friendService.isInBlackList(account)) {
                    friendService.removeFromBlackList(account);
                } else {
                    friendService.addToBlackList(account);
                }
                // The label is read from the service again right after the change.
                showBlacklistState();
                break;
        }
    }
}
