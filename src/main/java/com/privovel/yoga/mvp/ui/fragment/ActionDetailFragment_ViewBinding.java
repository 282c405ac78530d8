/*
 * Binds the toolbar, GIF view and description text of ActionDetailFragment by id; unbind nulls
 * them and forgets the target, throwing if called twice.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

import pl.droidsonroids.gif.GifImageView;

public class ActionDetailFragment_ViewBinding implements Unbinder {
  public ActionDetailFragment target;

  @UiThread
  public ActionDetailFragment_ViewBinding(ActionDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type.
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", GifImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.gifView = null;
    target.tvDes = null;
  }
}
