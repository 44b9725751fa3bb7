/*
 * Binds MoreToolsFragment's annotated fields to views in the inflated root and routes clicks on
 * the back arrow and the right title text to finish() and edit(). The constructor looks up every
 * view by id and fails if one is missing or of the wrong type. It wraps the click handlers in
 * DebouncingOnClickListener, so taps in quick succession trigger only once. unbind reverses this
 * by nulling the fragment's fields and detaching the two listeners.
 */
package com.belnetec.yinkai.main.moretools;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

public class MoreToolsFragment_ViewBinding implements Unbinder {
  private MoreToolsFragment target;

  /**
   * Kept so that unbind can remove the listeners set on these two views.
   */
  private View titleLeftView;
  private View titleRightView;

  @UiThread
  public MoreToolsFragment_ViewBinding(final MoreToolsFragment target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'ivTitleLeft' and method 'finish'");
    target.ivTitleLeft = Utils.castView(view, R.id.title_left_img, "field 'ivTitleLeft'", ImageView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'ivTitleRight'", ImageView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'tvTitleRight' and method 'edit'");
    target.tvTitleRight = Utils.castView(view, R.id.title_right_text, "field 'tvTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.rvAbove = Utils.findRequiredViewAsType(source, R.id.above_recycler_view, "field 'rvAbove'", RecyclerView.class);
    target.rvBelow = Utils.findRequiredViewAsType(source, R.id.below_recycler_view, "field 'rvBelow'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreToolsFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleText = null;
    target.tvTitleRight = null;
    target.rvAbove = null;
    target.rvBelow = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
