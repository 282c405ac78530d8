/*
 * Builds the title bar in code and reads its height, text colour, title, right text, right icon
 * and back visibility from the CToolBar styleable attributes. The back icon sits at the start and
 * the right icon at the end, each a square as tall as the bar. The right text sits just before the
 * icon, and the title is centred over the whole bar. Back unwraps the context to find the hosting
 * activity and calls its onBackPressed. Only the right icon reports to the listener; callers reach
 * the right text through getRight_tv1 and attach their own handling.
 */
package com.selnovel.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnovel.common.R;

/**
 * The pages' title bar: a back button on the left, the title in the centre, and on the right an
 * optional text and an optional icon. Back leaves the page.
 */
public class CToolBar extends RelativeLayout {
    private final ImageView left_iv;
    private final TextView center_tv;
    private final TextView right_tv1;
    private final ImageView right_iv1;
    private OnCToolBarClickListener listener;

    public CToolBar(Context context) {
        this(context, null);
    }

    public CToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CToolBar);
        // Without android:minHeight the bar is 48 dp tall. The same size is the width and height
        // of both icon cells.
        int height = a.getDimensionPixelSize(R.styleable.CToolBar_android_minHeight, dp(48));
        // The default colour is opaque dark grey, and it applies to the title and the right text
        // alike.
        int textColor = a.getColor(R.styleable.CToolBar_android_textColor, 0xFF333333);
        setMinimumHeight(height);

        left_iv = new ImageView(context);
        left_iv.setId(R.id.left_iv);
        left_iv.setImageResource(R.drawable.ic_toolbar_back);
        left_iv.setPadding(dp(12), dp(12), dp(12), dp(12));
        left_iv.setVisibility(a.getBoolean(R.styleable.CToolBar_showBack, true) ? VISIBLE : GONE);
        // Square icon cell: at 48 dp and density 2 it is 96 px a side, and 24 px of padding on
        // each side leaves 48 px for the image.
        LayoutParams lp = new LayoutParams(height, height);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_START);
        addView(left_iv, lp);

        center_tv = new TextView(context);
        center_tv.setId(R.id.center_tv);
        center_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_tv.setTextColor(textColor);
        center_tv.setText(a.getString(R.styleable.CToolBar_centerText));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(center_tv, lp);

        right_iv1 = new ImageView(context);
        right_iv1.setId(R.id.right_iv1);
        right_iv1.setPadding(dp(12), dp(12), dp(12), dp(12));
        Drawable icon = a.getDrawable(R.styleable.CToolBar_rightIcon1);
        right_iv1.setImageDrawable(icon);
        // With no rightIcon1 given, the icon is hidden and its listener never fires.
        right_iv1.setVisibility(icon == null ? GONE : VISIBLE);
        lp = new LayoutParams(height, height);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_END);
        addView(right_iv1, lp);

        right_tv1 = new TextView(context);
        right_tv1.setId(R.id.right_tv1);
        right_tv1.setTextColor(textColor);
        right_tv1.setGravity(Gravity.CENTER);
        right_tv1.setPadding(dp(12), 0, dp(12), 0);
        right_tv1.setText(a.getString(R.styleable.CToolBar_rightText1));
        // The right text fills the bar's height, so its centred gravity lines it up with the icon.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(START_OF, R.id.right_iv1);
        addView(right_tv1, lp);
        // The TypedArray is recycled once every attribute has been read and must not be used after
        // this point.
        a.recycle();

        left_iv.setOnClickListener(v -> {
            // getContext() may be a ContextWrapper around the activity rather than the activity
            // itself, hence the search.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        right_iv1.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightIV1Click();
            }
        });
    }

    public void setCenterText(CharSequence text) {
        center_tv.setText(text);
    }

    public TextView getCenter_tv() {
        return center_tv;
    }

    public TextView getRight_tv1() {
        return right_tv1;
    }

    public void setOnCToolBarClickListener(OnCToolBarClickListener listener) {
        this.listener = listener;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 48 dp at density 1.33 is 63.84 + 0.5, which casts to 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext() down the wrapper chain until it meets an Activity. A chain that
        // ends in a plain Context without one returns null, and back then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A click on the right icon.
     */
    public interface OnCToolBarClickListener {
        void onRightIV1Click();
    }
}
