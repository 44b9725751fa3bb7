/*
 * Binds the edit-plan screen's views into fields of an EditPlanFragment and routes taps on twelve
 * views to its handler methods, then reverses both in unbind. The constructor looks each view up
 * by id under the source view with Butter Knife's Utils, which throws when an id is absent or the
 * view has the wrong type. The layout must therefore define every id used here. Views that are
 * both a field and a click source are found once as a View and then cast. Views that only take
 * clicks are kept solely in this binding's private fields. All listeners are
 * DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.belnetec.yinkai.main.editplan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;
import com.belnetec.yinkai.customwidget.IosLikeToggleButton;
import com.belnetec.yinkai.customwidget.RichEditText;

public class EditPlanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind clears it, and a null value marks the binding as already
   * cleared.
   */
  private EditPlanFragment target;

  /**
   * One field per clickable view, kept so unbind can remove every listener, including those on
   * views the fragment has no field for.
   */
  private View titleLeftImgView;
  private View titleRightTextView;
  private View layout1View;
  private View layout2View;
  private View layout31View;
  private View addDanjuImageView;
  private View layoutLeftView;
  private View layoutRightView;
  private View emojiImageView;
  private View photoImageView;
  private View imageChooseLayoutView;
  private View imageGraphLayoutView;

  @UiThread
  public EditPlanFragment_ViewBinding(final EditPlanFragment target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    // The title bar's left image is both a field and the trigger for target.finish().
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'ivTitleLeft' and method 'finish'");
    target.ivTitleLeft = Utils.castView(view, R.id.title_left_img, "field 'ivTitleLeft'", ImageView.class);
    titleLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    // The right image gets no listener; the submit handler sits on title_right_text instead.
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'ivTitleRight'", ImageView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'tvTitleRight' and method 'submit'");
    target.tvTitleRight = Utils.castView(view, R.id.title_right_text, "field 'tvTitleRight'", TextView.class);
    titleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // layout_1, layout_2 and layout_3_1 each call their own chooser handler, while layout_3 and
    // layout_3_2 are bound as plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.layout_1, "field 'layout1' and method 'chooseJianChaDate'");
    target.layout1 = Utils.castView(view, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    layout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseJianChaDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "field 'layout2' and method 'choose1'");
    target.layout2 = Utils.castView(view, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose1();
      }
    });
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_3_1, "field 'layout3_1' and method 'choose2'");
    target.layout3_1 = Utils.castView(view, R.id.layout_3_1, "field 'layout3_1'", LinearLayout.class);
    layout31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose2();
      }
    });
    target.layout3_2 = Utils.findRequiredViewAsType(source, R.id.layout_3_2, "field 'layout3_2'", LinearLayout.class);
    // Text views for the three row titles, their shown values and the left and right content; no
    // listeners are attached to them.
    target.textTitle1 = Utils.findRequiredViewAsType(source, R.id.title_text_1, "field 'textTitle1'", TextView.class);
    target.textTitle2 = Utils.findRequiredViewAsType(source, R.id.title_text_2, "field 'textTitle2'", TextView.class);
    target.textTitle3 = Utils.findRequiredViewAsType(source, R.id.title_text_3, "field 'textTitle3'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_1_show, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_2_show, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_3_show, "field 'textView3'", TextView.class);
    target.tvLeftContent = Utils.findRequiredViewAsType(source, R.id.left_content_show, "field 'tvLeftContent'", TextView.class);
    target.tvRightContent = Utils.findRequiredViewAsType(source, R.id.right_content_show, "field 'tvRightContent'", TextView.class);
    // Both lists, and the emoji list below, are bound as plain RecyclerViews; this binding sets no
    // adapter or layout manager on them.
    target.rvDanju = Utils.findRequiredViewAsType(source, R.id.danju_list, "field 'rvDanju'", RecyclerView.class);
    target.rvLayout3 = Utils.findRequiredViewAsType(source, R.id.layout_3_recycler_view, "field 'rvLayout3'", RecyclerView.class);
    // etRiji is typed as RichEditText, so the riji_edit view in the layout must be that class or
    // the typed lookup throws.
    target.etRiji = Utils.findRequiredViewAsType(source, R.id.riji_edit, "field 'etRiji'", RichEditText.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.riji_check_box, "field 'toggleButton'", IosLikeToggleButton.class);
    target.llInputExtra = Utils.findRequiredViewAsType(source, R.id.input_extra_layout, "field 'llInputExtra'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'llImage'", LinearLayout.class);
    target.llEmoji = Utils.findRequiredViewAsType(source, R.id.emoji_layout, "field 'llEmoji'", LinearLayout.class);
    target.rvEmoji = Utils.findRequiredViewAsType(source, R.id.emoji_recycler_view, "field 'rvEmoji'", RecyclerView.class);
    // From here on each view only carries a handler, so its reference is kept solely in this
    // binding.
    view = Utils.findRequiredView(source, R.id.add_danju_image, "method 'choosePic'");
    addDanjuImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'feiyong'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feiyong();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_right, "method 'shijian'");
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shijian();
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji_image, "method 'chooseEmoji'");
    emojiImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_image, "method 'choosePhoto'");
    photoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_choose_layout, "method 'selectPhoto'");
    imageChooseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_graph_layout, "method 'graphPhoto'");
    imageGraphLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graphPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is set to null.
    EditPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call hits the guard above.
    this.target = null;

    // Each of the 26 fields set in the constructor is nulled so the fragment keeps no views after
    // unbinding.
    target.rlTitle = null;
    target.ivTitleLeft = null;
    target.ivTitleRight = null;
    target.tvTitleText = null;
    target.tvTitleRight = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout3_1 = null;
    target.layout3_2 = null;
    target.textTitle1 = null;
    target.textTitle2 = null;
    target.textTitle3 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.tvLeftContent = null;
    target.tvRightContent = null;
    target.rvDanju = null;
    target.rvLayout3 = null;
    target.etRiji = null;
    target.toggleButton = null;
    target.llInputExtra = null;
    target.llImage = null;
    target.llEmoji = null;
    target.rvEmoji = null;

    // Each of the twelve clickable views drops its listener before its reference is cleared, so
    // the views no longer hold the anonymous listeners that reference the fragment.
    titleLeftImgView.setOnClickListener(null);
    titleLeftImgView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout31View.setOnClickListener(null);
    layout31View = null;
    addDanjuImageView.setOnClickListener(null);
    addDanjuImageView = null;
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
    emojiImageView.setOnClickListener(null);
    emojiImageView = null;
    photoImageView.setOnClickListener(null);
    photoImageView = null;
    imageChooseLayoutView.setOnClickListener(null);
    imageChooseLayoutView = null;
    imageGraphLayoutView.setOnClickListener(null);
    imageGraphLayoutView = null;
  }
}
