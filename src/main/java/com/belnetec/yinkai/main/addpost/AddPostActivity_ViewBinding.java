/*
 * Assigns AddPostActivity's view fields from views found by id and sends clicks on the back image
 * to finishActivity; unbind reverses both. Every lookup is required, so a layout missing one of
 * these ids throws during construction instead of leaving a null field.
 */
package com.belnetec.yinkai.main.addpost;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddPostActivity_ViewBinding implements Unbinder {
  private AddPostActivity target;

  /**
   * The back image is kept here so that unbind can detach its click listener.
   */
  private View view2131363092;

  @UiThread
  public AddPostActivity_ViewBinding(AddPostActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so
    // setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPostActivity_ViewBinding(final AddPostActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'ivTitleLeft' and method 'finishActivity'");
    target.ivTitleLeft = Utils.castView(view, R.id.title_left_img, "field 'ivTitleLeft'", ImageView.class);
    view2131363092 = view;
    // The debouncing listener blocks further debounced clicks until the main thread re-enables
    // them, so a rapid double tap calls finishActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivity();
      }
    });
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'ivTitleRight'", ImageView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitleText'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'tvTitleRight'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPostActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleText = null;
    target.tvTitleRight = null;
    target.magicIndicator = null;
    target.viewPager = null;

    view2131363092.setOnClickListener(null);
    view2131363092 = null;
  }
}
