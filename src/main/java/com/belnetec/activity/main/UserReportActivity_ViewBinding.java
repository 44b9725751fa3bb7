/*
 * Wires UserReportActivity to its layout in ButterKnife style. The constructor looks up each
 * required view in the source, assigns the activity's fields and attaches debounced click
 * listeners that forward to et, iv_add, op and commit. unbind undoes all of this once: it clears
 * the activity's view fields and removes every listener.
 */
package com.belnetec.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

public class UserReportActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private UserReportActivity target;

  /**
   * Views holding listeners, kept only so unbind can detach them; most of them (iv_add, ll_1 to
   * ll_7, commit) have no field on the activity.
   */
  private View etClick;
  private View ivAddClick;
  private View ll1Click;
  private View ll2Click;
  private View ll3Click;
  private View ll4Click;
  private View ll5Click;
  private View ll6Click;
  private View ll7Click;
  private View commitClick;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run, as
   * initViews does before binding.
   */
  public UserReportActivity_ViewBinding(UserReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing from the layout, and the message names the
   * field or method that needed it.
   */
  public UserReportActivity_ViewBinding(final UserReportActivity target, View source) {
    this.target = target;

    View view;
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
    // et is both a field and a click target: the view is found once, cast to TextView, kept in
    // etClick and then given its listener.
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'et'");
    target.et = Utils.castView(view, R.id.et, "field 'et'", TextView.class);
    etClick = view;
    // The debouncing listener drops clicks that follow one another too closely, so a quick double
    // tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.et();
      }
    });
    target.iv_1 = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1'");
    target.iv_2 = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2'");
    target.iv_3 = Utils.findRequiredView(source, R.id.iv_3, "field 'iv_3'");
    target.iv_4 = Utils.findRequiredView(source, R.id.iv_4, "field 'iv_4'");
    target.iv_5 = Utils.findRequiredView(source, R.id.iv_5, "field 'iv_5'");
    target.iv_6 = Utils.findRequiredView(source, R.id.iv_6, "field 'iv_6'");
    target.iv_7 = Utils.findRequiredView(source, R.id.iv_7, "field 'iv_7'");
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'iv_add'");
    ivAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.iv_add();
      }
    });
    // All seven reason rows share op and pass the clicked view, which op uses to decide which row
    // was chosen.
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'op'");
    ll1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'op'");
    ll2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_3, "method 'op'");
    ll3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_4, "method 'op'");
    ll4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_5, "method 'op'");
    ll5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_6, "method 'op'");
    ll6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_7, "method 'op'");
    ll7Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.op(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'commit'");
    commitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    UserReportActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding view references after unbinding.
    target.view_status_bar_place = null;
    target.toolbar = null;
    target.ll_imgs = null;
    target.et = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;
    target.iv_7 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;

    // Listeners are removed before each reference is dropped so the views no longer call back into
    // the activity.
    etClick.setOnClickListener(null);
    etClick = null;
    ivAddClick.setOnClickListener(null);
    ivAddClick = null;
    ll1Click.setOnClickListener(null);
    ll1Click = null;
    ll2Click.setOnClickListener(null);
    ll2Click = null;
    ll3Click.setOnClickListener(null);
    ll3Click = null;
    ll4Click.setOnClickListener(null);
    ll4Click = null;
    ll5Click.setOnClickListener(null);
    ll5Click = null;
    ll6Click.setOnClickListener(null);
    ll6Click = null;
    ll7Click.setOnClickListener(null);
    ll7Click = null;
    commitClick.setOnClickListener(null);
    commitClick = null;
  }
}
