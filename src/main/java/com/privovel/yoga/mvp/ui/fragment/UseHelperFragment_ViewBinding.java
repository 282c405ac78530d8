/*
 * Binds UseHelperFragment's help ImageView from its layout by id, failing if iv_help is missing or
 * is not an ImageView. unbind nulls it again and may run only once, because a repeat call throws
 * IllegalStateException.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovel.yoga.R;

public class UseHelperFragment_ViewBinding implements Unbinder {
  public UseHelperFragment target;

  @UiThread
  public UseHelperFragment_ViewBinding(UseHelperFragment target, View source) {
    this.target = target;

    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseHelperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHelp = null;
  }
}
