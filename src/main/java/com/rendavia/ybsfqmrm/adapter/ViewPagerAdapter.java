/*
 * Serves caller-owned page views and titles to a ViewPager by position, adding and removing each
 * view from the container as the pager asks. The lists are read live, so the caller changes them
 * and then calls notifyDataSetChanged.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 为页的 ViewPager 适配器, 页标题供 TabLayout 使用. 持有调用方的两个列表.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<String> titles;
    private final List<View> pages;

    public ViewPagerAdapter(Context context, List<String> titles, List<View> pages) {
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后所有页都重建
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles and pages are read at the same index, so titles needs at least as many entries as
        // pages.
        return titles.get(position);
    }
}
