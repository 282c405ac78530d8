/*
 * RecyclerView decoration that adds a fixed top gap of space pixels above every item except the
 * one at adapter position 0, and logs each request.
 */
package app.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common2.AppLog;

/**
 * 描述：recyclerview 条目的顶部间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public static final String TAG = "SpaceItemDecoration";

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AppLog.d(TAG, "outRect :" + outRect.toString() + "    position:" + parent.getChildAdapterPosition(view));
        // getChildAdapterPosition returns -1 for an item being removed, and that item also gets
        // the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        } else {
            outRect.top = space;
        }
    }

}
