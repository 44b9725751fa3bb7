/*
 * Binds the add-post screen's views into fields of an AddPostFragment and routes taps on five
 * views to its handler methods, then undoes both in unbind. The constructor finds each view by id
 * under the source view with Butter Knife's Utils. Utils throws when a required id is absent or
 * the view is not of the expected type, so the layout must contain every id used here. Clicks pass
 * through DebouncingOnClickListener, which drops a rapid repeat tap. unbind may run only once,
 * after construction.
 */
package com.belnetec.yinkai.main.addpost;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;
import com.belnetec.yinkai.customwidget.AutoNewLineLayout;
import com.belnetec.yinkai.customwidget.RichEditText;

public class AddPostFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddPostFragment target;

  /**
   * Each clickable view is kept here as well, so unbind can remove its listener even for the three
   * views the fragment has no field for.
   */
  private View rewardLayoutView;
  private View publishToLayoutView;
  private View addImageView;
  private View labelView;
  private View submitView;

  @UiThread
  public AddPostFragment_ViewBinding(final AddPostFragment target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'etTitle'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.textNum, "field 'tvNum'", TextView.class);
    target.richEditText = Utils.findRequiredViewAsType(source, R.id.rich_text, "field 'richEditText'", RichEditText.class);
    target.selectedTagsLayout = Utils.findRequiredViewAsType(source, R.id.select_tags_layout, "field 'selectedTagsLayout'", AutoNewLineLayout.class);
    // reward_layout is both a field and a click source, so it is found once as a plain View and
    // then cast. The description names both members, so a lookup failure message says which ones
    // needed the id.
    view = Utils.findRequiredView(source, R.id.reward_layout, "field 'layoutReward' and method 'chooseReward'");
    target.layoutReward = Utils.castView(view, R.id.reward_layout, "field 'layoutReward'", RelativeLayout.class);
    rewardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_to_layout, "field 'layoutPublishTo' and method 'chooseCircle'");
    target.layoutPublishTo = Utils.castView(view, R.id.publish_to_layout, "field 'layoutPublishTo'", LinearLayout.class);
    publishToLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCircle();
      }
    });
    target.tvRewardCount = Utils.findRequiredViewAsType(source, R.id.reward_count_show, "field 'tvRewardCount'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.circle_name_show, "field 'tvCircleName'", TextView.class);
    // From here on the views only carry click handlers, so the fragment gets no field and the
    // reference lives only in this binding.
    view = Utils.findRequiredView(source, R.id.addimag, "method 'addImage'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.lable, "method 'addLabel'");
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so the fragment's fields can still be cleared after
    // this.target is set to null.
    AddPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvNum = null;
    target.richEditText = null;
    target.selectedTagsLayout = null;
    target.layoutReward = null;
    target.layoutPublishTo = null;
    target.tvRewardCount = null;
    target.tvCircleName = null;

    // Removing each listener detaches from the views the anonymous listener objects, which
    // reference the fragment.
    rewardLayoutView.setOnClickListener(null);
    rewardLayoutView = null;
    publishToLayoutView.setOnClickListener(null);
    publishToLayoutView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
