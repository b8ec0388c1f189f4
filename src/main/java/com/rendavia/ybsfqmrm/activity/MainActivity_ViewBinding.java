package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import h.i_2;
import h.u0_2;

import y0.e_2;

/**
 * Fills the activity's four view fields from the layout, and unbind clears them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @u0_2
  public MainActivity_ViewBinding(MainActivity target) {
    // The default root is the window's decor view, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @u0_2
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.llHost = e_2.c(source, R.id.ll_host, "field 'llHost'", LinearLayout.class);
    target.llWorks = e_2.c(source, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
    target.llMine = e_2.c(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.viewRead = e_2.a(source, R.id.view_read, "field 'viewRead'");
  }

  @Override
  @i_2
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws. target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHost = null;
    target.llWorks = null;
    target.llMine = null;
    target.viewRead = null;
  }
}
