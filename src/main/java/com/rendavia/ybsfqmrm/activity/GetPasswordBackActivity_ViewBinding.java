/*
 * Binds the five views of GetPasswordBackActivity by looking up their ids in a given root view and
 * casting each to its declared type, and unbind() later clears those same fields. The binding
 * keeps the activity in target from construction until unbind(), so unbind() may be called only
 * once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.IconTextView;

/**
 * Describe:  找回密码的Activity ButterKnife
 */
public class GetPasswordBackActivity_ViewBinding implements Unbinder {
    public GetPasswordBackActivity target;

    @UiThread
    public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target) {
        // With no root view given, it searches the activity's whole window through its decor view,
        // so every id must be present in the content set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetPasswordBackActivity_ViewBinding(GetPasswordBackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time with the quoted field name if the id is not
        // found or the view is of another type, so a layout change shows up as soon as the screen
        // opens.
        target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.btnSendsms = Utils.findRequiredViewAsType(source, R.id.btn_sendsms, "field 'btnSendsms'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetPasswordBackActivity target = this.target;
        // A null target means unbind() has already run; throwing here stops a second call from
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the activity's fields, so the binding no longer holds the
        // activity even if clearing a field fails.
        this.target = null;

        target.itvBack = null;
        target.tvPhoneNumber = null;
        target.etCode = null;
        target.tvNextStep = null;
        target.btnSendsms = null;
    }
}
