/*
 * Binds a MoreFragment to its layout. The constructor resolves the toolbar, nine SuperTextView
 * rows and the loop banner by id into the fragment's fields, and gives each row a debounced
 * listener that forwards to the fragment's onViewClicked, where the row's id selects the action.
 * unbind clears those fields and listeners. It can run only once per instance, because it nulls
 * target before anything else and throws if it finds target already null.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.quavedex.adv_adview.view.LoopBannerAdvertView;
import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class MoreFragment_ViewBinding implements Unbinder {
  public MoreFragment target;

  /**
   * Each of these fields keeps a row as a plain View apart from the fragment's typed field, so
   * unbind can still reach it after the fragment's fields are cleared.
   */
  public View itemClearView;

  public View itemShareView;

  public View itemSuggestionView;

  public View itemAboutView;

  public View itemServiceView;

  public View itemUpdateView;

  public View itemRevokeView;

  public View itemAdvTestView;

  public View itemAdvTest2View;

  /**
   * Must run on the UI thread after the fragment's layout is inflated into source. Any id missing
   * from source throws here and ends the whole bind, so every bound view, including the hidden ad
   * test rows, must exist in the layout.
   */
  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // The toolbar gets no click binding here; the fragment attaches its own title-tap listener in
    // initListener.
    target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'", CToolBar.class);
    // The lookup and the type check are split so that the one View can serve both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.item_clear, "field 'itemClear' and method 'onViewClicked'");
    target.itemClear = Utils.castView(view, R.id.item_clear, "field 'itemClear'", SuperTextView.class);
    itemClearView = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive in quick succession,
    // and the fragment applies its own isFastClick check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_share, "field 'itemShare' and method 'onViewClicked'");
    target.itemShare = Utils.castView(view, R.id.item_share, "field 'itemShare'", SuperTextView.class);
    itemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_suggestion, "field 'itemSuggestion' and method 'onViewClicked'");
    target.itemSuggestion = Utils.castView(view, R.id.item_suggestion, "field 'itemSuggestion'", SuperTextView.class);
    itemSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "field 'itemAbout' and method 'onViewClicked'");
    target.itemAbout = Utils.castView(view, R.id.item_about, "field 'itemAbout'", SuperTextView.class);
    itemAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_service, "field 'itemService' and method 'onViewClicked'");
    target.itemService = Utils.castView(view, R.id.item_service, "field 'itemService'", SuperTextView.class);
    itemServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", SuperTextView.class);
    itemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_revoke, "field 'itemRevoke' and method 'onViewClicked'");
    target.itemRevoke = Utils.castView(view, R.id.item_revoke, "field 'itemRevoke'", SuperTextView.class);
    itemRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_adv_test, "field 'itemAdvTest' and method 'onViewClicked'");
    target.itemAdvTest = Utils.castView(view, R.id.item_adv_test, "field 'itemAdvTest'", SuperTextView.class);
    itemAdvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding the second test row does not make it visible; the fragment reveals it only after the
    // toolbar title has been tapped twenty times.
    view = Utils.findRequiredView(source, R.id.item_adv_test2, "field 'itemAdvTest2' and method 'onViewClicked'");
    target.itemAdvTest2 = Utils.castView(view, R.id.item_adv_test2, "field 'itemAdvTest2'", SuperTextView.class);
    itemAdvTest2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is attached to the banner. The fragment calls its onResume and onPause on
    // visibility changes, so this field must be set before the fragment first reports visibility.
    target.loopBannerAdv = Utils.findRequiredViewAsType(source, R.id.loop_banner_advert_view, "field 'loopBannerAdv'", LoopBannerAdvertView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any fragment code that runs later finds them null.
    target.cToolBar = null;
    target.itemClear = null;
    target.itemShare = null;
    target.itemSuggestion = null;
    target.itemAbout = null;
    target.itemService = null;
    target.itemUpdate = null;
    target.itemRevoke = null;
    target.itemAdvTest = null;
    target.itemAdvTest2 = null;
    target.loopBannerAdv = null;

    // Removing each listener releases the inner class's reference to target that the row view was
    // holding.
    itemClearView.setOnClickListener(null);
    itemClearView = null;
    itemShareView.setOnClickListener(null);
    itemShareView = null;
    itemSuggestionView.setOnClickListener(null);
    itemSuggestionView = null;
    itemAboutView.setOnClickListener(null);
    itemAboutView = null;
    itemServiceView.setOnClickListener(null);
    itemServiceView = null;
    itemUpdateView.setOnClickListener(null);
    itemUpdateView = null;
    itemRevokeView.setOnClickListener(null);
    itemRevokeView = null;
    itemAdvTestView.setOnClickListener(null);
    itemAdvTestView = null;
    itemAdvTest2View.setOnClickListener(null);
    itemAdvTest2View = null;
  }
}
