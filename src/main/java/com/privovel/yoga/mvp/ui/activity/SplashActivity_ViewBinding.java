/*
 * Binds three views of SplashActivity's layout into its fields and clears them again, in
 * ButterKnife's Unbinder pattern. The one-argument constructor looks the views up under the
 * window's decor view, and the other under any given root. unbind clears the views and drops the
 * target reference.
 */
package com.privovel.yoga.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovel.yoga.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name appears in that error.
    target.advContainer = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'advContainer'", FrameLayout.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advContainer = null;
    target.tvSkip = null;
    target.ivLogo = null;
  }
}
