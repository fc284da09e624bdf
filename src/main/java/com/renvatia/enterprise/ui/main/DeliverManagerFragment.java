/*
 * Shows a tabbed set of six status pages (pending, filtered, interviewed, hired, undecided,
 * unsuitable). A search button opens a bottom dialog that offers two search modes. onCreateView
 * builds one PendingFragment per status, each created with its label, and gives them with matching
 * tab titles to a pager adapter that the TabLayout follows. newInstance and onCreate pass two
 * strings through the fragment arguments. An optional UriListener receives URIs forwarded by
 * notifyUriCallback until the fragment detaches.
 */
package com.renvatia.enterprise.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.TabFragmentPagerAdapter;
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.ui.main.child.PendingFragment;
import com.renvatia.enterprise.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class DeliverManagerFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;
    /**
     * Cleared in onDetach, so no URI reaches a listener after the fragment has left its activity.
     */
    private DeliverManagerFragment.UriListener uriListener;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created anew on every onCreateView call, so each new view gets a fresh set of page
     * fragments.
     */
    private List<Fragment> fragments = null;


    /**
     * Both search options open SearchActivity and differ only in SEARCH_TYPE: 1 for the
     * general-search view and 2 for the VIP-search view. Each option dismisses the dialog after
     * starting the activity, and cancel only dismisses it.
     */
    private void showSearchDialog(){
        NiceDialog.init()
                .setLayoutId(R.layout.bottom_dialog_vipsearch)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                        holder.setOnClickListener(R.id.tv_generalsearch, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent =new Intent(getActivity(), SearchActivity.class);
                                intent.putExtra("SEARCH_TYPE",1);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_btn_vipsearch, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent =new Intent(getActivity(), SearchActivity.class);
                                intent.putExtra("SEARCH_TYPE",2);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });


                        holder.setOnClickListener(R.id.btn_bottom_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM)
                .show(getFragmentManager());
    }



    /**
     * The arguments go into a Bundle, not plain fields, so the platform can restore them when it
     * recreates the fragment. onCreate reads them back.
     */
    public static DeliverManagerFragment newInstance(String param1, String param2) {
        DeliverManagerFragment fragment = new DeliverManagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void notifyUriCallback(Uri uri) {
        // A URI that arrives while no listener is attached is dropped silently.
        if (uriListener != null) {
            uriListener.onUriSelected(uri);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.btnSearch:

                showSearchDialog();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the no-arg constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deliver_manager, container, false);

        view.findViewById(R.id.btnSearch).setOnClickListener(this);

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        // Each page is given its status label. This order must match the titles array below,
        // because the adapter pairs pages and titles by position.
        fragments.add(PendingFragment.newInstance("待处理"));
        fragments.add(PendingFragment.newInstance("已过滤"));
        fragments.add(PendingFragment.newInstance("已面试"));
        fragments.add(PendingFragment.newInstance("已录用"));
        fragments.add(PendingFragment.newInstance("待定"));
        fragments.add(PendingFragment.newInstance("不合适"));


        // Uses getChildFragmentManager because the pages live inside this fragment. The offscreen
        // limit equals the page count (six), so every page stays alive once created and switching
        // tabs does not rebuild it.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(
                getChildFragmentManager(), fragments, new String[] { "待处理", "已过滤", "已面试", "已录用", "待定", "不合适" });

        // 设置ViewPage缓存的数量
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps tab taps and swipes in sync with each other.
        tabLayout.setupWithViewPager(viewPager);

        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener so this fragment no longer holds a reference to whatever supplied it.
        uriListener = null;
    }

    public interface UriListener {
        void onUriSelected(Uri uri);
    }

}
