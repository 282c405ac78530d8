/*
 * Connects HealthyDietFragment's annotated fields to their views. The constructor finds each
 * required view by id, checks its type and stores it in the fragment. It also gives the record and
 * recommendation rows click listeners that forward to onViewClicked. unbind clears those fields
 * and listeners again, and a second call throws.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class HealthyDietFragment_ViewBinding implements Unbinder {
  public HealthyDietFragment target;

  /**
   * Keeps the raw views so unbind can still remove their listeners after the fragment fields have
   * been cleared.
   */
  public View itemDietRecordView;

  public View itemDietRecommendView;

  @UiThread
  public HealthyDietFragment_ViewBinding(final HealthyDietFragment target, View source) {
    this.target = target;

    View view;
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.tvDietRecord = Utils.findRequiredViewAsType(source, R.id.tv_diet_record, "field 'tvDietRecord'", TextView.class);
    // The message names both the field and the click method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.item_diet_record, "field 'itemDietRecord' and method 'onViewClicked'");
    target.itemDietRecord = Utils.castView(view, R.id.item_diet_record, "field 'itemDietRecord'", FrameLayout.class);
    itemDietRecordView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDietRecommend = Utils.findRequiredViewAsType(source, R.id.tv_diet_recommend, "field 'tvDietRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_diet_recommend, "field 'itemDietRecommend' and method 'onViewClicked'");
    target.itemDietRecommend = Utils.castView(view, R.id.item_diet_recommend, "field 'itemDietRecommend'", FrameLayout.class);
    itemDietRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyDietFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running on
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.tvDietRecord = null;
    target.itemDietRecord = null;
    target.tvDietRecommend = null;
    target.itemDietRecommend = null;
    target.llTop = null;
    target.calendarView = null;

    // Removing the listeners stops these views from calling onViewClicked on the fragment after
    // unbinding.
    itemDietRecordView.setOnClickListener(null);
    itemDietRecordView = null;
    itemDietRecommendView.setOnClickListener(null);
    itemDietRecommendView = null;
  }
}
