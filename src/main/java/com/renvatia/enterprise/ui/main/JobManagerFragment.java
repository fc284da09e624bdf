/*
 * Shows job postings in four swipeable tabs and lets the user publish a new job or start a search.
 * The publish button reads a stored VIP_EXPIRED value before opening a popup. Each popup choice
 * opens a publishing screen with request code 618, and onActivityResult then picks the tab to show
 * from the result code. The search button goes through onClick and opens a bottom dialog that
 * starts SearchActivity with a search type.
 */
package com.renvatia.enterprise.ui.main;

import android.app.Activity;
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
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.TabFragmentPagerAdapter;
import com.renvatia.enterprise.ui.base.BaseFragment;
import com.renvatia.enterprise.ui.job.JobDetailActivity;
import com.renvatia.enterprise.ui.job.PublishVipJobActivity;
import com.renvatia.enterprise.ui.main.child.JobListFragment;
import com.renvatia.enterprise.ui.search.SearchActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class JobManagerFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Filled in onCreateView in the same order as the tab titles, so a page index here is also a
     * tab index; onActivityResult relies on this when it selects pages 0 and 3.
     */
    private List<Fragment> fragments = null;

    public JobManagerFragment() {
        // Required empty public constructor
    }


    /**
     * Both strings go into the arguments bundle rather than fields so that they survive the
     * fragment being recreated; onCreate copies them back into mParam1 and mParam2.
     */
    public static JobManagerFragment newInstance(String param1, String param2) {
        JobManagerFragment fragment = new JobManagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void showPublishDialog() {
        // A centered popup that scales in and out, with blur off and closing on an outside tap.
        // The trailing true on each withClick asks the popup to close after the click, which is
        // why the cancel handler can be empty.
        final QuickPopupBuilder builder = QuickPopupBuilder.with(this)
                .contentView(R.layout.dialog_publish_job)
                .config(new QuickPopupConfig()
                        .withShowAnimation(AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow())
                        .withDismissAnimation(AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss())
                        .withClick(R.id.tv_public_shixi, v -> {
                            // The three ordinary choices differ only in JOB_TYPE (1, 2 or 3) sent
                            // to JobDetailActivity.
                            Intent intent = new Intent(hostActivity, JobDetailActivity.class);
                            intent.putExtra("JOB_TYPE", 1);
                            startActivityForResult(intent, 618);
                        }, true)
                        .withClick(R.id.tv_public_full, v -> {
                            Intent intent = new Intent(hostActivity, JobDetailActivity.class);
                            intent.putExtra("JOB_TYPE", 2);
                            startActivityForResult(intent, 618);
                        }, true)
                        .withClick(R.id.tv_public_jianzhi, v -> {
                            Intent intent = new Intent(hostActivity, JobDetailActivity.class);
                            intent.putExtra("JOB_TYPE", 3);
                            startActivityForResult(intent, 618);
                        }, true)
                        .withClick(R.id.tv_public_vip, v -> {
                            // The VIP choice opens a different activity with JOB_TYPE 10 but uses
                            // the same request code, so every publish path comes back through the
                            // 618 branch of onActivityResult.
                            Intent intent = new Intent(hostActivity, PublishVipJobActivity.class);
                            intent.putExtra("JOB_TYPE", 10);
                            startActivityForResult(intent, 618);
                        }, true)
                        .withClick(R.id.tv_cancel, v -> {

                        }, true)
                        .blurBackground(false)
                        .outSideDismiss(true));
        builder.show();
    }

    private void showSearchDialog() {
        BaseNiceDialog dialog = NiceDialog.init()
                .setLayoutId(R.layout.bottom_dialog_vipsearch)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // Both search options start SearchActivity and differ only in SEARCH_TYPE
                        // (1 here, 2 below). They close the dialog after starting the activity, so
                        // it is gone when the user returns.
                        holder.setOnClickListener(R.id.tv_generalsearch, v -> {
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("SEARCH_TYPE", 1);
                            startActivity(intent);
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.tv_btn_vipsearch, v -> {
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("SEARCH_TYPE", 2);
                            startActivity(intent);
                            dialog.dismiss();
                        });
                        holder.setOnClickListener(R.id.btn_bottom_cancel, v -> dialog.dismiss());
                    }
                })
                .setDimAmount(0.3f)
                .setGravity(Gravity.BOTTOM);
        // Shown at the bottom of the screen with the background dimmed to 0.3, through the
        // fragment manager that holds this fragment.
        dialog.show(getFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_job_manager, container, false);
        baseView.findViewById(R.id.btnSearch).setOnClickListener(this);
        tabLayout = baseView.findViewById(R.id.tab_Layout);
        viewPager = baseView.findViewById(R.id.viewPager);

        String[] titles = new String[]{"招聘中", "已下线", "已过期", "导师需求"};
        fragments = new ArrayList<>();
        fragments.add(JobListFragment.newInstance("招聘中"));
        fragments.add(JobListFragment.newInstance("已下线"));
        fragments.add(JobListFragment.newInstance("已过期"));
        fragments.add(JobListFragment.newInstance("导师需求"));
        // The child fragment manager keeps the pages owned by this fragment. The offscreen limit
        // equals the page count (4), so all tabs stay alive and their lists are not rebuilt when
        // the user switches tabs.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        // 给ViewPager设置适配器
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // Tab labels come from the adapter's titles, so tab i always shows titles[i].
        tabLayout.setupWithViewPager(viewPager);


        baseView.findViewById(R.id.btnPublish).setOnClickListener(v -> {
            // A missing key reads as 0 and opens the publish popup; 1 shows a message asking the
            // user to buy the yearly membership. Any other value does nothing.
            int vipType = PreferenceHelper.getInt(App.getInstance(), "VIP_EXPIRED", 0);
            if (vipType == 0) {
                showPublishDialog();
            } else if (vipType == 1) {
                ToastUtils.showMessage("请先购买会员年度套餐");
            }
        });
        return baseView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK jumps to the first tab and result code 3 to the last (index 3). Any other
        // result, such as a cancel, leaves the current tab unchanged.
        if (requestCode == 618) {
            if (resultCode == Activity.RESULT_OK) {
                viewPager.setCurrentItem(0);
            } else if (resultCode == 3) {
                viewPager.setCurrentItem(3);
            }
        }
    }

    public interface UriCallback{
        void onPicked(Uri uri);
    }

    private UriCallback mListener;

    @Override
    public void notifyUriCallback(Uri uri) {
        // Does nothing while no listener is set, so a URI that arrives with no listener is
        // dropped.
        if (mListener != null) {
            mListener.onPicked(uri);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach means no picked URI is passed on after the fragment
        // leaves its activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The base class runs its own click handling first; only the search button is handled
        // here.
        super.onClick(v);
        if (v.getId() == R.id.btnSearch) {
            showSearchDialog();
        }
    }
}
