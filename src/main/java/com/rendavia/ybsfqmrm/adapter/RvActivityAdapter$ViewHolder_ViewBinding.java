/*
 * Binds the activity banner holder's single image view by id and lets unbind clear it once; a
 * second unbind throws IllegalStateException.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;

public class RvActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvActivityAdapter.ViewHolder target;

  @UiThread
  public RvActivityAdapter$ViewHolder_ViewBinding(RvActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the item layout lacks this id or it is not
    // an ImageView.
    target.imgAvtivity = Utils.findRequiredViewAsType(source, R.id.img_avtivity, "field 'imgAvtivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvActivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvtivity = null;
  }
}
