package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import h.i_2;
import h.u0_2;

import y0.e_2;

public class NickSettingActivity_ViewBinding implements Unbinder {
    public NickSettingActivity target;

    @u0_2
    public NickSettingActivity_ViewBinding(NickSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @u0_2
    public NickSettingActivity_ViewBinding(NickSettingActivity target, View source) {
        this.target = target;

        target.editNick = e_2.c(source, R.id.edit_nick, "field 'editNick'", EditText.class);
        target.btnComplete = e_2.c(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    }

    @Override
    @i_2
    public void unbind() {
        NickSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editNick = null;
        target.btnComplete = null;
    }
}
