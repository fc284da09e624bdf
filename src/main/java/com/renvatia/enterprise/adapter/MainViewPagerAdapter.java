/*
 * Supplies a ViewPager with pages taken directly from a caller-built fragment list, one page per
 * entry in list order.
 */
package com.renvatia.enterprise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments; // Fragment集合

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        this.fragments = mFragmentList;

    }

    @Override
    public int getCount() {
        return fragments.size(); // 获得size
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list, so each position always maps to the same fragment
        // object.
        return fragments.get(position);
    }

}
