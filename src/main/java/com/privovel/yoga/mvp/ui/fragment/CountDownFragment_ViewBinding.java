/*
 * Butter Knife binder for CountDownFragment that looks up the progress bar, progress text,
 * progress frame, play and skip buttons, GIF view and name label in the inflated layout and
 * assigns them to the fragment's fields. The play and skip buttons both route clicks to the
 * fragment's single onViewClicked(View), which must tell them apart by the view it receives.
 * unbind() reverses the work: it nulls every bound field and detaches both click listeners.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privovel.yoga.R;

import pl.droidsonroids.gif.GifImageView;

public class CountDownFragment_ViewBinding implements Unbinder
{
    public CountDownFragment target;

    /**
     * Raw play view, kept so unbind() can remove its click listener after the fragment's field has
     * been cleared.
     */
    public View tvPlayView;

    public View tvSkipView;

    @UiThread
    public CountDownFragment_ViewBinding(final CountDownFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // from the layout or the view has another type.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'",
                TextView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'",
                FrameLayout.class);
        // The view is looked up and cast in two steps so the uncast reference can be stored in
        // tvPlayView and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_play, "field 'tvPlay' and method 'onViewClicked'");
        target.tvPlay = Utils.castView(view, R.id.tv_play, "field 'tvPlay'", TextView.class);
        tvPlayView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so rapid double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'",
                GifImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CountDownFragment target = this.target;
        // A second call finds target null and fails here, because target is cleared before any
        // field is reset.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressBar = null;
        target.tvProgress = null;
        target.llProgress = null;
        target.tvPlay = null;
        target.gifImageView = null;
        target.tvSkip = null;
        target.tvName = null;

        // Removing the listeners drops the anonymous classes that hold the final target reference.
        tvPlayView.setOnClickListener(null);
        tvPlayView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
