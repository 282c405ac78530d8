/*
 * Fills RecommendDietFragment's toolbar and RecyclerView fields from the inflated layout, throwing
 * if either id is missing or holds a view of another type, and clears them in unbind, which throws
 * if it is called a second time. No click listeners are attached here, so unbind has nothing else
 * to release.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class RecommendDietFragment_ViewBinding implements Unbinder {
  public RecommendDietFragment target;

  @UiThread
  public RecommendDietFragment_ViewBinding(RecommendDietFragment target, View source) {
    this.target = target;

    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDietFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.recyclerView = null;
  }
}
