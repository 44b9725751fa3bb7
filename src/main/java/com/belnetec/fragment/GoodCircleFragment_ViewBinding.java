/*
 * Binds GoodCircleFragment to its layout. The constructor fills the pager, indicator and
 * status-bar placeholder fields and routes search-icon clicks to iv_search. unbind clears those
 * fields and the listener, and it throws if called a second time.
 */
package com.belnetec.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodCircleFragment_ViewBinding implements Unbinder {
  private GoodCircleFragment target;

  private View view7f0a0284;

  @UiThread
  public GoodCircleFragment_ViewBinding(final GoodCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so it fails when the id is missing or
    // belongs to a view of another type.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    // The search icon has only a method binding, so this class keeps its reference just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'iv_search'");
    view7f0a0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.magic_indicator = null;
    target.view_status_bar_place = null;

    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;
  }
}
