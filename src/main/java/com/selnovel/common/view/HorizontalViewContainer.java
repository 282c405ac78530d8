/*
 * Builds a horizontal strip of fixed-size cells followed by a close icon, fills it from a list of
 * items, and can fold overflow into a "+N" badge on the last slot. The Builder creates the
 * container first and then copies the adapter, binder, listener and limits into its public fields,
 * so those are in place only after build returns. The cells list holds every item, while
 * cellContainer holds the views, and the two can differ in length. show and hide run a fade-in and
 * a slide-out that switch visibility and disable the close icon while they play.
 */
package com.selnovel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.selnovel.common.R;

import app.common2.AppLog;

import java.util.ArrayList;
import java.util.List;

public class HorizontalViewContainer<T> extends LinearLayout {

    public static final String TAG = "HorizontalViewContainer";
    public HorizontalScrollView scrollView;
    public LinearLayout cellContainer;
    public DataBinder dataBinder;
    public ContainerListener listener;
    public CellAdapter adapter;
    /**
     * Number of view slots when scrolling is off; the slot at index maxCellCount - 1 carries the
     * badge overlay. It is also the divisor in onMeasure, so zero would throw there.
     */
    public int maxCellCount;
    /**
     * When false, items past maxCellCount only update the badge and get no view of their own; when
     * true every item gets a view and the badge text is never refreshed.
     */
    public boolean canScroll;

    public ImageView cancelView;

    public boolean showCancel = true;

    public int cellWidth;
    public int measuredCellWidth;

    public Animation showAnimation, hideAnimation;

    /**
     * Overlay on the last slot, created only when the container already holds maxCellCount - 1
     * views; it stays null before that, which is why addCell checks it.
     */
    public TextView lastCountView;

    /**
     * Every item passed to addChild, including ones without a view; its size, not the view count,
     * drives the badge and the more-click test.
     */
    public List<T> cells = new ArrayList<>();

    /**
     * Both cell dimensions are 40dp, so each cell is square.
     */
    private int getCellHeight() {
        return SizeUtils.dp2px(40.0F);
    }

    private int getCellWidth() {
        return SizeUtils.dp2px(40.0F);
    }

    private int getCellMarginLeft() {
        return SizeUtils.dp2px(12.0F);
    }

    private int getCancelViewMarginLeft() {
        return SizeUtils.dp2px(12.0F);
    }

    private int getRootPaddingLR() {
        return SizeUtils.dp2px(16.0F);
    }

    private int getRootPaddingTB() {
        return SizeUtils.dp2px(8.0F);
    }

    public HorizontalViewContainer(Context context) {
        super(context);
        maxCellCount = 6;
        canScroll = true;
        showCancel = true;
        cells = new ArrayList<>();
        init(context);
    }

    /**
     * Records the item, then either refreshes the badge or builds a new cell. With maxCellCount 6,
     * canScroll false and 8 items: items 1 to 5 become plain cells, item 6 is wrapped together
     * with the hidden badge, and items 7 and 8 only update it, leaving it visible with "+2".
     */
    private void addCell(T t) {
        cells.add(t);
        // The item is already in cells at this point, so the badge count below includes it.
        if (cellContainer.getChildCount() >= maxCellCount && !canScroll) {
            if (lastCountView != null) {
                lastCountView.setText(getLastCountTips());
            }
        } else {
            View cellLayout;
            LayoutParams cellLayoutParam = new LayoutParams(getCellHeight(), getCellWidth());
            cellLayoutParam.leftMargin = getCellMarginLeft();


            // Created before the branch so the binder always receives the bare cell view, never
            // the FrameLayout wrapper.
            View cellView = createCellView();
            // 最后一个位置叠加显示 +N
            if (cellContainer.getChildCount() == maxCellCount - 1) {
                // The badge is stacked over the cell inside a FrameLayout and starts hidden until
                // cells outgrows maxCellCount.
                cellLayout = new FrameLayout(getContext());
                ((FrameLayout) cellLayout).addView(cellView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                lastCountView = new TextView(getContext());
                ((FrameLayout) cellLayout).addView(lastCountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                lastCountView.setBackgroundResource(R.drawable.more_tip_bg);
                lastCountView.setTextSize(14);
                lastCountView.setTextColor(Color.WHITE);
                lastCountView.setGravity(Gravity.CENTER);
                lastCountView.setVisibility(View.GONE);

                cellLayout.setLayoutParams(cellLayoutParam);
                cellContainer.addView(cellLayout);
            } else {
                cellLayout = cellView;
                cellLayout.setLayoutParams(cellLayoutParam);
                cellContainer.addView(cellView);
            }
            if (dataBinder != null) {
                dataBinder.binData(cellView, t);
            }
            // The listener goes on the outer view, which is the direct child of cellContainer, so
            // indexOfChild finds its slot.
            cellLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int i = cellContainer.indexOfChild(v);
                        // Only the badge slot, and only while there are more items than slots,
                        // reports onMoreClick with the whole list; any other click passes the view
                        // index and the item captured for that cell.
                        if (cells.size() > maxCellCount && i == maxCellCount - 1) {
                            listener.onMoreClick(cells);
                        } else {
                            listener.onChildClick(i, t);
                        }
                    }
                }
            });
        }
    }

    /**
     * Lays out the root as a row: the scroll view gets width 0 and weight 1, so it takes whatever
     * width the close icon leaves.
     */
    private void init(Context context) {
        // Animations are loaded first; their listeners touch cancelView, which is assigned below
        // but before show or hide can ever be called.
        initAnimations();
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#F7F9FA"));
        setPadding(getRootPaddingLR(), getRootPaddingTB(), getRootPaddingLR(), getRootPaddingTB());

        scrollView = new HorizontalScrollView(context);
        cellContainer = new LinearLayout(context);
        cellContainer.setOrientation(HORIZONTAL);

        cancelView = new ImageView(context);
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;
        scrollView.setLayoutParams(params);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        addView(scrollView);
        cellContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(cellContainer);


        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = getCancelViewMarginLeft();
        cancelView.setLayoutParams(params);
        addView(cancelView);
        // init runs inside the constructor, so showCancel and canScroll here are the constructor's
        // values. build() applies its own to these views afterwards.
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancelView.setImageResource(R.drawable.ic_close);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        scrollView.setEnabled(canScroll);
    }

    /**
     * The fade-in makes the container visible at its start, since a GONE view is not drawn, and
     * re-enables the close icon only at its end. The slide-out disables the icon and hides the
     * container at its end; the icon stays disabled until the next fade-in finishes.
     */
    private void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cancelView.setEnabled(false);
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cancelView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cancelView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Also sets the badge visibility, so each text update keeps the two in step; lastCountView
     * must be non-null here. Extra items are capped at 99: 150 items with 6 slots show "+99".
     */
    private String getLastCountTips() {
        lastCountView.setVisibility(cells.size() > maxCellCount ? View.VISIBLE : View.GONE);
        int count = cells.size() - maxCellCount;
        if (count <= 0) return "";
        return "+" + (count > 99 ? 99 : count);
    }

    private void startHideAnimation() {
        if (hideAnimation != null) {
            startAnimation(hideAnimation);
        } else {
            // Without an animation the visibility is switched at once.
            AppLog.d(TAG, "startCancelAnimation, outAnim is null");
            setVisibility(GONE);
        }
    }

    private void startShowAnimation() {
        if (showAnimation != null) {
            startAnimation(showAnimation);
        } else {
            AppLog.d(TAG, "startShowAnimation, inAnim is null");
            setVisibility(VISIBLE);
        }
    }

    /**
     * Fades the container in only for a non-empty list while it is not visible. Items are appended
     * after any already present rather than replacing them.
     */
    public void addChild(List<T> list) {
        if (list != null && list.size() > 0 && getVisibility() != VISIBLE) {
            show();
        }
        if (list == null) {
            return;
        }
        for (T t : list) {
            addCell(t);
        }
    }

    /**
     * 创建  cellView
     * 如果自定义cellView   需要调用对应的adapter
     */
    public View createCellView() {
        // Throws when the adapter is unset or returns null, so a container built without
        // setAdapter fails on the first item added.
        if (adapter == null)
            throw new NullPointerException("adapter 未初始化,请调用 Builder#setAdapter");
        View cellView = adapter.createCellView();
        if (cellView == null)
            throw new NullPointerException("请指定cellView");
        return cellView;
    }


    /**
     * 获取子视图数量
     */
    public int getCellCount() {
        // Counts views, so with canScroll false it stops at maxCellCount while cells keeps
        // growing.
        return cellContainer.getChildCount();
    }

    public void hide() {
        startHideAnimation();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLog.d(TAG, "onAttachedToWindow~~~~~");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLog.d(TAG, "onDetachedFromWindow~~~~~");
        // Stops any running animation once the view leaves the window.
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth() is the size from the previous layout, not the one just measured, so it is 0
        // before the first layout.
        int width = getWidth();
        int height = getHeight();
        // Splits the width left of the close icon into maxCellCount equal shares: with width 720,
        // paddings of 48 on each side and an icon 48 wide, (720 - 48 - 48 - 48) / 6 gives 96.
        cellWidth = (width - getPaddingLeft() - getPaddingRight() - cancelView.getMeasuredWidth()) / maxCellCount;
        measuredCellWidth = cellWidth;
    }

    /**
     * 移除所有子视图
     */
    public void removeAllChilds() {
        // The badge view goes with the removed children; a new one is made when the badge slot is
        // filled again.
        cellContainer.removeAllViews();
        cells.clear();
    }

    /**
     * 以动画显示
     */
    public void show() {
        startShowAnimation();
    }


    /**
     * Receives the bare cell view from the adapter together with the item it should display.
     */
    public interface DataBinder<T> {
        void binData(View view, T data);
    }

    public interface ContainerListener<T> {
        void onMoreClick(List<T> data);

        void onChildClick(int position, T data);

        void onCancelClick();
    }

    public interface CellAdapter {
        View createCellView();
    }


    /**
     * Holds settings until build. Only adapter must be set before items are added.
     */
    public static class Builder {
        public CellAdapter adapter;
        public DataBinder dataBinder;
        public ContainerListener listener;
        /**
         * Defaults to false, unlike the container's own true, so a built container does not scroll
         * unless this is set.
         */
        public boolean canScroll;
        public int maxCellCount = 6;
        public boolean showCancel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(CellAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }

        public Builder setDataBinder(DataBinder dataBinder) {
            this.dataBinder = dataBinder;
            return this;
        }

        public Builder setMaxCellCount(int maxCellCount) {
            this.maxCellCount = maxCellCount;
            return this;
        }

        public Builder setOnClickListener(ContainerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShowCancel(boolean show) {
            this.showCancel = show;
            return this;
        }

        public Context context;

        public HorizontalViewContainer build() {
            // These fields are assigned after the constructor has already run init(), so the
            // cancel icon and scrolling are applied to the views here. A maxCellCount that was
            // never set keeps the container's 6.
            HorizontalViewContainer container = new HorizontalViewContainer<>(context);
            container.adapter = adapter;
            container.dataBinder = dataBinder;
            container.listener = listener;
            container.canScroll = canScroll;
            container.maxCellCount = maxCellCount;
            container.showCancel = showCancel;
            container.cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
            container.scrollView.setEnabled(canScroll);
            return container;
        }
    }
}
