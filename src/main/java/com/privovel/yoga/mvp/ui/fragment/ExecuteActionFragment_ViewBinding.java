/*
 * Connects ExecuteActionFragment's view fields to views in its inflated layout and routes the
 * previous, pause and next buttons to its onViewClicked. The constructor looks up each id in
 * source and throws if a view is missing or has the wrong type. unbind then clears those fields
 * and the click listeners, and it may run only once.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

import pl.droidsonroids.gif.GifImageView;

public class ExecuteActionFragment_ViewBinding implements Unbinder {
  public ExecuteActionFragment target;

  /**
   * The three button views are kept so that unbind can remove the click listeners set on them.
   */
  public View viewActionPrevious;

  public View viewPause;

  public View viewActionNext;

  @UiThread
  public ExecuteActionFragment_ViewBinding(final ExecuteActionFragment target, View source) {
    this.target = target;

    View view;
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_action_previous, "field 'ivActionPrevious' and method 'onViewClicked'");
    target.ivActionPrevious = Utils.castView(view, R.id.iv_action_previous, "field 'ivActionPrevious'", ImageView.class);
    viewActionPrevious = view;
    // DebouncingOnClickListener drops extra clicks that arrive before clicking is re-enabled on
    // the main thread. The clicked view is passed on so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activon_pause, "field 'ivPause' and method 'onViewClicked'");
    target.ivPause = Utils.castView(view, R.id.iv_activon_pause, "field 'ivPause'", ImageView.class);
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_next, "field 'ivActionNext' and method 'onViewClicked'");
    target.ivActionNext = Utils.castView(view, R.id.iv_action_next, "field 'ivActionNext'", ImageView.class);
    viewActionNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExecuteActionFragment target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.gifView = null;
    target.ivActionPrevious = null;
    target.ivPause = null;
    target.ivActionNext = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.llProgress = null;

    // Clearing the listeners drops the anonymous listeners, which hold the fragment through the
    // captured target.
    viewActionPrevious.setOnClickListener(null);
    viewActionPrevious = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewActionNext.setOnClickListener(null);
    viewActionNext = null;
  }
}
