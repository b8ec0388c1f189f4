package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import h.i_2;
import h.u0_2;

import y0.e_2;

/**
 * Binds the single tv field. unbind() may run only once, and a second call throws
 * IllegalStateException.
 */
public class SimpleRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SimpleRvAdapter.ViewHolder target;

  @u0_2
  public SimpleRvAdapter$ViewHolder_ViewBinding(SimpleRvAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv = e_2.c(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @i_2
  public void unbind() {
    SimpleRvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
