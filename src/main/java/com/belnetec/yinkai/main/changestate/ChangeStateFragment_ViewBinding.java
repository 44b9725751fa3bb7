/*
 * Connects ChangeStateFragment to its inflated layout: the constructor looks up each annotated
 * view by id, casts it into the matching field and gives the four clickable views debounced
 * listeners that call finish, changeShiGuan, changeHuaiYun or changeBeiYun. unbind undoes this by
 * nulling the fields and removing the listeners. The lookups must run after inflation, and a
 * missing id or a wrong view type fails with an exception whose message names the field.
 */
package com.belnetec.yinkai.main.changestate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

public class ChangeStateFragment_ViewBinding implements Unbinder {
  private ChangeStateFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View finishView;
  private View changeShiGuanView;
  private View changeHuaiYunView;
  private View changeBeiYunView;

  @UiThread
  public ChangeStateFragment_ViewBinding(ChangeStateFragment target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    View view;
    // This view is both a field and a click target, so it is found once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'ivTitleLeft' and method 'finish'");
    target.ivTitleLeft = Utils.castView(view, R.id.title_left_img, "field 'ivTitleLeft'", ImageView.class);
    finishView = view;
    // The debounced listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not, for example, open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finish();
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'ivTitleRight'", ImageView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitleText'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'tvTitleRight'", TextView.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shiguan, "field 'iv_shiguan' and method 'changeShiGuan'");
    target.iv_shiguan = Utils.castView(view, R.id.iv_shiguan, "field 'iv_shiguan'", ImageView.class);
    changeShiGuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeShiGuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_huaiyun, "field 'iv_huaiyun' and method 'changeHuaiYun'");
    target.iv_huaiyun = Utils.castView(view, R.id.iv_huaiyun, "field 'iv_huaiyun'", ImageView.class);
    changeHuaiYunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeHuaiYun();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_beiyun, "field 'iv_beiyun' and method 'changeBeiYun'");
    target.iv_beiyun = Utils.castView(view, R.id.iv_beiyun, "field 'iv_beiyun'", ImageView.class);
    changeBeiYunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeBeiYun();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStateFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleText = null;
    target.tvTitleRight = null;
    target.fl_root = null;
    target.iv_shiguan = null;
    target.iv_huaiyun = null;
    target.iv_beiyun = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    finishView.setOnClickListener(null);
    finishView = null;
    changeShiGuanView.setOnClickListener(null);
    changeShiGuanView = null;
    changeHuaiYunView.setOnClickListener(null);
    changeHuaiYunView = null;
    changeBeiYunView.setOnClickListener(null);
    changeBeiYunView = null;
  }
}
