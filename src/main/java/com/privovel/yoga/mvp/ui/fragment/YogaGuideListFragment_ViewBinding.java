/*
 * Connects a YogaGuideListFragment to its layout. The constructor looks up the toolbar and the
 * RecyclerView in the source view by id and stores them in the fragment's fields. It also routes
 * clicks on iv_start to the fragment's onViewClicked() through a DebouncingOnClickListener.
 * unbind() undoes all of this and may run only once per binding.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class YogaGuideListFragment_ViewBinding implements Unbinder {
  public YogaGuideListFragment target;

  /**
   * Holds the clicked view so that unbind() can remove its listener later.
   */
  public View startView;

  @UiThread
  public YogaGuideListFragment_ViewBinding(final YogaGuideListFragment target, View source) {
    this.target = target;

    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_start, "method 'onViewClicked'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YogaGuideListFragment target = this.target;
    // A second unbind() call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cToolBar = null;
    target.recyclerView = null;

    // The anonymous listener holds the fragment, so clearing it also drops the view's reference to
    // that fragment.
    startView.setOnClickListener(null);
    startView = null;
  }
}
