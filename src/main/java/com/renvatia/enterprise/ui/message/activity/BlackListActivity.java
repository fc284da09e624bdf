/*
 * Lists the IM accounts the company has blacklisted in a plain ListView and opens a profile for a
 * tapped row. onCreate wires the views once, while onResume reads the blacklist from the IM
 * FriendService and rebuilds the adapter, so a removal made on the profile screen shows when the
 * user comes back.
 */
package com.renvatia.enterprise.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;

import java.util.List;

/**
 * 黑名单: the accounts the company has blacklisted in the IM service; tapping one opens its profile,
 * where it can be taken off the list.
 */
public class BlackListActivity extends BaseActivity {

    private ListView listView;
    private TextView emptyView;
    /**
     * Replaced on each onResume; the row click reads it, so a position maps to the account the
     * adapter shows.
     */
    private List<String> accounts;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.message_blacklist);
        findViewById(R.id.btnBack).setOnClickListener(this);
        emptyView = findViewById(R.id.tvEmpty);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserProfileActivity.start(BlackListActivity.this, accounts.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        accounts = NIMClient.getService(FriendService.class).getBlackList();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accounts));
        // The empty text shows only when the service returns no accounts.
        emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }
}
