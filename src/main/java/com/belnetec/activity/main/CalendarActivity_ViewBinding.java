/*
 * Binds the view fields of a CalendarActivity to views looked up by id under a source view, and
 * wires clicks on ll_back to its ll_back() method. The constructor does all lookups and listener
 * setup at once. unbind() undoes this by nulling every field it set and detaching the click
 * listener. It must be called at most once.
 */
package com.belnetec.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.belnetec.R;

/**
 * Each required lookup fails with an exception naming the quoted field when the id is absent, so
 * every listed id must exist under the source view.
 */
public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a second unbind() call is detected.
   */
  private CalendarActivity target;

  /**
   * Keeps the ll_back view only so unbind() can remove its listener, because the activity has no
   * field for it.
   */
  private View view2131362562;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    target.ll_events = Utils.findRequiredView(source, R.id.ll_events, "field 'll_events'");
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    // The AsType lookups also check that the found view is an instance of the given class before
    // assigning it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.monthPager, "field 'monthPager'", MonthPager.class);
    target.tv_show_date = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tv_show_date'", TextView.class);
    target.iv_left_arrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'iv_left_arrow'", ImageView.class);
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
    target.switch_menstrual = Utils.findRequiredViewAsType(source, R.id.switch_menstrual, "field 'switch_menstrual'", Switch.class);
    target.ll_sex = Utils.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.ll_temperature = Utils.findRequiredView(source, R.id.ll_temperature, "field 'll_temperature'");
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.ll_vitamin_b9 = Utils.findRequiredView(source, R.id.ll_vitamin_b9, "field 'll_vitamin_b9'");
    target.tv_vitamin_b9 = Utils.findRequiredViewAsType(source, R.id.tv_vitamin_b9, "field 'tv_vitamin_b9'", TextView.class);
    target.ll_leukorrhea = Utils.findRequiredView(source, R.id.ll_leukorrhea, "field 'll_leukorrhea'");
    target.tv_leukorrhea = Utils.findRequiredViewAsType(source, R.id.tv_leukorrhea, "field 'tv_leukorrhea'", TextView.class);
    target.ll_status_words = Utils.findRequiredView(source, R.id.ll_status_words, "field 'll_status_words'");
    target.tv_status_words = Utils.findRequiredViewAsType(source, R.id.tv_status_words, "field 'tv_status_words'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // This lookup binds a method, not a field, so the view is held only by this binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131362562 = view;
    // The anonymous listener captures target, which is why unbind() must detach it to drop that
    // reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // Calling unbind() a second time throws here instead of failing on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_events = null;
    target.view_status_bar_place = null;
    target.toolbar = null;
    target.monthPager = null;
    target.tv_show_date = null;
    target.iv_left_arrow = null;
    target.iv_right_arrow = null;
    target.switch_menstrual = null;
    target.ll_sex = null;
    target.tv_sex = null;
    target.ll_temperature = null;
    target.tv_temperature = null;
    target.ll_vitamin_b9 = null;
    target.tv_vitamin_b9 = null;
    target.ll_leukorrhea = null;
    target.tv_leukorrhea = null;
    target.ll_status_words = null;
    target.tv_status_words = null;
    target.tv_tips = null;

    // Removing the listener stops later clicks from calling ll_back() on an activity whose views
    // are already unbound.
    view2131362562.setOnClickListener(null);
    view2131362562 = null;
  }
}
