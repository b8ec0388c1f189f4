/*
 * Connects AiCameraActivity's seven view fields to their views in the layout and routes the clicks
 * on five views to its handler methods. The constructor looks up each id under the source view; an
 * id that is missing from the layout makes the lookup fail. The clickable views are kept in fields
 * so that unbind can detach their listeners. unbind clears the activity's fields and works only
 * once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class AiCameraActivity_ViewBinding implements Unbinder {
    public AiCameraActivity target;

    /**
     * These references let unbind remove the click listeners. Without them, the views would keep
     * listeners that point at the activity.
     */
    public View viewTakePhoto;
    public View viewMyWorks;
    public View viewSample;
    public View viewPaper;
    public View viewSetting;

    @UiThread
    public AiCameraActivity_ViewBinding(AiCameraActivity target) {
        // With no source view given, the lookup runs under the window's decor view, so views
        // anywhere in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AiCameraActivity_ViewBinding(final AiCameraActivity target, View source) {
        this.target = target;

        // Each view is cast to the type of its field. If a view in the layout has a different
        // type, binding fails here instead of at first use.
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
        target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
        target.imgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'imgLoading'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        target.imgSimple = Utils.findRequiredViewAsType(source, R.id.img_simple, "field 'imgSimple'", ImageView.class);
        target.rlSimple = Utils.findRequiredViewAsType(source, R.id.rl_simple, "field 'rlSimple'", RelativeLayout.class);

        // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
        // fast double tap calls onclick once.
        viewTakePhoto = Utils.findRequiredView(source, R.id.img_take_photo, "method 'onclick'");
        viewTakePhoto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through, because onclick switches on its id.
                target.onclick(v);
            }
        });
        // The remaining buttons call handlers that take no arguments, each with its own debouncing
        // listener.
        viewMyWorks = Utils.findRequiredView(source, R.id.ll_my_works, "method 'toMyWorks'");
        viewMyWorks.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toMyWorks();
            }
        });
        viewSample = Utils.findRequiredView(source, R.id.tv_sample, "method 'sample'");
        viewSample.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sample();
            }
        });
        viewPaper = Utils.findRequiredView(source, R.id.tv_paper, "method 'getPaper'");
        viewPaper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getPaper();
            }
        });
        viewSetting = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
        viewSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AiCameraActivity target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewLayout = null;
        target.imgScan = null;
        target.imgLoading = null;
        target.llBottom = null;
        target.rlLoading = null;
        target.imgSimple = null;
        target.rlSimple = null;

        // Detaching each listener before dropping the reference means a click after unbind can no
        // longer reach the activity.
        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewMyWorks.setOnClickListener(null);
        viewMyWorks = null;
        viewSample.setOnClickListener(null);
        viewSample = null;
        viewPaper.setOnClickListener(null);
        viewPaper = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
