/*
 * Lets the user type or pick a keyword and opens a result screen for it. It keeps a per-mode
 * search history in preferences and, outside mentor mode, a located area name. onCreate reads
 * SEARCH_TYPE before anything else, because the view setup, history storage and result screen all
 * branch on it: value 2 uses the VIP history and SearchVipResultActivity, and any other value uses
 * the normal history and SearchResultActivity. History tags are rebuilt in onResume so that
 * changes made on other screens appear on return. The city button checks or requests location
 * permission, spins the locate icon and runs a single AMap fix; the resulting area name is shown
 * and saved under JOB_LOCATION.
 */
package com.renvatia.enterprise.ui.search;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mylhyl.acp.MiuiOs;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.citypicker.util.AreaNameBuilder;
import com.renvatia.enterprise.widget.dialog.PermissionTipDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity {

    private EditText searchInput;
    private ImageView clearButton, locateIcon;
    private TextView searchButton;
    /**
     * 定位图标的旋转动画
     */
    private Animation rotateAnimation;
    private FrameLayout cityButton;
    /**
     * At most one client is held at a time: startLocating destroys any earlier client before
     * creating a new one, and onDestroy frees it and clears the field.
     */
    private AMapLocationClient locationClient;
    /**
     * Stays null until a successful location result fills it.
     */
    private String currentLocation;
    private TextView areaText;
    private TagFlowLayout historyTags;
    /**
     * Replaced each time loadHistory finds entries. If the history later reads as empty, the
     * adapter built last is kept.
     */
    private TagAdapter historyAdapter;

    //2代表搜索企业导师
    private int searchType;

    private static final int PERMISSION_REQUEST_CODE = 100;
    private static final int SETTINGS_REQUEST_CODE = 57;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * The rotation repeats without end, so the locate icon keeps spinning until the location
     * callback clears it. fillAfter holds the last frame if the animation stops.
     */
    private void initRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_update);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void bindClickListeners() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    private void readSearchType() {
        // A missing extra gives 0, which selects the normal search mode.
        searchType = getIntent().getIntExtra("SEARCH_TYPE", 0);
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {
        // The list comes from the VIP history in mode 2 and from the normal history otherwise. On
        // a null or empty history the method returns before touching the tag view, so tags shown
        // on an earlier resume stay. The list is final because the tag views and the click handler
        // below read and change it.
        final List<String> items;
        if (searchType == 2) {
            items = PreferenceHelper.getVipSearchHistory(App.getContext());
            if (items == null || items.isEmpty()) {
                return;
            }
        } else {
            items = PreferenceHelper.getSearchHistory(App.getContext());
            if (items == null || items.isEmpty()) {
                return;
            }
        }

        historyTags = findViewById(R.id.tagsHistory);

        historyAdapter = new TagAdapter<String>(items) {
            @Override
            public View getView(FlowLayout parent, final int position, final String s) {
                View view = getLayoutInflater().inflate(R.layout.tv_delete_tag,
                        historyTags, false);
                ((TextView) view.findViewById(R.id.tvText)).setText(s);
                view.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the in-memory list and redraws first, then removes the same text
                        // from the stored history of the current mode. List.remove drops only the
                        // first entry equal to s.
                        items.remove(s);
                        notifyDataChanged();
                        if (searchType == 2) {
                            PreferenceHelper.removeVipSearchHistory(App.getContext(), s);
                        } else {
                            PreferenceHelper.removeSearchHistory(App.getContext(), s);
                        }
                    }
                });
                return view;
            }
        };
        historyTags.setAdapter(historyAdapter);
        historyTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent jump;
                if (searchType == 2) {
                    // Tapping a tag records it again in the mode's history, then opens the
                    // matching result screen with the tag text as KEY_WORD.
                    PreferenceHelper.addVipSearchHistory(App.getContext(), items.get(position));
                    jump = new Intent(SearchActivity.this, SearchVipResultActivity.class);
                } else {
                    PreferenceHelper.addSearchHistory(App.getContext(), items.get(position));
                    jump = new Intent(SearchActivity.this, SearchResultActivity.class);
                }
                jump.putExtra("KEY_WORD", items.get(position));
                startActivity(jump);
                return false;
            }
        });
    }

    private void initViews() {
        searchInput = findViewById(R.id.etSearch);
        searchButton = findViewById(R.id.btn_search);
        areaText = findViewById(R.id.tvArea);
        locateIcon = findViewById(R.id.update_view);
        clearButton = findViewById(R.id.iv_clean);
        cityButton = findViewById(R.id.btn_update_city);
        cityButton.setOnClickListener(this);

        searchButton.setOnClickListener(this);

        PreferenceHelper.putString(this, "JOB_LOCATION", currentLocation);
        // Mentor mode sets its own hint and hides both area controls. Other modes show the saved
        // JOB_LOCATION only when it is non-blank after trimming.
        if (searchType == 2) {
            searchInput.setHint("\u641c\u7d22\u4f01\u4e1a\u5bfc\u5e08");
            areaText.setVisibility(View.GONE);
            cityButton.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(PreferenceHelper.getTrimmedString(this, "JOB_LOCATION"))) {
                areaText.setText(PreferenceHelper.getTrimmedString(this, "JOB_LOCATION"));
            }
        }
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (s == null || s.toString().length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The keyboard is hidden through the
                // decor view's window token when a decor view exists, then the search runs, and
                // returning true marks the action consumed. Other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for both location permissions. Locating starts only when every requested permission is
     * granted, so a partial grant starts nothing.
     */
    private void requestLocationPermission() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            locateIcon.startAnimation(rotateAnimation);
                            startLocating();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the system will no longer show its prompt, a non-cancelable dialog
                        // offers the settings page; otherwise a toast is shown.
                        if (never) {
                            final PermissionTipDialog dialog = new PermissionTipDialog(
                                    SearchActivity.this, "", "");
                            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                            double width = (double)getWindowManager().getDefaultDisplay().getWidth();
                            // The dialog width is 88 percent of the display width, truncated to an
                            // int; a 1080 px display gives 950 px.
                            params.width = (int)(width * 0.88);
                            dialog.getWindow().setAttributes(params);
                            dialog.show();
                            dialog.setCancelable(false);
                            dialog.setListener(new PermissionTipDialog.PermissionTipListener() {
                                @Override
                                public void oCancelClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onAgreeClick() {
                                    dialog.dismiss();
                                    openPermissionSettings();
                                }
                            });
                        } else {
                            ToastUtils.show("\u83b7\u53d6\u4f4d\u7f6e\u6743\u9650\u5931\u8d25");
                        }
                    }
                });
    }

    private void openPermissionSettings() {
        // Tries the MIUI permission page first when its intent resolves. If that page is not used,
        // it opens the app's details page. If that throws ActivityNotFoundException, it opens the
        // general application list, and any failure there is only logged. All three paths use
        // SETTINGS_REQUEST_CODE.
        if (MiuiOs.isMIUI()) {
            Intent appSettingIntent = MiuiOs.getSettingIntent(this);
            if (MiuiOs.isIntentAvailable(this, appSettingIntent)){
                startActivityForResult(appSettingIntent, SETTINGS_REQUEST_CODE);
                return;
            }
        }
        // Open the specific App Info page
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Open the generic Apps page
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivityForResult(intent, SETTINGS_REQUEST_CODE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void doSearch() {
        // Opens the result screen even for empty text, but adds to history only when the text is
        // non-empty. SEARCH_TYPE is passed only in mentor mode.
        if (searchType == 2) {
            Intent jump = new Intent(this, SearchVipResultActivity.class);
            jump.putExtra("SEARCH_TYPE", searchType);
            jump.putExtra("KEY_WORD", searchInput.getText().toString());
            startActivity(jump);
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                PreferenceHelper.addVipSearchHistory(App.getContext(), searchInput.getText().toString());
            }
        } else {
            Intent jump = new Intent(this, SearchResultActivity.class);
            jump.putExtra("KEY_WORD", searchInput.getText().toString());
            startActivity(jump);
            if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                PreferenceHelper.addSearchHistory(App.getContext(), searchInput.getText().toString());
            }
        }
    }

    /**
     * 开始定位
     */
    public void startLocating() {

        // Destroying the previous client before replacing it keeps repeated taps from leaving
        // several clients alive.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Any callback, even one with a null location, stops the spin started by the
                // caller.
                if (locateIcon.getAnimation() != null) {
                    locateIcon.clearAnimation();
                }
                if (null != aMapLocation) {
                    // Error code 0 is success: the city and district are joined by
                    // AreaNameBuilder, shown and saved under JOB_LOCATION. Any other code saves
                    // and shows a fixed fallback area text, then shows a toast. A null location
                    // changes nothing except the icon.
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        currentLocation = AreaNameBuilder.build(city, district);
                        areaText.setText(currentLocation);
                        PreferenceHelper.putString(SearchActivity.this, "JOB_LOCATION", currentLocation);
                    } else {
                        PreferenceHelper.putString(SearchActivity.this, "JOB_LOCATION", "\u5168\u56fd");
                        areaText.setText("\u5168\u56fd");
                        ToastUtils.show("\u5b9a\u4f4d\u5931\u8d25");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click.
        super.onClick(v);
        Intent jump;
        switch (v.getId()) {
            case R.id.btnBack:
            case R.id.btnCancel:
                finish();
                // Applied right after finish so the page leaves with a slide transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.btn_update_city:

                // Only coarse location is checked here. If it is granted, the icon spins and
                // locating starts at once; otherwise the permission flow runs and locates only if
                // both permissions are granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locateIcon.startAnimation(rotateAnimation);
                    startLocating();
                } else {
                    requestLocationPermission();
                }

                break;
            case R.id.btn_search:
                if (searchType == 2) {
                    // Unlike doSearch, this writes the history before the result screen starts and
                    // sends SEARCH_TYPE in both modes.
                    if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                        PreferenceHelper.addVipSearchHistory(App.getContext(), searchInput.getText().toString());
                    }
                    jump = new Intent(this, SearchVipResultActivity.class);
                } else {
                    if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                        PreferenceHelper.addSearchHistory(App.getContext(), searchInput.getText().toString());
                    }
                    jump = new Intent(this, SearchResultActivity.class);
                }
                jump.putExtra("KEY_WORD", searchInput.getText().toString());
                jump.putExtra("SEARCH_TYPE", searchType);
                startActivity(jump);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initRotateAnimation();
        // searchType must be read before initViews, which sets the hint and hides controls from
        // it. The animation is loaded before any click can start locating.
        readSearchType();
        bindClickListeners();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume so that entries added or removed on result screens
        // are shown.
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        // Frees the location client only if one was created, and clears the field.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
