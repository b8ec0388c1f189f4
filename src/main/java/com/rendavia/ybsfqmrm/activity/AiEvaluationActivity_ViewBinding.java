/*
 * Connects AiEvaluationActivity's two view fields to their views in the layout and routes clicks
 * on img_camera to its onclick method. The camera view is kept in a field so that unbind can
 * remove its listener. unbind clears every binding and works only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class AiEvaluationActivity_ViewBinding implements Unbinder {
    public AiEvaluationActivity target;

    public View viewCamera;

    @UiThread
    public AiEvaluationActivity_ViewBinding(AiEvaluationActivity target) {
        // With no source view given, the lookup runs under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AiEvaluationActivity_ViewBinding(final AiEvaluationActivity target, View source) {
        this.target = target;

        target.llGood = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'llGood'", LinearLayout.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);

        viewCamera = Utils.findRequiredView(source, R.id.img_camera, "method 'onclick'");
        // The handler ignores which view was clicked and calls the activity's onclick, which takes
        // no arguments.
        viewCamera.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AiEvaluationActivity target = this.target;
        // A second unbind call fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llGood = null;
        target.tvDownload = null;

        // Removing the listener stops later clicks from reaching the activity after unbind.
        viewCamera.setOnClickListener(null);
        viewCamera = null;
    }
}
