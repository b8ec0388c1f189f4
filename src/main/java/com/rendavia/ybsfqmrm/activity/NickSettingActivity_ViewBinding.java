/*
 * Connects NickSettingActivity's editNick and btnComplete fields to the views with ids edit_nick
 * and btn_complete, and clears them on unbind.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class NickSettingActivity_ViewBinding implements Unbinder {
    public NickSettingActivity target;

    @UiThread
    public NickSettingActivity_ViewBinding(NickSettingActivity target) {
        // Looks the views up in the window's decor view, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickSettingActivity_ViewBinding(NickSettingActivity target, View source) {
        this.target = target;

        target.editNick = Utils.findRequiredViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
        target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NickSettingActivity target = this.target;
        // Throws when bindings were already cleared, so unbind can only succeed once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editNick = null;
        target.btnComplete = null;
    }
}
