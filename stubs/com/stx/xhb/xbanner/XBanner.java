/* Stand-in for XBanner (io.github.xiaohaibin:xbanner, not served here): an image banner on a ViewPager with
   a row of dots. setBannerData(list) makes one ImageView page per item, and each page, when the pager creates
   it, is passed to the loadImage callback with its item and position. With auto play on, startAutoPlay()
   turns to the next page every setAutoPalyTime (sic) ms, wrapping from the last page to the first;
   setHandLoop(true) also lets a swipe go on from the last page to the first and back.
   setAllowUserScrollable(false) ignores swipes. Dots: setPointPosition 0 left, 1 centre, 2 right;
   setPointContainerPosition takes RelativeLayout.ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    /**
     * With hand loop on, the pager holds this many copies of the items and starts in the middle.
     */
    private static final int LOOP_COPIES = 1000;

    private final BannerPager pager;
    private final LinearLayout pointContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private boolean handLoop;
    private boolean autoPlayAble = true;
    private boolean autoPlaying;
    private int autoPlayTime = 5000;

    /**
     * Touches do not pause this timer here, so a page turn can follow right after a drag; XBanner
     * stops auto play while a finger is down and resumes it on release.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying || items.size() < 2) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            pager.setCurrentItem(next < pageCount() ? next : firstPage(), next < pageCount());
            handler.postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    /**
     * Only RelativeLayout reads attrs here. XBanner's own layout attributes, such as auto play,
     * its interval, hand loop and dot position, are ignored, while the library applies them. These
     * options therefore take effect only through the setters.
     */
    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        pager.setAdapter(new BannerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        int padding = dp(8);
        pointContainer.setPadding(padding, padding, padding, padding);
        pointContainer.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointContainer, params);
    }

    public void setBannerData(@NonNull List<?> models) {
        items.clear();
        items.addAll(models);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(firstPage(), false);
        pointContainer.removeAllViews();
        if (items.size() > 1) {
            for (int index = 0; index < items.size(); index++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                pointContainer.addView(point, params);
            }
        }
        updatePoints();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
    }

    /**
     * The argument is ignored, so every Transformer gives the plain slide; XBanner applies the
     * effect the value names.
     */
    public void setPageTransformer(Transformer transformer) {
        // Default is the ViewPager's own slide, so no transformer is installed.
        pager.setPageTransformer(false, null);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void setHandLoop(boolean handLoop) {
        this.handLoop = handLoop;
        if (!items.isEmpty()) {
            pager.getAdapter().notifyDataSetChanged();
            pager.setCurrentItem(firstPage(), false);
        }
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        pager.scrollable = allowUserScrollable;
    }

    public void setPointPosition(int pointPosition) {
        pointContainer.setGravity((pointPosition == 0 ? Gravity.START : pointPosition == 2 ? Gravity.END
                : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
    }

    public void setPointContainerPosition(int verb) {
        LayoutParams params = (LayoutParams) pointContainer.getLayoutParams();
        params.removeRule(ALIGN_PARENT_TOP);
        params.removeRule(ALIGN_PARENT_BOTTOM);
        params.addRule(verb == ALIGN_PARENT_TOP ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        pointContainer.setLayoutParams(params);
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble) {
            autoPlaying = true;
            handler.postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlaying) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    private boolean looping() {
        return handLoop && items.size() > 1;
    }

    private int pageCount() {
        return looping() ? items.size() * LOOP_COPIES : items.size();
    }

    private int firstPage() {
        return looping() ? items.size() * (LOOP_COPIES / 2) : 0;
    }

    private void updatePoints() {
        if (items.isEmpty()) {
            return;
        }
        int current = pager.getCurrentItem() % items.size();
        for (int index = 0; index < pointContainer.getChildCount(); index++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Dot colours and the 6 dp size are fixed here, whereas XBanner lets the layout choose
            // the selected and unselected dot drawables.
            dot.setColor(index == current ? 0xFFFFFFFF : 0x80FFFFFF);
            pointContainer.getChildAt(index).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            int position = page % items.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, items.get(position), imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    private static final class BannerPager extends ViewPager {
        boolean scrollable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return scrollable && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return scrollable && super.onTouchEvent(event);
        }
    }

    /**
     * Loads an item into its page's view (an ImageView).
     */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
