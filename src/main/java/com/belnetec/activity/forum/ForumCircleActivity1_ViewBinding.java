/*
 * Binds views in the ButterKnife style. The constructor looks up each view under the source view
 * and writes it into the activity's package-visible fields, and unbind() nulls those same fields
 * so the activity stops holding the views. It must be built after the activity's content view is
 * set, or the required lookups fail.
 */
package com.belnetec.activity.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnetec.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Sets ForumCircleActivity1's view fields by id. unbind() clears them and may run only once.
 */
public class ForumCircleActivity1_ViewBinding implements Unbinder {
  private ForumCircleActivity1 target;

  @UiThread
  public ForumCircleActivity1_ViewBinding(ForumCircleActivity1 target) {
    // With no source view given, the window's decor view is searched, and it covers all the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumCircleActivity1_ViewBinding(ForumCircleActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been nulled.
    ForumCircleActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.view_status_bar_place = null;
  }
}
