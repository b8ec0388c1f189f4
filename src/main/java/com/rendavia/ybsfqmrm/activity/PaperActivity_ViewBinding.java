/*
 * Binds the banner and download-text fields of a PaperActivity to views found by id under the
 * given root, and nulls them on unbind. A missing id or a wrong view class makes construction
 * throw.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.ybsfqmrm.R;
import com.youth.banner.Banner;

public class PaperActivity_ViewBinding implements Unbinder {
  public PaperActivity target;

  @UiThread
  public PaperActivity_ViewBinding(PaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperActivity_ViewBinding(PaperActivity target, View source) {
    this.target = target;

    target.bannerPapers = Utils.findRequiredViewAsType(source, R.id.banner_papers, "field 'bannerPapers'", Banner.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above and throws.
    this.target = null;

    target.bannerPapers = null;
    target.tvDownload = null;
  }
}
