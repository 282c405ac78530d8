/*
 * Shows native ads in a horizontal RecyclerView that snaps one page at a time and advances on its
 * own at randomized intervals. When the view is attached, it waits for a layout pass that yields a
 * non-zero width, looks up the loop-banner config, and asks a NativeManager for ads sized to that
 * width. Received ads are appended to NativeAdAdapter, and reaching the right end of the list
 * requests more until maxAdCount is reached. Auto-scroll is a chain of message 1 that the Handler
 * re-posts to itself, reading currentPosition, which the scroll listener updates when scrolling
 * settles. onPause, onResume and detach stop or restart that chain, and setEmptyPlaceholder adds a
 * fallback view when no usable config exists.
 */
package com.quavedex.adv_adview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavedex.adv_adview.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevel.hongsdk.bean.AdvConfig;
import com.jalnotra.open.AdManager;
import com.jalnotra.open.NativeAd;
import com.jalnotra.open.NativeManager;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.open.interfaces.AdViewNativeListener;

import app.advert.dao.AdvConfigHelper;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.Objects;

public class LoopBannerAdvertView extends FrameLayout {
    /**
     * Includes this instance's toString, so log lines from several banners on screen can be told
     * apart.
     */
    public final String tag = "BannerAdvertView:" + this.toString();
    public RecyclerView recyclerView;
    public NativeAdAdapter adapter;
    public PagerSnapHelper snapHelper;
    public LinearLayoutManager layoutManager;
    public NativeManager nativeManager;
    /**
     * Adapter position of the snapped page. It is updated only when scrolling goes idle, starts at
     * 0, and is read by the Handler to pick the next target.
     */
    public int currentPosition;
    /**
     * Auto-scroll direction. The Handler sets it to false at the left end and to true at the right
     * end once the cap is reached.
     */
    public boolean scrollingLeft;
    /**
     * Cap on adapter items. At or above it, no more ads are requested, and the right end makes
     * auto-scroll reverse instead of waiting for new ads.
     */
    public int maxAdCount = 500;
    public int scrollInterval = 30 * 1000;//基础滚动间隔30秒
    /**
     * Number of ads asked for in each requestAd call: on first load, at the right edge, and on a
     * retry.
     */
    public int adRequestCount = 2;

    /**
     * Returns a factor in [1, 2), so each auto-scroll delay falls between 30,000 and 60,000 ms;
     * for example, 1.5 gives 45,000 ms.
     */
    private double getRandomScale() {
        return Math.random() * 1 + 1;
    }

    public LoopBannerAdvertView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }


    public LoopBannerAdvertView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates with this view as root, so the layout's children join this FrameLayout;
        // findViewById below depends on that.
        inflate(context, R.layout.advert_loop_banner_layout, this);
        recyclerView = findViewById(R.id.recyclerView);


        //水平滑动
        layoutManager =
                new LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //适配器
        adapter = new NativeAdAdapter(nativeListener);
        // nativeListener and handler are field initializers, which run before the constructor
        // body, so they are already set when initView is called here.
        recyclerView.setAdapter(adapter);
        //左右滑动对齐居中
        snapHelper = new PagerSnapHelper();
        //设置对齐
        snapHelper.attachToRecyclerView(recyclerView);
        //设置滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // PagerSnapHelper reports the view it aligned, whose adapter position becomes
                    // the page the auto-scroll continues from.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        currentPosition = layoutManager.getPosition(snapView);
                        Log.d(tag, "获取当前位置：" + currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires for every scroll frame, so while the list sits at its right
                // edge, each frame can issue another request until the item count reaches
                // maxAdCount.
                if (recyclerView.canScrollHorizontally(1)) {
                    LogUtils.dTag(tag, "还可以向右滑动");
                } else {
                    LogUtils.dTag(tag, "已滑动得最右端");
                    if (adapter.getItemCount() < maxAdCount) {
                        nativeManager.requestAd(adRequestCount);
                        LogUtils.dTag(tag, "已滑动得最右端，请求新的广告数据，当前广告数据量：" + adapter.getData().size());
                    } else {
                        LogUtils.dTag(tag, "已达到最大数量限制, item size:" + adapter.getItemCount());
                    }
                }
            }
        });


    }

    /**
     * The width is not known before layout, so the request waits for a global layout pass. The
     * listener stays registered until a pass gives a positive width, so the ad is sized in dp to
     * the real banner width.
     */
    private void loadAd(Context context) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //在这个阶段获取的宽度是正确的
                int adWidth = ConvertUtils.px2dp(getWidth());
                // getWidth can still be 0 during a layout pass, so the measured width is tried
                // next; if both are 0, the listener waits for the next pass.
                if (adWidth <= 0) {
                    adWidth = ConvertUtils.px2dp(getMeasuredWidth());
                }

                if (adWidth > 0) {
                    // Removing the listener once a width is found makes the setup below run once
                    // for this call.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AdvConfig advConfig = AdvConfigHelper.getInstance().findLoopBannerAdvConfig();
                    // Without an available config, nativeManager stays null and no ads are loaded;
                    // setEmptyPlaceholder uses the same check to decide whether to show its
                    // fallback.
                    if (advConfig != null && advConfig.isAvailable()) {
                        LogUtils.dTag(tag, "广告为ID：" + advConfig.getPosid());
                        nativeManager = AdManager.createNativeAd();
                        nativeManager.loadNativeAd(context, advConfig.getAppid(), advConfig.getPosid());
                        nativeManager.requestAd(adRequestCount);
                        LogUtils.dTag(tag, "banner广告尺寸：" + "getWidth()：" + getWidth() + "  getMeasuredWidth():" + getMeasuredWidth());
                        nativeManager.setAdSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


                        nativeManager.setNativeListener(new AdViewNativeListener() {
                            @Override
                            public void onNativeAdReceived(ArrayList<NativeAd> nativeAds) {
                                adapter.loadMoreComplete();
                                adapter.addData(nativeAds);
                                LogUtils.dTag(tag, "获取到原生广告,size:" + nativeAds.size() + " 目前总共有：" + adapter.getItemCount());
                            }

                            @Override
                            public void onNativeAdReceiveFailed(String message) {
                                adapter.loadMoreComplete();
                                // Retries only below the cap. The Runnable is posted on the same
                                // handler, so the removeCallbacksAndMessages(null) calls in
                                // onPause and on detach also cancel a pending retry.
                                if (adapter.getItemCount() < maxAdCount) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            nativeManager.requestAd(adRequestCount);
                                        }
                                    }, 30 * 1000);
                                    LogUtils.dTag(tag, "获取原生广告失败，s：" + message + "  延时30m后重新请求");
                                } else {
                                    LogUtils.dTag(tag, "已达到最大数量限制");
                                }

                            }
                        });

                    } else {
                        LogUtils.dTag(tag, "未找到banner广告配置信息");
                    }
                }
            }
        });

    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Re-posting before any check keeps the chain alive even when there are no ads yet, so
            // scrolling starts once data arrives.
            handler.sendEmptyMessageDelayed(1, (long) (scrollInterval * getRandomScale()));
            if (ObjectUtils.isEmpty(adapter.getData())) {
                return;//没有广告
            }

            // Middle pages keep moving in the current direction. For example, with 0 headers and 5
            // items, positions 1 to 3 step by one.
            if (currentPosition > adapter.getHeaderLayoutCount() && currentPosition < adapter.getItemCount() - 1 + adapter.getHeaderLayoutCount()) {
                if (!scrollingLeft) {
                    LogUtils.dTag(tag, "向右滑动 currentPos:" + currentPosition + " itemCount:" + adapter.getItemCount());
                    recyclerView.smoothScrollToPosition(currentPosition + 1);
                } else {
                    LogUtils.dTag(tag, "向左滑动 currentPos:" + currentPosition);
                    recyclerView.smoothScrollToPosition(currentPosition - 1);
                }
            } else if (currentPosition == adapter.getHeaderLayoutCount()) {
                if (adapter.getItemCount() > 1) {
                    scrollingLeft = false;//向右滑动
                    recyclerView.smoothScrollToPosition(1);
                    LogUtils.dTag(tag, "最左端，向右滑动 currentPos:" + currentPosition + " itemCount:" + adapter.getItemCount());
                }
            } else if (currentPosition == adapter.getItemCount() - 1 + adapter.getHeaderLayoutCount()) {
                // At the right end below the cap, nothing happens, because onScrolled has
                // requested more ads to extend the list. Only at the cap does the direction flip
                // and the list step back.
                if (adapter.getItemCount() > 1 && adapter.getData().size() >= maxAdCount) {
                    scrollingLeft = true;//向左滑动
                    recyclerView.smoothScrollToPosition(currentPosition - 1);
                }
            }


        }
    };


    /**
     * Only logs render, display, click and close events. It is handed to the adapter and from
     * there to every view holder when an ad is rendered.
     */
    public AdNativeInteractionListener nativeListener = new AdNativeInteractionListener() {
        @Override
        public void onNativeViewRendered(View view) {
            LogUtils.dTag(tag, "onNativeViewRendered ");
        }

        @Override
        public void onAdClosed(View view) {
            LogUtils.dTag(tag, "onAdClosed ");
        }

        @Override
        public void onNativeViewClicked(View view) {
            LogUtils.dTag(tag, "onNativeViewClicked ");
        }

        @Override
        public void onNativeViewDisplayed(View view) {
            LogUtils.dTag(tag, "onNativeViewDisplayed ");
        }

        @Override
        public void onNativeViewRenderFailed(String message) {
            LogUtils.dTag(tag, "onNativeViewRenderFailed~~~ " + message);
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers a fresh layout listener, which creates a new NativeManager once a
        // width is found.
        loadAd(getContext());


        // This starts the auto-scroll chain unless the view is hidden (a hidden tab attached after
        // it was hidden gets no onPause). onResume restarts it, so there is only ever one.
        if (isShown()) {
            handler.sendEmptyMessageDelayed(1, (long) (scrollInterval * getRandomScale()));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every message and Runnable on the handler, ending both the auto-scroll chain and
        // any pending ad retry.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Not tied to any lifecycle here; the host must call it. It also drops a pending ad retry.
     */
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        LogUtils.dTag(tag, "onPause~~~~~~~~");
    }

    public void onResume() {
        // Removing message 1 first keeps a single chain even if onAttachedToWindow already started
        // one. Posted retry Runnables are left in place.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, (long) (scrollInterval * getRandomScale()));
        LogUtils.dTag(tag, "onResume~~~~~~~~");
    }

    /**
     * The view is added over the RecyclerView in this FrameLayout, centered, with 15 dp side
     * margins converted to pixels.
     */
    public void setEmptyPlaceholder(View view) {
        //没有可用的广告配置时才添加占位图
        AdvConfig advConfig = AdvConfigHelper.getInstance().findLoopBannerAdvConfig();
        if (advConfig == null || !advConfig.isAvailable()) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.leftMargin = ConvertUtils.dp2px(15);
            layoutParams.rightMargin = ConvertUtils.dp2px(15);
            this.addView(view, layoutParams);
        }
    }


    /**
     * Chooses one of two holder layouts per ad, depending on whether the SDK supplies a ready-made
     * native view.
     */
    public class NativeAdAdapter extends BaseQuickAdapter<NativeAd, BaseViewHolder> {
        public NativeAdAdapter(AdNativeInteractionListener listener) {
            // Starts with no data; ads arrive later through addData in the native listener.
            super(null);
            this.listener = listener;
        }

        public AdNativeInteractionListener listener;

        public void setListener(AdNativeInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, NativeAd ad) {


            // The holder class was fixed in onCreateDefViewHolder by the view type, so the cast
            // matches the layout it inflated.
            if (helper instanceof FrameAdViewHolder) {

                ((FrameAdViewHolder) helper).bindData(ad);
            } else {
                ((ContainerAdViewHolder) helper).bindData(ad);
            }

        }

        public static final int TYPE_NATIVE = 1;
        public static final int TYPE_FRAME = 2;

        @Override
        public int getDefItemViewType(int position) {
            NativeAd nativeAd = getItem(position);
            // requireNonNull throws if there is no item at this position instead of choosing a
            // view type for null.
            if (Objects.requireNonNull(nativeAd).getNativeView() != null) {
                return TYPE_NATIVE;
            } else {
                return TYPE_FRAME;
            }

        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Any type other than TYPE_FRAME, including TYPE_NATIVE, gets the container layout.
            if (viewType == TYPE_FRAME) {
                View view = LayoutInflater.from(LoopBannerAdvertView.this.getContext()).inflate(R.layout.addata_item_frame, parent, false);
                return new FrameAdViewHolder(view, listener);
            } else {
                View view = LayoutInflater.from(LoopBannerAdvertView.this.getContext()).inflate(R.layout.ad_item, parent, false);
                return new ContainerAdViewHolder(view, listener);
            }

        }

        //容器广告
        public class ContainerAdViewHolder extends BaseViewHolder {
            public AdNativeInteractionListener listener;
            public ViewGroup adLayout;

            public ContainerAdViewHolder(View itemView, AdNativeInteractionListener listener) {
                super(itemView);
                this.listener = listener;
                adLayout = itemView.findViewById(R.id.adLayout);
            }


            public void bindData(NativeAd nativeAd) {
                // Holders are recycled, so the container may still show a previous ad's view.
                adLayout.removeAllViews();

                // A View can have only one parent, and a recycled holder may still hold this ad's
                // view. It is detached from its old container before being added here;
                // removeAllViews clears everything in that old container.
                ViewGroup oldParent = (ViewGroup) nativeAd.getNativeView().getParent();
                if (null != oldParent) {
                    oldParent.removeAllViews();
                }
                adLayout.addView(nativeAd.getNativeView());

                // Rendering comes after the view is attached to adLayout.
                nativeAd.renderExpressNativeAd(listener);

            }
        }

        //自渲染广告
        public class FrameAdViewHolder extends BaseViewHolder {
            public AdNativeInteractionListener listener;
            public ViewGroup addataLayout, videoAdLayout;

            public ImageView icon, rtLogo, ltLogo;
            public TextView title, subTitle;


            public FrameAdViewHolder(View itemView, AdNativeInteractionListener listener) {
                super(itemView);
                this.listener = listener;

                icon = itemView.findViewById(R.id.icon);
                rtLogo = itemView.findViewById(R.id.rt_logo);
                ltLogo = itemView.findViewById(R.id.lt_logo);
                title = itemView.findViewById(R.id.title);
                subTitle = itemView.findViewById(R.id.subTitle);
                addataLayout = itemView.findViewById(R.id.addata_layout);
                videoAdLayout = itemView.findViewById(R.id.videoad_layout);
            }


            /**
             * Binds by ad type. Type 1 fills text and images itself, type 3 adds a video view,
             * type 2 resumes video only while visible, and type 4 shows the SDK's own view at full
             * size. Other types get only the impression report.
             */
            public void bindData(NativeAd nativeAd) {


                // The icon is the only view registered as clickable for renderNativeAd.
                ArrayList<View> clickViews = new ArrayList<View>();
                clickViews.add(icon);
                if (nativeAd.getAdType() == 1) {
                    title.setText(nativeAd.getTitle());
                    subTitle.setText(nativeAd.getSec_description());
                    // The icon slot falls back to the main ad image when no icon URL is given.
                    if (!TextUtils.isEmpty(nativeAd.getAdIcon())) {
                        Glide.with(itemView.getContext()).load(nativeAd.getAdIcon()).into(icon);
                    } else {
                        Glide.with(itemView.getContext()).load(nativeAd.getAdImage()).into(icon);
                    }
                    Glide.with(itemView.getContext()).load(nativeAd.getAdFlagIcon()).into(ltLogo);
                    Glide.with(itemView.getContext()).load(nativeAd.getAdFlagLogo()).into(rtLogo);
                    nativeAd.renderNativeAd(addataLayout, clickViews, listener);
                    // The holder may have been reused from a type 3 ad, so leftover video views
                    // are cleared.
                    videoAdLayout.removeAllViews();
                } else if (nativeAd.getAdType() == 3) {
                    nativeAd.renderNativeAd(addataLayout, clickViews, listener);
                    nativeAd.renderVideoAd(videoAdLayout);
                } else if (nativeAd.getAdType() == 2) {
                    nativeAd.renderNativeAd(addataLayout, clickViews, listener);
                    if (addataLayout.isShown()) {
                        nativeAd.videoResume();
                    }
                } else if (nativeAd.getAdType() == 4) {
                    nativeAd.renderNativeAd(addataLayout, clickViews, listener);
                    // Clears whatever renderNativeAd put into addataLayout, so that only the SDK's
                    // native view, detached from any earlier parent, fills it.
                    addataLayout.removeAllViews();
                    ViewGroup oldParent = (ViewGroup) nativeAd.getNativeView().getParent();
                    if (null != oldParent) {
                        oldParent.removeAllViews();
                    }
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    addataLayout.addView(nativeAd.getNativeView(), params);
                }
                // Reported on every bind, so an ad scrolled back into view reports again.
                nativeAd.reportImpression(addataLayout);


            }
        }

    }


}
