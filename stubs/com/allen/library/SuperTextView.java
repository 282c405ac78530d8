/* Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, JitPack only, not served here): a settings
   row with, from left to right, an optional icon, a left text, a right text, an optional right icon and an
   optional switch. Layout attributes (the app's attrs, read by name): sLeftTextString, sRightTextString
   (string), sLeftIconRes, sRightIconRes (reference), sRightViewType (enum or integer: any value but 0 shows
   the switch), sSwitchIsChecked (boolean). */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Builds the row's five child views in code, then reads each layout attribute by looking its name
 * up among the app's own attr resources; an attribute name the app does not define is skipped, so
 * its view keeps the default: no text, a hidden icon, or a hidden, unchecked switch. Switch
 * changes pass through one fixed inner listener to whichever OnSwitchCheckedChangeListener is set
 * at that moment, so the listener can be set or replaced after inflation.
 */
public class SuperTextView extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final Switch switchView;
    private OnSwitchCheckedChangeListener switchListener;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        leftIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.rightMargin = dp(10);
        addView(leftIcon, iconParams);

        leftText = text(context, 0xFF373737);
        addView(leftText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        rightText = text(context, 0xFF999999);
        addView(rightText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rightIcon = new ImageView(context);
        LayoutParams rightIconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightIconParams.leftMargin = dp(5);
        addView(rightIcon, rightIconParams);

        switchView = new Switch(context);
        LayoutParams switchParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.leftMargin = dp(5);
        addView(switchView, switchParams);
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchListener != null) {
                switchListener.onCheckedChanged(buttonView, isChecked);
            }
        });

        CharSequence left = null;
        CharSequence right = null;
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        int rightViewType = 0;
        boolean checked = false;
        if (attrs != null) {
            TypedArray array = styled(context, attrs, "sLeftTextString");
            if (array != null) {
                left = array.getText(0);
                array.recycle();
            }
            array = styled(context, attrs, "sRightTextString");
            if (array != null) {
                right = array.getText(0);
                array.recycle();
            }
            array = styled(context, attrs, "sLeftIconRes");
            if (array != null) {
                leftDrawable = array.getDrawable(0);
                array.recycle();
            }
            array = styled(context, attrs, "sRightIconRes");
            if (array != null) {
                rightDrawable = array.getDrawable(0);
                array.recycle();
            }
            array = styled(context, attrs, "sRightViewType");
            if (array != null) {
                rightViewType = array.getInt(0, 0);
                array.recycle();
            }
            array = styled(context, attrs, "sSwitchIsChecked");
            if (array != null) {
                checked = array.getBoolean(0, false);
                array.recycle();
            }
        }
        leftText.setText(left);
        rightText.setText(right);
        leftIcon.setImageDrawable(leftDrawable);
        leftIcon.setVisibility(leftDrawable == null ? GONE : VISIBLE);
        rightIcon.setImageDrawable(rightDrawable);
        rightIcon.setVisibility(rightDrawable == null ? GONE : VISIBLE);
        switchView.setChecked(checked);
        switchView.setVisibility(rightViewType != 0 ? VISIBLE : GONE);
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    /**
     * The left icon's view (hidden while the row has no left icon).
     */
    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    /**
     * Sets the switch; the listener hears this change too.
     */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView.setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(OnSwitchCheckedChangeListener listener) {
        this.switchListener = listener;
        return this;
    }

    private static TypedArray styled(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attr == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    private TextView text(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
