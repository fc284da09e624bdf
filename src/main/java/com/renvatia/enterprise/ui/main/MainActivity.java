package com.renvatia.enterprise.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.ConfigDataBean;
import com.renvatia.enterprise.bean.ImageBean;
import com.renvatia.enterprise.bean.eventbus.TipsmessageEvent;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.account.NewLoginActivity;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.home.HomeFragment;
import com.renvatia.enterprise.ui.message.MessageFragment;
import com.renvatia.enterprise.utils.AppUpdater;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.StatusBarUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.dialog.LoadingDialog;
import com.renvatia.enterprise.widget.dialog.TipDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
    private BottomNavigationBar bottomBar;
    private FragmentTransaction fragmentTransaction;
    private HomeFragment homeFragment;
    private JobManagerFragment jobFragment;
    private DeliverManagerFragment deliverFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;

    public static final int MAIN_REQUEST_CODE = 900;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Index 0 holds the press that last showed the exit toast; index 1 holds the current press.
     */
    long[] backPressTimes = new long[2];

    TextBadgeItem messageBadge = new TextBadgeItem()
            .setBorderWidth(1)
            .hide();
    ShapeBadgeItem mineBadge = new ShapeBadgeItem()
            .setShape(0)
            .hide();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Without a stored token, the login screen is started and this activity finishes.
        String s = PreferenceHelper.getTrimmedString(App.getInstance(), "TOKEN");
        if (TextUtils.isEmpty(s)) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
            finish();
        }
        // Shows the update dialog only when an update check already ran and left update info.
        if(AppUpdater.updateChecked && AppUpdater.updateInfo!=null){
            AppUpdater.showUpdateDialog(this,AppUpdater.updateInfo);
        }
        loadConfigs();
        initBottomBar();
        initFragments();
        // Clears the window background drawable, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 初始化底部导航
     */
    private void initBottomBar() {
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setTabSelectedListener(this);
        bottomBar.setMode(1);
        bottomBar.setBackgroundStyle(1);
        bottomBar.setActiveColor(R.color.color_61a8ff)
                .setInActiveColor(R.color.color_cccccc)
                .setBarBackgroundColor(R.color.white);

        bottomBar.addItem(new BottomNavigationItem(R.mipmap.bottom_bar_home, "首页"))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_bar_job, "职位"))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_bar_deliver, "简历"))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_bar_message, "消息").setBadgeItem(messageBadge))
                .addItem(new BottomNavigationItem(R.mipmap.bottom_bar_my, "我的").setBadgeItem(mineBadge))
                .setFirstSelectedPosition(1)
                .initialise();
    }

    /**
     * Fires five independent requests with no order between the replies. Each reply is stored only
     * when status is 1 and data is non-empty, so a failed or empty reply keeps the previously
     * stored value.
     */
    private void loadConfigs() {
        loadAllConfig();
        loadRegionConfig();
        loadTradeConfig();
        loadMajorConfig();
        loadIndustryConfig();
    }

    /**
     * Unlike the other loaders, this one uses its own empty map and a GET.
     */
    private void loadIndustryConfig() {
        Map<String, String> params = new HashMap<>(0);
        params.clear();
        new HttpRequest("conf/industrycom")
                .params(params)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if(!TextUtils.isEmpty(baseResponse.getData()))
                                PreferenceHelper.putString(App.getInstance(), "COMINDUSTY_DATA", baseResponse.getData());
                        }
                    }
                })
                .get();
    }

    private void loadRegionConfig() {
        // extraParams is shared by the config loaders and checkDeliverPermission, so it is cleared
        // and refilled before each request. Every config request sends md5 "0".
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("conf/region")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if(!TextUtils.isEmpty(baseResponse.getData())) {
                                // Prepends a "全国" entry at position 0 whose only child is also
                                // "全国". The parent index is the number 0 and the child index is
                                // the string "0". Readers of CONFIG_DATA_AREA see this entry
                                // first.
                                JSONArray areas = JSON.parseArray(baseResponse.getData());
                                JSONArray allAreas = new JSONArray();
                                JSONObject all = new JSONObject();
                                JSONObject allChild = new JSONObject();
                                allChild.put("index", "0");
                                allChild.put("title", "全国");
                                allAreas.add(0,allChild);
                                all.put("children",allAreas);
                                all.put("index",0);
                                all.put("title","全国");
                                areas.add(0,all);
                                PreferenceHelper.putString(App.getInstance(), "CONFIG_DATA_AREA", areas.toJSONString());
                            }
                        }
                    }
                })
                .post();
    }

    private void loadTradeConfig() {
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("conf/industry")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if(!TextUtils.isEmpty(baseResponse.getData()))
                                PreferenceHelper.putString(App.getInstance(), "CONFIG_DATA_HANGYE", baseResponse.getData());
                        }
                    }
                })
                .post();
    }

    private void loadMajorConfig() {
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("conf/major")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if(!TextUtils.isEmpty(baseResponse.getData()))
                                PreferenceHelper.putString(App.getInstance(), "CONFIG_DATA_ZHUANGYE", baseResponse.getData());
                        }
                    }
                })
                .post();
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        homeFragment = HomeFragment.newInstance("", "");
        jobFragment = JobManagerFragment.newInstance("", "");
        deliverFragment = DeliverManagerFragment.newInstance("", "");
        messageFragment = MessageFragment.newInstance("", "");
        mineFragment = MineFragment.newInstance("", "");
        // Only messageFragment and jobFragment are added up front; the others are added by
        // switchFragment the first time their tab is chosen. messageFragment is hidden as it is
        // added, so only the chosen tab takes touches.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, messageFragment).hide(messageFragment);
        fragmentTransaction.add(R.id.frameLayout, jobFragment)
                .commit();
        // Must match the fragment on screen, because switchFragment hides currentFragment before
        // showing the next one.
        currentFragment = jobFragment;
    }

    private Fragment currentFragment;

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    private void switchFragment(final Fragment fragment) {
        // Choosing the visible fragment again does nothing. Fragments are hidden rather than
        // replaced, so each keeps its view and state. A fragment is added the first time it is
        // shown and only shown afterwards.
        if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.frameLayout, fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(fragment)
                        .commit();
            }
            currentFragment = fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 123 is handled; the picked file's path arrives in
        // the "file_path" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                String filePath = data.getStringExtra("file_path");
                uploadAvatar(filePath);
            }
        }
    }

    /**
     * The loading dialog is dismissed in both callbacks. On status 1 the returned image path goes
     * to mineFragment; otherwise the server message is shown.
     */
    private void uploadAvatar(String filePath) {
        LoadingDialog.showLoadingWithTitle(this, "上传中...");
        new HttpRequest("file/avatar")
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        LoadingDialog.dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            ImageBean imageBean = JSON.parseObject(baseResponse.getData(), ImageBean.class);
                            mineFragment.loadAvatar(imageBean.getPath());
                        } else {
                            ToastUtils.showMessage(baseResponse.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... arg) {
                        LoadingDialog.dismissLoading();
                        ToastUtils.showMessage("上传失败");
                    }
                })
                .upload(filePath);
    }

    @Override
    public void onBackPressed() {
        backPressTimes[1] = System.currentTimeMillis();
        // Exits only when two presses fall within 3000 ms. backPressTimes[0] starts at 0, so the
        // first press always shows the toast. For example, presses at 10,000 and 12,500 ms differ
        // by 2,500 and exit, while 10,000 and 14,000 only move the stored time to 14,000.
        if (backPressTimes[1] - backPressTimes[0] <= 3 * 1000) {
            super.onBackPressed();
        } else {
            backPressTimes[0] = backPressTimes[1];
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positions follow the order of the items added in initBottomBar: 0 home, 1 job, 2 deliver, 3
     * message, 4 mine.
     */
    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case 0:
                // Only the home tab gets a transparent status bar and
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and only on API 23+, where that flag exists.
                // The other tabs restore the bar through StatusBarUtils.resetStatusBar.
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                switchFragment(homeFragment);
                currentTabIndex = 0;
                break;
            case 1:
                switchFragment(jobFragment);
                StatusBarUtils.resetStatusBar(this);
                currentTabIndex = 1;
                break;
            case 2:
                switchFragment(deliverFragment);
                StatusBarUtils.resetStatusBar(this);
                currentTabIndex = 2;
                break;
            case 3:
                // The message tab is not switched here; the deliver/isim reply decides. The
                // previous tab index is passed along so the bar can be handed back to it when
                // access is refused or the request fails.
                checkDeliverPermission(currentTabIndex);
                break;
            case 4:
                StatusBarUtils.resetStatusBar(this);
                switchFragment(mineFragment);
                EventBus.getDefault().post(new TipsmessageEvent("start"));
                currentTabIndex = 4;
                break;
        }
    }

    /**
     * Starts at 1 because initFragments shows jobFragment first. Tab 3 never updates it, so it
     * keeps the last tab chosen before the message tab.
     */
    private int currentTabIndex = 1;

    /**
     * 判断权限
     *
     * @param currentTabIndex
     */
    private void checkDeliverPermission(int currentTabIndex) {
        showLoading("请求中...");
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("deliver/isim")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            switchFragment(messageFragment);
                            StatusBarUtils.resetStatusBar(MainActivity.this);
                        } else {
                            // Only this exact server message opens the dialog and hands the bar
                            // back to the previous tab. Any other refusal just shows a toast.
                            if (baseResponse.getMsg().equals("对不起，您暂无权限！")) {
                                showNoPermissionDialog(baseResponse.getMsg());
                                bottomBar.selectTab(currentTabIndex);
                            } else {
                                ToastUtils.showToast(baseResponse.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... arg) {
                        dismissLoading();
                        bottomBar.selectTab(currentTabIndex);
                        ToastUtils.showToast("服务器异常");
                    }
                })
                .post();
    }

    /**
     * 权限提示
     *
     * @param msg
     */
    private void showNoPermissionDialog(String msg) {
        TipDialog.showTip(this,
                msg, "取消", "确定", 8,
                new TipDialog.TipListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    /**
     * Any number below 10, including zero and negatives, gets a space on each side: 5 gives " 5 ",
     * while 12 gives "12".
     */
    public void updateUnreadBadge(int num) {
        if (num == 0) {
            messageBadge.hide();
        }
        if (num < 10) {
            messageBadge.setText(" " + num + " ");
            messageBadge.show();
        } else {
            messageBadge.setText(num + "");
            messageBadge.show();
        }
    }

    /**
     * Stores twelve fields of the conf/all reply under separate preference keys, with the reply's
     * md5 going to CONFIG_DATA_VERSION.
     */
    public void loadAllConfig() {
        extraParams.clear();
        extraParams.put("md5", "0");
        new HttpRequest("conf/all")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            if(!TextUtils.isEmpty(baseResponse.getData())) {
                            ConfigDataBean configDataBean = JSON.parseObject(baseResponse.getData(), ConfigDataBean.class);
                                PreferenceHelper.putString(App.getInstance(), "CONFIG_DATA_VERSION", configDataBean.getMd5());
                                PreferenceHelper.putString(App.getInstance(), "EDUCATION_DATA", configDataBean.getEducation());
                                PreferenceHelper.putString(App.getInstance(), "SALARY_DATA", configDataBean.getSalary());
                                PreferenceHelper.putString(App.getInstance(), "COMSCALE_DATA", configDataBean.getComscale());
                                PreferenceHelper.putString(App.getInstance(), "EXPERIENCE_DATA", configDataBean.getExperience());
                                PreferenceHelper.putString(App.getInstance(), "SEARCH_POS_TIME", configDataBean.getSearch_pos_time());
                                PreferenceHelper.putString(App.getInstance(), "LODGE_DATA", configDataBean.getLodge());
                                PreferenceHelper.putString(App.getInstance(), "TRANS_OFFICIAL", configDataBean.getTrans_official());
                                PreferenceHelper.putString(App.getInstance(), "FILTER_DAY_DATA", configDataBean.getPos_filter_day());
                                PreferenceHelper.putString(App.getInstance(), "HANDLE_DATA", configDataBean.getPos_handle());
                                PreferenceHelper.putString(App.getInstance(), "SEARCH_RESUME_AGE_RANGE", configDataBean.getSearch_resume_age_range());
                                PreferenceHelper.putString(App.getInstance(), "CCOMPROPERTY_DATA", configDataBean.getCom_property());
                            }
                        }
                    }
                })
                .post();
    }

}
