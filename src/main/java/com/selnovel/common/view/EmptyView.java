package com.selnovel.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovel.common.R;

/**
 * What a list shows while it has no rows: an image and a line of text.
 */
public class EmptyView {

    public static View getInstance(Context context, String text, int imageRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }
}
