/*
 * Connects a HomeFragment to the views in its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and routes clicks from the three text
 * items to the fragment's onViewClicked. unbind reverses this by nulling the fragment's fields and
 * detaching the listeners. It can run only once per binding, because a second call finds target
 * already null and throws.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnovel.common.view.XNestedScrollView;
import com.privovel.yoga.R;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * Kept so that unbind can still remove the click listener after the fragment's itemChuji field
   * has been nulled.
   */
  public View itemChujiView;

  public View itemZhongjiView;

  public View itemGaojiView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain every view bound here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.xBanner = Utils.findRequiredViewAsType(source, R.id.xBanner, "field 'xBanner'", XBanner.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both so that a missing view reports every binding that depended on it.
    view = Utils.findRequiredView(source, R.id.item_chuji, "field 'itemChuji' and method 'onViewClicked'");
    target.itemChuji = Utils.castView(view, R.id.item_chuji, "field 'itemChuji'", TextView.class);
    itemChujiView = view;
    // All three items share the fragment's onViewClicked, which tells them apart by the view
    // passed in as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_zhongji, "field 'itemZhongji' and method 'onViewClicked'");
    target.itemZhongji = Utils.castView(view, R.id.item_zhongji, "field 'itemZhongji'", TextView.class);
    itemZhongjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_gaoji, "field 'itemGaoji' and method 'onViewClicked'");
    target.itemGaoji = Utils.castView(view, R.id.item_gaoji, "field 'itemGaoji'", TextView.class);
    itemGaojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", ViewGroup.class);
    target.xNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'xNestedScrollView'", XNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind call fails at the check above
    // instead of clearing fields twice.
    this.target = null;

    target.recyclerView = null;
    target.xBanner = null;
    target.itemChuji = null;
    target.itemZhongji = null;
    target.itemGaoji = null;
    target.headerContainer = null;
    target.xNestedScrollView = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the item
    // views no longer keep it reachable.
    itemChujiView.setOnClickListener(null);
    itemChujiView = null;
    itemZhongjiView.setOnClickListener(null);
    itemZhongjiView = null;
    itemGaojiView.setOnClickListener(null);
    itemGaojiView = null;
  }
}
