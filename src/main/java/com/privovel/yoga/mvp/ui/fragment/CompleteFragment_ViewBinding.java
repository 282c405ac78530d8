/*
 * Binds the completion screen's repeat and share text views into the fragment. It wires repeat,
 * share and close to the fragment's single onViewClicked(View), which tells the three apart by
 * view ID. Each wired view is also kept in a field here so that unbind can remove its listener.
 * Lookups throw when a required view is missing or has the wrong type.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovel.yoga.R;

public class CompleteFragment_ViewBinding implements Unbinder {
    public CompleteFragment target;
    public View repeatView;
    public View shareView;
    public View closeView;

    @UiThread
    public CompleteFragment_ViewBinding(CompleteFragment completeFragment, View view) {
        this.target = completeFragment;
        // The description names both the field and the method, and it appears in the exception if
        // the view is not found.
        View repeatButton = Utils.findRequiredView(view, R.id.tv_repeat, "field 'tvRepeat' and method 'onViewClicked'");
        completeFragment.tvRepeat = Utils.castView(repeatButton, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        this.repeatView = repeatButton;
        repeatButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed through so that the handler can switch on its ID.
                completeFragment.onViewClicked(view);
            }
        });
        View shareButton = Utils.findRequiredView(view, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        completeFragment.tvShare = Utils.castView(shareButton, R.id.tv_share, "field 'tvShare'", TextView.class);
        this.shareView = shareButton;
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                completeFragment.onViewClicked(view);
            }
        });
        // The close view has a listener but no field, so only closeView keeps it for unbinding.
        View closeButton = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClicked'");
        this.closeView = closeButton;
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                completeFragment.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteFragment completeFragment = this.target;
        // A null target marks an earlier unbind, so calling again throws instead of touching the
        // already-cleared fields.
        if (completeFragment != null) {
            this.target = null;
            completeFragment.tvRepeat = null;
            completeFragment.tvShare = null;
            // Each listener captures the fragment, so it is removed from its view before the view
            // reference is dropped.
            this.repeatView.setOnClickListener(null);
            this.repeatView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
