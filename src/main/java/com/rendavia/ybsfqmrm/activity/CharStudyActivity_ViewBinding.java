/*
 * Binds the study screen's views into CharStudyActivity's public fields and wires the purchase
 * text to its buyChar handler; unbind releases them again. Each lookup throws an exception naming
 * the field if the layout lacks the id or holds another view type, so the layout and the field
 * types must change together. The clicked view is also kept in buyCharView, because unbind must
 * still reach that view to remove its listener after the activity's own field has been set to
 * null.
 */
package com.rendavia.ybsfqmrm.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.view.TopBar;

public class CharStudyActivity_ViewBinding implements Unbinder {
  public CharStudyActivity target;

  /**
   * Kept apart from target.tvBuyChar so unbind can still reach the view and detach its listener
   * after the activity fields are cleared.
   */
  public View buyCharView;

  @UiThread
  public CharStudyActivity_ViewBinding(CharStudyActivity target) {
    // Uses the window's decor view as the search root, so every id anywhere in the activity's view
    // tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharStudyActivity_ViewBinding(final CharStudyActivity target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", PolyvVideoView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", MediaController.class);
    target.tvNotBuy = Utils.findRequiredViewAsType(source, R.id.tv_not_buy, "field 'tvNotBuy'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llBuyWord = Utils.findRequiredViewAsType(source, R.id.ll_buy_word, "field 'llBuyWord'", LinearLayout.class);
    target.imgCourse = Utils.findRequiredViewAsType(source, R.id.img_course, "field 'imgCourse'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvContains = Utils.findRequiredViewAsType(source, R.id.tv_contains, "field 'tvContains'", TextView.class);
    target.tvCourseBuy = Utils.findRequiredViewAsType(source, R.id.tv_course_buy, "field 'tvCourseBuy'", TextView.class);
    // Found as a plain View first because the same view serves both the typed field below and the
    // click listener; the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.tv_buy_char, "field 'tvBuyChar' and method 'buyChar'");
    target.tvBuyChar = Utils.castView(view, R.id.tv_buy_char, "field 'tvBuyChar'", TextView.class);
    buyCharView = view;
    // The debouncing listener ignores a repeat tap that arrives before it re-enables itself, so a
    // quick double tap does not call buyChar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyChar();
      }
    });
    target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rvCourses'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharStudyActivity target = this.target;
    // Because target is cleared before the fields, a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.layoutVideo = null;
    target.videoview = null;
    target.layoutProgress = null;
    target.mediaController = null;
    target.tvNotBuy = null;
    target.tvPrice = null;
    target.llBuyWord = null;
    target.imgCourse = null;
    target.tvCourseTitle = null;
    target.tvContains = null;
    target.tvCourseBuy = null;
    target.tvBuyChar = null;
    target.rvCourses = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which the
    // view would otherwise keep holding.
    buyCharView.setOnClickListener(null);
    buyCharView = null;
  }
}
