/*
 * Puts views from the forum fragment's layout into its fields and wires the post button. The
 * constructor looks up each id in source and fails if a view is missing or of the wrong class. It
 * then hooks the add-post view to target.writePost() through a debouncing listener. unbind() nulls
 * every field and removes that listener, and it may run only once per binding. The target's fields
 * are assigned directly from this class, so they must not be private.
 */
package com.belnetec.yinkai.main.forum;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ContentFrameLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belnetec.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the forum page's header, filters, refresh layout and web container; the post button
 * calls writePost().
 */
public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  /**
   * Kept only so unbind() can remove the click listener from this view.
   */
  private View viewAddPost;

  @UiThread
  public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is absent or the view is not
    // of the given class.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_button_1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_button_2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radio_button_3, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.radio_button_4, "field 'radioButton4'", RadioButton.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", ContentFrameLayout.class);
    // This view is looked up only for its click; no field of the target receives it.
    view = Utils.findRequiredView(source, R.id.activity_add_post, "method 'writePost'");
    viewAddPost = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // writePost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writePost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumFragment target = this.target;
    // Nulling target before clearing makes a second unbind() throw instead of running again on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
    target.image = null;
    target.text1 = null;
    target.text2 = null;
    target.refreshLayout = null;
    target.contentLayout = null;

    // Removing the listener drops the anonymous class that holds the target, so the view no longer
    // keeps the fragment reachable.
    viewAddPost.setOnClickListener(null);
    viewAddPost = null;
  }
}
