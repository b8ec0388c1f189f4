/*
 * Fills the five view fields of an RvCharsAdapter.ViewHolder from a row view, and nulls them again
 * in unbind. imgChar and tvSimilarity are cast to their widget types. viewGood, viewBad and
 * viewSelected are taken as plain View. unbind can succeed once, since it clears target and a
 * repeat call throws IllegalStateException.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class RvCharsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvCharsAdapter.ViewHolder target;

  @UiThread
  public RvCharsAdapter$ViewHolder_ViewBinding(RvCharsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgChar = Utils.findRequiredViewAsType(source, R.id.img_char, "field 'imgChar'", ImageView.class);
    // findRequiredView skips the cast because the field is a plain View, but it still throws if
    // the id is missing.
    target.viewGood = Utils.findRequiredView(source, R.id.view_good, "field 'viewGood'");
    target.viewBad = Utils.findRequiredView(source, R.id.view_bad, "field 'viewBad'");
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
    target.tvSimilarity = Utils.findRequiredViewAsType(source, R.id.tv_similarity, "field 'tvSimilarity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvCharsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChar = null;
    target.viewGood = null;
    target.viewBad = null;
    target.viewSelected = null;
    target.tvSimilarity = null;
  }
}
