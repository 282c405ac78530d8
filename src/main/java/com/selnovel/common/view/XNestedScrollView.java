/*
 * Scroll container that first scrolls itself until a header view is off screen, and only then lets
 * a nested scrolling child move. bindHeaderAndBodyView records the header height and sizes the
 * body to the viewport. onNestedPreScroll takes the child's scroll while the header is still
 * partly visible, and onScrollChanged keeps the offset from going past the header height.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.common2.AppLog;

import java.util.Objects;

public class XNestedScrollView extends NestedScrollView {
    public XNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public XNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stays 0 until the bind listener fires; while it is 0, onScrollChanged snaps any positive
     * offset back to the top.
     */
    public int headerViewHeight = 0;
    /**
     * Last top offset seen in onScrollChanged, read by onNestedPreScroll.
     */
    public int scrollY = 0;

    public void bindHeaderAndBodyView(View headerView, View bodyView) {
        Objects.requireNonNull(headerView);
        Objects.requireNonNull(bodyView);
        // Waits for a layout pass in which both heights are positive, because earlier passes can
        // report 0. It then removes itself, so the body is sized only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int cachedHeaderViewHeight = headerView.getMeasuredHeight();
                int cachedNestedScrollViewHeight = getMeasuredHeight();
                AppLog.d("addOnGlobalLayoutListener~~~ headerViewHeight:" + cachedHeaderViewHeight + "  nestedScrollViewHeight:" + cachedNestedScrollViewHeight);
                if (cachedHeaderViewHeight > 0 && cachedNestedScrollViewHeight > 0) {
                    // 设置头部高度
                    setHeaderViewHeight(cachedHeaderViewHeight);
                    // 设置bodyView的高度为当前滚动视图的高度
                    ViewGroup.LayoutParams layoutParams = bodyView.getLayoutParams();
                    // The body gets the full viewport height, so once the header has scrolled away
                    // the body exactly fills the view.
                    layoutParams.height = cachedNestedScrollViewHeight;
                    bodyView.requestLayout();
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setHeaderViewHeight(int headerViewHeight) {
        this.headerViewHeight = headerViewHeight;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // While the header is still visible, the child's whole scroll is taken and applied to this
        // view. With a 200px header and offset 50, a dy of 30 moves this view to 80 and the child
        // stays put.
        if (scrollY < headerViewHeight) {
            scrollBy(dx, dy);
            consumed[0] = dx;
            consumed[1] = dy;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);

        // This local reads the live offset and shadows the field; any offset past the header
        // height is clamped back to it.
        int scrollY = getScrollY();
        if (scrollY > headerViewHeight) {
            scrollTo(0, headerViewHeight);
        }
        AppLog.d("onScrollChanged~~~l:" + l + "  t:" + t + "   oldl:" + oldl + "  oldt:" + oldt);
    }
}
