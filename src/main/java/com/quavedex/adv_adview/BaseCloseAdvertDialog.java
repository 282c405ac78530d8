package com.quavedex.adv_adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * This is base close advert dialog.
 * 带关闭按钮的广告弹窗
 */
public abstract class BaseCloseAdvertDialog extends Dialog implements View.OnClickListener {

    public AdvertListener listener;
    /**
     * activity.
     */
    public Activity activity;

    /**
     * The abstract getters are called from this constructor, before any subclass fields are
     * assigned. Their results must not depend on subclass instance fields.
     */
    public BaseCloseAdvertDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(getLayoutId());
        // The dialog cannot be cancelled by back or by touching outside. Only the cancel and
        // confirm buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(getCancelButtonId()).setOnClickListener(this);
        findViewById(getConfirmButtonId()).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window is sized to the full screen with a transparent background, so the layout
            // draws its own dimmed area.
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ScreenUtils.getScreenHeight();
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setupContainer(findViewById(getContainerId()));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseCloseAdvertDialog.this.onDismissed();
            }
        });
    }

    /**
     * Get layout id.
     *
     * @return layout id.
     */
    public abstract int getLayoutId();

    /**
     * Get confirm button id.
     *
     * @return button id.
     */
    public abstract int getConfirmButtonId();

    /**
     * Get cancel button id.
     *
     * @return button id.
     */
    public abstract int getCancelButtonId();

    /**
     * Get advert container id.
     *
     * @return container id.
     */
    public abstract int getContainerId();

    /**
     * Setup advert container.
     *
     * @param container advert container.
     */
    public abstract void setupContainer(ViewGroup container);

    /**
     * Whether this dialog can be shown or not.
     *
     * @return {@code true} to show the dialog, otherwise the listener's onLoadFailed() is called.
     */
    public abstract boolean canShow();

    /**
     * This will be called when this dialog is dismissed.
     */
    public abstract void onDismissed();

    @Override
    public void onClick(View v) {
        // The listener is told about the click before dismiss(), so its callback runs ahead of
        // onDismissed().
        if (v.getId() == getCancelButtonId()) {
            if (listener != null) {
                listener.onCancelClick();
            }
            dismiss();
        } else if (v.getId() == getConfirmButtonId()) {
            if (listener != null) {
                listener.onConfirmClick();
            }
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are consumed here as well, so only the two buttons dismiss the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {//back or home
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Set advert interaction listener.
     *
     * @param listener interaction listener.
     */
    public void setListener(AdvertListener listener) {
        // Set this before show(), or a refused show has nobody to tell about the failure.
        this.listener = listener;
    }

    @Override
    public void show() {
        // When canShow() is false the dialog is never shown. onLoadFailed is reported only if a
        // listener is set; otherwise the call does nothing.
        if (canShow()) {
            super.show();
        } else if (listener != null) {
            listener.onLoadFailed();
        }
    }

    /**
     * Advert interaction listener.
     */
    public interface AdvertListener {

        /**
         * On load advert failed.
         */
        void onLoadFailed();

        /**
         * On advert displayed.
         */
        void onAdvertDisplayed();

        /**
         * Called when cancel button click.
         */
        void onCancelClick();

        /**
         * Called when confirm button click.
         */
        void onConfirmClick();

        /**
         * Called on advert click.
         */
        void onAdvertClick();
    }


}
