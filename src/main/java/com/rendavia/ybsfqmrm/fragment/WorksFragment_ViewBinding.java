/*
 * Binds WorksFragment's tab strip and pager by id from the inflated root and routes clicks on the
 * img_ai view to the fragment's onclick; unbind undoes both.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WorksFragment_ViewBinding implements Unbinder {
    public WorksFragment fragment;

    /**
     * Kept as a field so that unbind can detach the listener, which holds the fragment.
     */
    public View aiButton;

    @UiThread
    public WorksFragment_ViewBinding(final WorksFragment fragment, View source) {
        this.fragment = fragment;
        fragment.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab,
                "field 'stlTab'", SlidingTabLayout.class);
        fragment.vpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail,
                "field 'vpDetail'", ViewPager.class);
        aiButton = Utils.findRequiredView(source, R.id.img_ai, "method 'onclick'");
        // The debouncing listener ignores further clicks until the main thread runs the re-enable
        // it posts after the first click, so a quick double tap opens the AI screen once.
        aiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onclick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WorksFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.stlTab = null;
        fragment.vpDetail = null;

        // Removing the listener drops its reference to the fragment, which it captured through the
        // final constructor parameter.
        aiButton.setOnClickListener(null);
        aiButton = null;
    }
}
