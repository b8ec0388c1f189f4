/*
 * Finds the single text view of a plain-text row by id and stores it in the holder; unbind clears
 * it and throws if called a second time.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class SimpleRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SimpleRvAdapter.ViewHolder target;

  @UiThread
  public SimpleRvAdapter$ViewHolder_ViewBinding(SimpleRvAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted field name if the row layout has no view with id tv or that view is
    // not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleRvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first lets the check above reject a repeated call.
    this.target = null;

    target.tv = null;
  }
}
