/*
 * Serves a fixed list of fragment pages and their tab titles to a ViewPager, reading both lists at
 * the same index; both lists are held by reference, so the caller edits them in place and then
 * calls notifyDataSetChanged.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页模块课程的分页适配器. 两个列表按下标一一对应; 调用方原地改动后 notifyDataSetChanged 重建所有页.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Without this, the state adapter would keep showing fragments it already made for
        // positions whose list entry was swapped.
        return POSITION_NONE;
    }
}
