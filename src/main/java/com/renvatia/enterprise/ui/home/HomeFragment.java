/*
 * Home screen fragment showing an ad banner, a search box and a two-tab pager of HomeListFragment
 * lists, with a status-bar-height spacer added at the top. Views are bound in onCreateView.
 * initView wires them from onViewCreated, and loadAd's HTTP request fills the banner. Text typed
 * in the search box goes to both list fragments as their keyword, and the keyboard's search action
 * makes both reload. While its view exists the fragment is registered on the default EventBus, so
 * each UpdateUIEventBanner posted makes it fetch the ads again, including the one each list posts
 * on refresh.
 */
package com.renvatia.enterprise.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.AdList;
import com.renvatia.enterprise.bean.eventbus.UpdateUIEventBanner;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.utils.StatusBarUtils;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.widget.AdBannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; renaming one side alone silently leaves
     * the field null.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_Layout)
    TabLayout tabLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.view_statusbar)
    View viewStatusbar;
    @BindView(R.id.vp)
    ViewPager vp;
    private Unbinder unbinder;

    /**
     * These are the two page fragments that keyword edits and searches are forwarded to.
     * instantiateItem keeps them pointed at the instances the pager actually shows.
     */
    private HomeListFragment talentFragment;
    private HomeListFragment infoFragment;
    private AdList adList;

    private String param1; //参数1 可能为null
    private String param2; //参数2 可能为null

    /**
     * Requests the ad list with ctype "400". When status is 1 and data is non-empty, the list is
     * handed to setupBanner. Any other status shows the server's msg, and an empty or null list
     * leaves the banner as it was. Transport failures only show a toast.
     */
    private void loadAd() {
        //请求Ad数据
        new HttpRequest("ad/list")
                .params(java.util.Collections.singletonMap("ctype", "400"))
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        adList = JSON.parseObject(model, AdList.class);
                        if (adList.status == 1) {//成功
                            if (adList.data != null && !adList.data.isEmpty()) {
                                //数据填充
                                setupBanner(adList.data);
                            }
                        } else {
                            ToastUtils.showMessage(adList.msg);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... values) {
                        ToastUtils.showMessage("服务器异常，请稍后重试");
                    }
                }).execute();
    }

    /**
     * Inserts a full-width View as the first child of ll_top, with its height set to the status
     * bar height. This pushes the rest of ll_top's children down by that amount.
     */
    private void addStatusBarPlaceholder(View rootView) {

        //占位
        LinearLayout linearLayout = rootView.findViewById(R.id.ll_top);
        View view = new View(getActivity());
        view.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        StatusBarUtils.getStatusBarHeight(getActivity())));
        linearLayout.addView(view, 0);
    }

    private void initView() {

        // These titles are both the tab labels and the tab argument that each HomeListFragment
        // compares against to pick its endpoint and item type. They must match the strings in
        // HomeListFragment exactly.
        final String[] titles = new String[]{"人才培养", "习成资讯"};

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(talentFragment = HomeListFragment.newInstance(titles[0]));
        fragments.add(infoFragment = HomeListFragment.newInstance(titles[1]));

        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // With a restored child FragmentManager, FragmentPagerAdapter returns the fragment
                // already held there instead of calling getItem, so the fields set above may not
                // be the shown instances. Reassigning them here keeps keyword and search calls
                // going to the visible lists. Any position other than 0 is treated as the info
                // tab.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    talentFragment = (HomeListFragment) fragment;
                } else {
                    infoFragment = (HomeListFragment) fragment;
                }
                return fragment;
            }
        });


        // The limit equals the page count, so switching tabs destroys neither page.
        vp.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(vp);

        // 根据 AppBarLayout 的偏移切换搜索框背景
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (AppBarLayout layout, int offset) -> {
            onAppBarOffset(layout, offset);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon shows only while the box has text. Both lists then receive the
                // raw, untrimmed text, which is only stored; no request is made until a refresh,
                // load-more or search.
                if (s == null || s.toString().length() == 0) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }

                if (infoFragment != null) {
                    infoFragment.updateKeyword(s.toString());
                }

                if (talentFragment != null) {
                    talentFragment.updateKeyword(s.toString());
                }
            }
        });


        /**
         * 监听输入键盘上的按钮，确定搜索
         */
        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is consumed by returning true. Other actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // 隐藏键盘
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // Unlike afterTextChanged, this path trims the text. search both stores it and
                    // restarts each list from page 1.
                    if (infoFragment != null) {
                        infoFragment.search(etSearch.getText().toString().trim());
                    }

                    if (talentFragment != null) {
                        talentFragment.search(etSearch.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });


        /**  点击清除输入文字 */
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text also fires afterTextChanged, which pushes an empty keyword to
                // both lists without reloading them.
                etSearch.setText("");
                ivClean.setVisibility(View.GONE);
            }
        });


    }


    // 根据 AppBarLayout 的偏移设置搜索框背景
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {

        // The threshold is a third of the scroll range, using integer division. With a range of
        // 300 the threshold is 100, so an offset of -150 (abs 150 > 100) takes the first branch.
        if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() / 3) {
            etSearch.setBackgroundResource(R.drawable.shape_rect_6dp_f1f1f1);

        } else {

            etSearch.setBackgroundResource(R.drawable.shape_rect_6dp_f1f1f1);
        }
    }

    /**
     * 创建带参数的 fragment 实例
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在这安全的拿到我们传进来的参数
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The Unbinder kept here is released in onDestroyView. The EventBus registration that
        // follows pairs with the unregister there, because registering the same subscriber twice
        // makes EventBus throw.
        unbinder = ButterKnife.bind(this, rootView);
        // 注册 EventBus
        EventBus.getDefault().register(this);
        addStatusBarPlaceholder(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解除视图绑定
        unbinder.unbind();
        // Unregistering stops UpdateUIEventBanner from triggering loadAd once the view and its
        // bound fields are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay pauses while the fragment is not resumed and restarts in onResume. banner is
        // still bound here because onPause precedes onDestroyView.
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startAutoPlay();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

        loadAd();
    }

    /**
     * 配置 Banner 广告数据
     */
    private void setupBanner(List<AdList.DataBean> data) {
        // banner is null after onDestroyView has unbound the views, so an ad response arriving
        // later is dropped here.
        if (banner != null) {
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new AdBannerImageLoader());
            //设置图片网址或地址的集合
            banner.setImages(data);
            banner.setBannerAnimation(com.youth.banner.Transformer.Default);
            banner.setDelayTime(4000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click reads the same list given to setImages, so position indexes the
                    // shown item. Items with an empty url open nothing.
                    if (data != null && !TextUtils.isEmpty(data.get(position).url)) {
                        Intent intent = new Intent(getActivity(), AdActivity.class);
                        intent.putExtra("ad_url", data.get(position).url);
                        startActivity(intent);
                    }
                }
            });
            banner.start();
        }
    }

    /**
     * Delivered on the main thread. The event's content is ignored and the ads are simply
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateUIEventBanner(UpdateUIEventBanner updateUIEvent){
        loadAd();
    }



}
