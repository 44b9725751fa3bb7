/*
 * Looks up the activity's views in a source view, stores them in the activity's fields, and wires
 * both the left title image and the right title text to call skip(). Each lookup throws an
 * exception naming the field if the view is missing or of the wrong type. unbind() clears every
 * field and both listeners. It may run only once; a second call throws.
 */
package com.belnetec.yinkai.main.addplan;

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

/**
 * Binds the title bar, pager and indicator; both title views call skip().
 */
public class AddPlanActivity_ViewBinding implements Unbinder {
  private AddPlanActivity target;

  private View viewTitleRightText;
  private View viewTitleLeft;

  @UiThread
  public AddPlanActivity_ViewBinding(AddPlanActivity target) {
    // With no source given, the window's decor view is searched, so the content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'ivTitleLeft' and method 'skip'");
    target.ivTitleLeft = Utils.castView(view, R.id.title_left_img, "field 'ivTitleLeft'", ImageView.class);
    // The clickable views are kept so that unbind can detach their listeners later.
    viewTitleLeft = view;
    // The debouncing listener ignores a tap that comes while an earlier one is still being
    // handled, so a quick double tap does not run skip() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitleText'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'ivTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'tvTitleRight' and method 'skip'");
    target.tvTitleRight = Utils.castView(view, R.id.title_right_text, "field 'tvTitleRight'", TextView.class);
    viewTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlanActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.ivTitleLeft = null;
    target.tvTitleText = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.viewPager = null;
    target.magicIndicator = null;

    // Detaching the listeners stops these views from calling skip() on an activity whose bindings
    // were cleared.
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
