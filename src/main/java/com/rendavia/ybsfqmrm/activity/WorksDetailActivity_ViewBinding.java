/*
 * Binds the activity's view fields by id and routes clicks on tv_share and tv_zan to share() and
 * zan(). unbind() clears those fields and listeners, and it may be called once per binding.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.rendavia.ybsfqmrm.R;

public class WorksDetailActivity_ViewBinding implements Unbinder {
    public WorksDetailActivity target;

    @UiThread
    public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
        // text names the field in that error.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        View view;
        // The two clickable views are also kept in tvShareView and tvZanView so unbind() can
        // detach their listeners.
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'share'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one call of
        // target.share().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'zan'");
        target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
        tvZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zan();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksDetailActivity target = this.target;
        // target is cleared on the first call, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.tvScore = null;
        target.tvRate = null;
        target.stlTab = null;
        target.vpContent = null;
        target.tvShare = null;
        target.tvZan = null;

        // Removing the listeners drops the anonymous callbacks that hold a reference to the
        // activity.
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvZanView.setOnClickListener(null);
        tvZanView = null;
    }

    public View tvShareView;
    public View tvZanView;
}
