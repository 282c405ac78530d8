/*
 * Draws the loading-state overlay and switches it among the Gloading statuses. setStatus decides,
 * for each status, whether the overlay shows, whether the spinner runs and which message appears.
 * onClick runs the retry task passed to the constructor, and the spinner's visibility is what
 * keeps a retry from starting while a load is shown.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.selnovel.common.R;

/**
 * The overlay of a page that loads: a spinner while loading, a message on failure (a tap retries)
 * or when there is nothing to show.
 */
public class GlobalLoadingStatusView extends LinearLayout implements View.OnClickListener {
    private final ProgressBar progressBar;
    private final TextView msgView;
    private final Runnable retryTask;

    public GlobalLoadingStatusView(Context context, Runnable retryTask) {
        super(context);
        this.retryTask = retryTask;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.view_global_loading_status, this, true);
        progressBar = findViewById(R.id.progressBar);
        msgView = findViewById(R.id.tipTextView);
        setOnClickListener(this);
    }

    public void setStatus(int status) {
        // Defaults are: shown, no spinner, no text. A status not matched below keeps them, so the
        // overlay shows as a blank white panel.
        boolean show = true;
        boolean loading = false;
        String msg = null;
        switch (status) {
            case Gloading.STATUS_LOAD_SUCCESS:
                // Success hides the whole overlay; the message is cleared to null as well.
                show = false;
                break;
            case Gloading.STATUS_LOADING:
                loading = true;
                msg = "加载中...";
                break;
            case Gloading.STATUS_LOAD_FAILED:
                msg = "加载失败，点击重试";
                break;
            case Gloading.STATUS_EMPTY_DATA:
                msg = "暂无数据";
                break;
            default:
                break;
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        msgView.setText(msg);
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setMsgViewVisibility(boolean visible) {
        msgView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // The spinner is GONE in every status except loading, so taps retry only after a failure,
        // an empty result or an unmatched status. A null retry task makes taps do nothing.
        if (retryTask != null && !progressBar.isShown()) {
            retryTask.run();
        }
    }
}
