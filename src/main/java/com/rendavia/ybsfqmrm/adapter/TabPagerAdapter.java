/*
 * Serves prebuilt page views to a ViewPager by position. A view is added to the container when the
 * pager asks for it and removed when the pager drops it, and each view is its own key object.
 * updateTabTitle edits both the title array and the tab already created.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.rendavia.ybsfqmrm.view.TabLayout.TabLayout;

import java.util.List;

/**
 * 按位置把现成的页面视图和标题交给 ViewPager, 标签栏从 getPageTitle 取标题.
 */
public class TabPagerAdapter extends PagerAdapter {

    public List<View> views;
    public String[] titles;

    public TabPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 改第 index 个标签的标题, 已显示的标签随之更新.
     */
    public void updateTabTitle(Context context, TabLayout tabLayout, int index, String title) {
        titles[index] = title;
        // Writing the array keeps getPageTitle in step if the tabs are rebuilt; setting the tab
        // directly updates the visible label now.
        tabLayout.getTabAt(index).setText(title);
    }
}
