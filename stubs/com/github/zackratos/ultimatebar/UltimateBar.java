/* Stand-in for UltimateBar 2.x (com.github.Zackratos:UltimateBar, Kotlin, not served here). Callers use the
   Kotlin companion from Java: UltimateBar.Companion.with(activity)...create().immersionBar(). immersionBar()
   makes the status bar transparent with the content drawn under it (dark icons when statusDark); the
   navigation bar is changed the same way only when applyNavigation(true). */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UltimateBar {

    public static final Companion Companion = new Companion();

    private final Activity activity;
    private final boolean statusDark;
    private final Drawable statusDrawable2;
    private final boolean applyNavigation;
    private final boolean navigationDark;
    private final Drawable navigationDrawable2;

    private UltimateBar(Builder builder) {
        activity = builder.activity;
        statusDark = builder.statusDark;
        statusDrawable2 = builder.statusDrawable2;
        applyNavigation = builder.applyNavigation;
        navigationDark = builder.navigationDark;
        navigationDrawable2 = builder.navigationDrawable2;
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public Builder with(@NonNull Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private boolean statusDark;
        private Drawable statusDrawable2;
        private boolean applyNavigation;
        private boolean navigationDark;
        private Drawable navigationDrawable2;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Dark status bar icons (for a light background).
         */
        public Builder statusDark(boolean dark) {
            this.statusDark = dark;
            return this;
        }

        /**
         * Status bar background used instead of dark icons on systems that have none (below Android 6).
         */
        public Builder statusDrawable2(@Nullable Drawable drawable) {
            this.statusDrawable2 = drawable;
            return this;
        }

        /**
         * Whether immersionBar also changes the navigation bar.
         */
        public Builder applyNavigation(boolean apply) {
            this.applyNavigation = apply;
            return this;
        }

        public Builder navigationDark(boolean dark) {
            this.navigationDark = dark;
            return this;
        }

        /**
         * Navigation bar background used instead of dark buttons on systems that have none (below Android 8).
         */
        public Builder navigationDrawable2(@Nullable Drawable drawable) {
            this.navigationDrawable2 = drawable;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }

    public void immersionBar() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        int statusColor = Color.TRANSPARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = statusDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (statusDark && statusDrawable2 instanceof ColorDrawable) {
            statusColor = ((ColorDrawable) statusDrawable2).getColor();
        }
        window.setStatusBarColor(statusColor);

        if (applyNavigation) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            int navigationColor = Color.TRANSPARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = navigationDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else if (navigationDark && navigationDrawable2 instanceof ColorDrawable) {
                navigationColor = ((ColorDrawable) navigationDrawable2).getColor();
            }
            window.setNavigationBarColor(navigationColor);
        }
        decor.setSystemUiVisibility(flags);
    }
}
