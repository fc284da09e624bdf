/*
 * Shows a titled screen with two tabs, each backed by its own ResumeCoolFragment created from that
 * tab's title. initTabs builds both fragments into a list that the pager adapter indexes for
 * pages, in the same order as tabTitles, so tab 0 and page 0 agree. Leaving by the back key or by
 * the back button both end the activity with the same slide-out animation.
 */
package com.renvatia.enterprise.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.resume.fragment.ResumeCoolFragment;

import java.util.ArrayList;

public class ResumeCoolActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The two page instances built in initTabs.
     */
    private ResumeCoolFragment interestedFragment;
    private ResumeCoolFragment viewedFragment;

    private void initTitleBar() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("简历库");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void initTabs() {
        final String[] tabTitles = new String[] { "感兴趣", "已查看" };
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(interestedFragment = ResumeCoolFragment.newInstance(tabTitles[0]));
        fragments.add(viewedFragment = ResumeCoolFragment.newInstance(tabTitles[1]));
        // With a limit of 2 and only two pages, the pager keeps both pages alive, so switching
        // tabs does not recreate either.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Tab labels come from getPageTitle below, so tabTitles and fragments must keep the same
        // length and order.
        tabLayout.setupWithViewPager(viewPager);
        // The adapter hands back the prebuilt fragment for each position rather than creating one.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_cool);
        initTitleBar();
        initTabs();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has finished the activity so the reverse slide replaces the
        // default exit animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                // Same transition as onBackPressed, so both ways out look alike.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }
}
