/*
 * Lets the user pick job positions to talk about in a chat and returns them to the caller. start
 * opens it for a result; onCreate sets up the title bar and list, then loadData requests the
 * user's positions from "position/mylist" and fills the list through JobListAdapter. On send, the
 * loaded list goes back under EXTRA_POSITIONS with RESULT_OK, while back just finishes with no
 * result.
 */
package com.renvatia.enterprise.ui.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.JobListAdapter;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ChatJobListActivity extends BaseActivity {

    /**
     * Key under which the caller reads the returned position list.
     */
    public static final String EXTRA_POSITIONS = "EXTRA_DATA_POSITIONS";

    private ListView listView;
    private JobListAdapter adapter = null;
    /**
     * Holds the last list received from the server; stays null until a load succeeds with
     * non-empty data.
     */
    private List<JobBean> jobs = null;

    /**
     * Page number sent with each request; starts at 1.
     */
    private int page = 1;

    private void loadData() {
        showLoading("加载中...");
        // The inherited extraParams map is cleared first so keys from an earlier request are not
        // sent along with this one.
        extraParams.clear();
        // Asks for one page of up to 50 positions with status 1.
        extraParams.put("limit", "50");
        extraParams.put("page", page + "");
        extraParams.put("status", "1");
        new HttpRequest("position/mylist")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String t) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(t, BaseResponse.class);
                        // Status 1 means success; non-empty data replaces the list and adapter,
                        // empty data leaves the list as it was, and any other status shows the
                        // server's message.
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                jobs = JSON.parseArray(response.getData(), JobBean.class);
                                adapter = new JobListAdapter(ChatJobListActivity.this, jobs);
                                listView.setAdapter(adapter);
                            }
                        } else {
                            Toast.makeText(ChatJobListActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... objects) {
                        // The loading dialog is dismissed on both paths so it never stays up after
                        // a failed request.
                        dismissLoading();
                        Toast.makeText(ChatJobListActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tvTitle)).setText("选择沟通职位");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSend).setOnClickListener(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        // A tap on a row (its box takes no taps of its own) ticks the box, which the adapter writes into the job.
        listView.setOnItemClickListener((parent, view, position, id) -> ((CheckBox) view.findViewById(R.id.checkBox)).toggle());
        loadData();
    }

    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent();
        starter.setClass(context, ChatJobListActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSend:
                Intent intent = new Intent();
                // The whole jobs list is sent, ticked and unticked alike, so the caller has to
                // pick out the chosen ones; if nothing was loaded the extra is null.
                intent.putExtra(EXTRA_POSITIONS, (Serializable) jobs);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_joblist);
        initTitleBar();
        initViews();
    }
}
