/*
 * Connects DiaryMoreDialogFragment to its inflated layout. The constructor finds five views by id,
 * stores the three optional rows in the fragment's fields and routes each view's clicks to the
 * matching fragment method. It keeps its own reference to every clickable view. unbind uses those
 * references to detach the listeners and clear the fragment's fields, and after that the binding
 * cannot be used again.
 */
package com.belnetec.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnetec.R;

public class DiaryMoreDialogFragment_ViewBinding implements Unbinder {
  private DiaryMoreDialogFragment target;

  private View view7f0a0731;

  private View view7f0a07d9;

  private View view7f0a06eb;

  private View view7f0a0694;

  private View view7f0a0673;

  @UiThread
  public DiaryMoreDialogFragment_ViewBinding(final DiaryMoreDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'open'");
    target.tv_open = view;
    view7f0a0731 = view;
    // DebouncingOnClickListener filters taps that follow each other too quickly before it calls
    // open().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jh, "field 'tv_jh' and method 'jh'");
    target.tv_jh = view;
    view7f0a06eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tv_top' and method 'top'");
    target.tv_top = view;
    view7f0a07d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.top();
      }
    });
    // The delete and close rows bind only a method, so the fragment gets no field for them. Only
    // the listener and this class's reference hold them.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'del'");
    view7f0a0694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.del();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    view7f0a0673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryMoreDialogFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open = null;
    target.tv_jh = null;
    target.tv_top = null;

    view7f0a0731.setOnClickListener(null);
    view7f0a0731 = null;
    view7f0a06eb.setOnClickListener(null);
    view7f0a06eb = null;
    view7f0a07d9.setOnClickListener(null);
    view7f0a07d9 = null;
    view7f0a0694.setOnClickListener(null);
    view7f0a0694 = null;
    view7f0a0673.setOnClickListener(null);
    view7f0a0673 = null;
  }
}
