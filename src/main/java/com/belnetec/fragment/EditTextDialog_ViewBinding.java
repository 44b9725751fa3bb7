/*
 * Binds an EditTextDialog to its inflated view with ButterKnife. The constructor looks up each
 * required view by id and stores it in the target's fields. It wraps both buttons in a
 * DebouncingOnClickListener, so a rapid repeat click is dropped. The two button views are kept so
 * that unbind() can detach their listeners. unbind() nulls target first, which is why a second
 * call throws.
 */
package com.belnetec.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

/**
 * Fills the dialog's title and three editors, and routes the two buttons to onCancel and
 * onCommit. unbind() clears them and may run only once.
 */
public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  private View view7f090143;

  private View view7f09012b;

  @UiThread
  public EditTextDialog_ViewBinding(final EditTextDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.et_large_msg = Utils.findRequiredViewAsType(source, R.id.et_large_msg, "field 'et_large_msg'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    view7f09012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_msg = null;
    target.et_large_msg = null;
    target.et_phone = null;

    // Removing the listeners drops the views' references to the target dialog.
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f09012b.setOnClickListener(null);
    view7f09012b = null;
  }
}
