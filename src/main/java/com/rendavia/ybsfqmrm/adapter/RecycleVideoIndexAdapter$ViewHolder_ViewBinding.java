/*
 * Finds the two views of a video-index item by id and stores them in the holder; unbind nulls them
 * and may run only once.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class RecycleVideoIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RecycleVideoIndexAdapter.ViewHolder target;

    @UiThread
    public RecycleVideoIndexAdapter$ViewHolder_ViewBinding(RecycleVideoIndexAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups throw IllegalStateException naming the field if the id is missing or the
        // view type differs.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvVideoIndex = Utils.findRequiredViewAsType(source, R.id.tv_video_index, "field 'tvVideoIndex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecycleVideoIndexAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.tvVideoIndex = null;
    }
}
