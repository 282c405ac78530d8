/*
 * Binds the toolbar, two spinners and four buttons of AdvTestFragment, and routes a click on any
 * of the four buttons to its single onViewClicked(View), which must tell them apart by the clicked
 * view. Each button is also kept in a field of this binder so unbind can detach its listener.
 * unbind then clears everything and throws if it runs a second time.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class AdvTestFragment_ViewBinding implements Unbinder {
  public AdvTestFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this button.
   */
  public View btnInstStartView;

  public View btnInstStopView;

  public View btnVideoStartView;

  public View btnVideoStopView;

  @UiThread
  public AdvTestFragment_ViewBinding(final AdvTestFragment target, View source) {
    this.target = target;

    // view is reused for each button: it is found as a plain View so the listener can be set, then
    // cast for the typed field.
    View view;
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    view = Utils.findRequiredView(source, R.id.btn_inst_start, "field 'btnInstStart' and method 'onViewClicked'");
    target.btnInstStart = Utils.castView(view, R.id.btn_inst_start, "field 'btnInstStart'", Button.class);
    btnInstStartView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive right after one has been
    // accepted, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_inst_stop, "field 'btnInstStop' and method 'onViewClicked'");
    target.btnInstStop = Utils.castView(view, R.id.btn_inst_stop, "field 'btnInstStop'", Button.class);
    btnInstStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spinnerInst = Utils.findRequiredViewAsType(source, R.id.spinner_inst, "field 'spinnerInst'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_video_start, "field 'btnVideoStart' and method 'onViewClicked'");
    target.btnVideoStart = Utils.castView(view, R.id.btn_video_start, "field 'btnVideoStart'", Button.class);
    btnVideoStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_stop, "field 'btnVideoStop' and method 'onViewClicked'");
    target.btnVideoStop = Utils.castView(view, R.id.btn_video_stop, "field 'btnVideoStop'", Button.class);
    btnVideoStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spinnerVideo = Utils.findRequiredViewAsType(source, R.id.spinner_video, "field 'spinnerVideo'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.btnInstStart = null;
    target.btnInstStop = null;
    target.spinnerInst = null;
    target.btnVideoStart = null;
    target.btnVideoStop = null;
    target.spinnerVideo = null;

    // Removing the listeners breaks the link from each view to the target fragment held by the
    // anonymous listeners.
    btnInstStartView.setOnClickListener(null);
    btnInstStartView = null;
    btnInstStopView.setOnClickListener(null);
    btnInstStopView = null;
    btnVideoStartView.setOnClickListener(null);
    btnVideoStartView = null;
    btnVideoStopView.setOnClickListener(null);
    btnVideoStopView = null;
  }
}
