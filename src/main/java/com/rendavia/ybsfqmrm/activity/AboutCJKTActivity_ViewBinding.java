/*
 * Finds the about screen's six annotated views in a root view, assigns them to the activity's
 * fields and sets them back to null on unbind. Lookups throw if an id is missing or the view has
 * another type. unbind can run only once.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.view.PersonalItemView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class AboutCJKTActivity_ViewBinding implements Unbinder {
  public AboutCJKTActivity target;

  @UiThread
  public AboutCJKTActivity_ViewBinding(AboutCJKTActivity target) {
    // Uses the decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCJKTActivity_ViewBinding(AboutCJKTActivity target, View source) {
    this.target = target;

    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.pivAgreement = Utils.findRequiredViewAsType(source, R.id.piv_agreement, "field 'pivAgreement'", PersonalItemView.class);
    target.pivEmail = Utils.findRequiredViewAsType(source, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
    target.pivQQqun = Utils.findRequiredViewAsType(source, R.id.piv_QQqun, "field 'pivQQqun'", PersonalItemView.class);
    // The phone row is not bound here; the activity finds it itself.
    target.pivUseraggrement = Utils.findRequiredViewAsType(source, R.id.piv_useraggrement, "field 'pivUseraggrement'", PersonalItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCJKTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Null marks the binding as cleared, and it is set before the fields so a second unbind
    // throws.
    this.target = null;

    // Releases the views so the activity keeps no references after unbind.
    target.imageLogo = null;
    target.tvVersion = null;
    target.pivAgreement = null;
    target.pivEmail = null;
    target.pivQQqun = null;
    target.pivUseraggrement = null;
  }
}
