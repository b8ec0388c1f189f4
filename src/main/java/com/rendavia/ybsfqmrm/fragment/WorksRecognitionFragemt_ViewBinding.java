/*
 * Binds WorksRecognitionFragemt's RecyclerView and refresh layout from the inflated root into its
 * public fields and clears both in unbind. Binding throws IllegalStateException if either id is
 * missing or names a view of another type. There are no listeners to detach.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class WorksRecognitionFragemt_ViewBinding implements Unbinder {
    public WorksRecognitionFragemt fragment;

    @UiThread
    public WorksRecognitionFragemt_ViewBinding(WorksRecognitionFragemt fragment, View source) {
        this.fragment = fragment;
        fragment.rvList = Utils.findRequiredViewAsType(source, R.id.can_content_view,
                "field 'rvList'", RecyclerView.class);
        fragment.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh,
                "field 'crlRefresh'", CanRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WorksRecognitionFragemt fragment = this.fragment;
        // A second unbind throws, since the first one nulls this.fragment before clearing the view
        // fields.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.rvList = null;
        fragment.crlRefresh = null;
    }
}
