/*
 * A ViewGroup whose onLayout() is empty, so it never positions any child. Its three constructors
 * only pass their arguments on to ViewGroup.
 */
package com.privovel.yoga.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CounwView extends ViewGroup {

    public CounwView(Context context) {
        super(context);
    }

    public CounwView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
