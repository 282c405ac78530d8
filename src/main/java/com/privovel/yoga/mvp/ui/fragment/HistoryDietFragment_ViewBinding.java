/*
 * Connects HistoryDietFragment's toolbar and recycler fields to their views by id, failing if
 * either is missing or of the wrong type. unbind clears both fields. A second call throws because
 * target is cleared first.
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

public class HistoryDietFragment_ViewBinding implements Unbinder {
  public HistoryDietFragment target;

  @UiThread
  public HistoryDietFragment_ViewBinding(HistoryDietFragment target, View source) {
    this.target = target;

    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDietFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.cToolBar = null;
    target.recyclerView = null;
  }
}
