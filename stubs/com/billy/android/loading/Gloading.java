/* Stand-in for Gloading (com.billy.android:gloading, not served here): loading / failed / empty status views
   over a page. wrap(view) puts a FrameLayout wrapper in the view's place (same parent, index and layout
   params) with the view inside; the Holder's show* methods ask the default Adapter for the status view and lay
   it over the content, and showLoadSuccess hides it again. */
package com.billy.android.loading;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static final String TAG = "Gloading";
    private static volatile Gloading defaultGloading;
    private static boolean DEBUG = false;

    /**
     * Makes (or updates) the view shown for a status. convertView is the view this Holder showed last time,
     * or null.
     */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private final Adapter adapter;

    private Gloading(@Nullable Adapter adapter) {
        this.adapter = adapter;
    }

    public static void debug(boolean debug) {
        DEBUG = debug;
    }

    public static void initDefault(Adapter adapter) {
        defaultGloading = new Gloading(adapter);
    }

    /**
     * Without initDefault, the Holders it makes show no status views.
     */
    public static Gloading getDefault() {
        if (defaultGloading == null) {
            synchronized (Gloading.class) {
                if (defaultGloading == null) {
                    defaultGloading = new Gloading(null);
                }
            }
        }
        return defaultGloading;
    }

    @NonNull
    public Holder wrap(@NonNull View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(wrapper, index, params);
            } else {
                parent.addView(wrapper, index);
            }
        } else if (params != null) {
            wrapper.setLayoutParams(params);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(adapter, view.getContext(), wrapper);
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final FrameLayout wrapper;
        private Runnable retryTask;
        private Object data;
        private View statusView;
        private int curStatus;

        private Holder(Adapter adapter, Context context, FrameLayout wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        /**
         * The task a status view's retry action runs.
         */
        public Holder withRetry(Runnable task) {
            this.retryTask = task;
            return this;
        }

        /**
         * Any data for the Adapter to read with getData.
         */
        public Holder withData(Object data) {
            this.data = data;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showLoadingStatus(int status) {
            if (curStatus == status) {
                return;
            }
            curStatus = status;
            if (DEBUG) {
                Log.d(TAG, "status " + status + " on " + wrapper);
            }
            if (status == STATUS_LOAD_SUCCESS) {
                if (statusView != null) {
                    statusView.setVisibility(View.GONE);
                }
                return;
            }
            if (adapter == null) {
                return;
            }
            View view = adapter.getView(this, statusView, status);
            if (view == null) {
                if (statusView != null) {
                    statusView.setVisibility(View.GONE);
                }
                return;
            }
            if (view != statusView && statusView != null) {
                wrapper.removeView(statusView);
            }
            if (view.getParent() != wrapper) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            statusView = view;
        }

        /**
         * The FrameLayout that now stands where the wrapped view was.
         */
        public ViewGroup getWrapper() {
            return wrapper;
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        @SuppressWarnings("unchecked")
        public <T> T getData() {
            return (T) data;
        }
    }
}
