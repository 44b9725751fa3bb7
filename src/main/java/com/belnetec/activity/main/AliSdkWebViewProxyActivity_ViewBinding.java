/*
 * Binds five of AliSdkWebViewProxyActivity's layout views to its fields by id, and clears those
 * fields on unbind. The one-argument constructor looks the views up in the activity's decor view.
 * The WebView is not bound here because the activity creates it in code.
 */
package com.belnetec.activity.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnetec.R;

public class AliSdkWebViewProxyActivity_ViewBinding implements Unbinder {
  private AliSdkWebViewProxyActivity target;

  @UiThread
  public AliSdkWebViewProxyActivity_ViewBinding(AliSdkWebViewProxyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliSdkWebViewProxyActivity_ViewBinding(AliSdkWebViewProxyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", LinearLayout.class);
    target.pb_bar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pb_bar'", ProgressBar.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliSdkWebViewProxyActivity target = this.target;
    // Unbind works only once. The target reference is cleared before the fields, so a second call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_title = null;
    target.cl_root = null;
    target.pb_bar = null;
    target.ll_content = null;
  }
}
