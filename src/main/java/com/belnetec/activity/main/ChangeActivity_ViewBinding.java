/*
 * Binds ChangeActivity's bound fields to views found by id and routes clicks on four of those
 * views to changeShiGuan, changeHuaiYun, changeBeiYun and tv_login. Every click goes through a
 * debouncing listener. unbind() nulls the fields, detaches the listeners and rejects a second
 * call.
 */
package com.belnetec.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  /**
   * These four fields keep the clickable views so unbind() can detach their listeners after the
   * activity's fields are nulled.
   */
  private View view2131363576;

  private View view2131362645;

  private View view2131362593;

  private View view2131362564;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each option view serves both as a field and as a click source. A missing id fails with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.ll_shiguan, "field 'll_shiguan' and method 'changeShiGuan'");
    target.ll_shiguan = view;
    view2131362645 = view;
    // The listener captures target, so it calls the handler on this activity until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeShiGuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huaiyun, "field 'll_huaiyun' and method 'changeHuaiYun'");
    target.ll_huaiyun = view;
    view2131362593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHuaiYun();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_beiyun, "field 'll_beiyun' and method 'changeBeiYun'");
    target.ll_beiyun = view;
    view2131362564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBeiYun();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'tv_login'");
    // castView checks that the login view really is a TextView before assigning it.
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131363576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    // A second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_status_bar_place = null;
    target.toolbar = null;
    target.ll_shiguan = null;
    target.ll_huaiyun = null;
    target.ll_beiyun = null;
    target.tv_login = null;

    // Detaching each listener drops the captured reference to the activity and stops clicks from
    // reaching it after unbinding.
    view2131362645.setOnClickListener(null);
    view2131362645 = null;
    view2131362593.setOnClickListener(null);
    view2131362593 = null;
    view2131362564.setOnClickListener(null);
    view2131362564 = null;
    view2131363576.setOnClickListener(null);
    view2131363576 = null;
  }
}
