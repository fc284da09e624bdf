/*
 * Supplies a tabbed ViewPager with fragments and their tab titles, pairing fragments.get(i) with
 * titles[i].
 */
package com.renvatia.enterprise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments; // Fragment集合
    private String[] titles;



    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList,String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragments = mFragmentList;
    }

    @Override
    public int getCount() {
        return fragments.size(); // 获得size
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //获取每个条目的标题
    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list, so titles must hold at least as many
        // entries as there are fragments.
        return titles[position];
    }
}
