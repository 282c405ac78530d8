/*
 * Butter Knife binder for CustomerServiceFragment. It assigns the toolbar, work-time label and
 * chat button, and routes chat-button clicks to the fragment's no-argument onViewClicked().
 * unbind() nulls those fields and detaches the listener.
 */
package com.privovel.yoga.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.selnovel.library.view.CToolBar;
import com.privovel.yoga.R;

public class CustomerServiceFragment_ViewBinding implements Unbinder
{
    public CustomerServiceFragment target;

    /**
     * Uncast chat button, held so unbind() can remove its listener after target.btnChat is nulled.
     */
    public View btnChatView;

    @UiThread
    public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source)
    {
        this.target = target;

        View view;
        target.cToolBar = Utils.findRequiredViewAsType(source, R.id.cToolBar, "field 'cToolBar'",
                CToolBar.class);
        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time,
                "field 'tvWorkTime'", TextView.class);
        // The description string names both the field and the method, so a missing view reports
        // what depends on it.
        view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
        target.btnChat = Utils.castView(view, R.id.btn_chat, "field 'btnChat'",
                SuperButton.class);
        btnChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // The clicked view v is dropped because the fragment's handler takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CustomerServiceFragment target = this.target;
        // Fails fast on a repeated unbind, because target is cleared before the fields are reset.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cToolBar = null;
        target.tvWorkTime = null;
        target.btnChat = null;

        btnChatView.setOnClickListener(null);
        btnChatView = null;
    }
}
