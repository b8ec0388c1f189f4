/*
 * Connects AdsActivity's four view fields to their views in the layout and clears them again when
 * unbound. The constructor looks up each id under the source view and casts it to the field's
 * type. unbind reverses that lookup, and it works only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class AdsActivity_ViewBinding implements Unbinder {
    public AdsActivity target;

    @UiThread
    public AdsActivity_ViewBinding(AdsActivity target) {
        // With no source view given, the lookup runs under the window's decor view, so a view
        // anywhere in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdsActivity_ViewBinding(AdsActivity target, View source) {
        this.target = target;

        target.rvAds = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'rvAds'", RecyclerView.class);
        target.tvNoAds = Utils.findRequiredViewAsType(source, R.id.tv_no_ads, "field 'tvNoAds'", TextView.class);
        target.rlNoAds = Utils.findRequiredViewAsType(source, R.id.rl_no_ads, "field 'rlNoAds'", RelativeLayout.class);
        target.activityAds = Utils.findRequiredViewAsType(source, R.id.activity_ads, "field 'activityAds'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdsActivity target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping its views after unbinding.
        target.rvAds = null;
        target.tvNoAds = null;
        target.rlNoAds = null;
        target.activityAds = null;
    }
}
