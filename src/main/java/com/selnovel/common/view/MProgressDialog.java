/*
 * Shows a modal loading dialog: an accent-tinted spinner on a transparent, dimmed window, with an
 * optional line of text. The text is read from message when the dialog attaches to its window, so
 * setMessage has to come before show to take effect.
 */
package com.selnovel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selnovel.common.R;

public class MProgressDialog extends Dialog {
    public TextView messageView;
    public String message;

    public MProgressDialog(@NonNull Context context) {
        super(context);
        // Requested before initView calls setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_view, null);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        messageView = view.findViewById(R.id.tipTextView);
        // Back presses and outside touches cannot dismiss it; calling code must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Null or empty text hides the label instead of leaving a blank line.
        if (message != null && !"".equals(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only stores the text; a dialog already on screen keeps its old label.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
