/*
 * Builds and runs a native ad view in one of three layouts: a small image-and-text row, a large
 * image with an overlaid title, or a video player with countdown and replay overlays. The
 * constructor works out the pixel size, then setData or setVideoData builds the child views
 * through buildLayout and fills the title; setAdLogo then loads the logos, the main image or the
 * video URL. Views are found again later by fixed numeric ids, so the ids set in buildLayout are
 * shared state for every later method. Display, click, close, render and video-progress events
 * each go to the constructor's listener and then to the one set by setNativeAdInteractionListener.
 */
package app.ads.nativeview;

import app.ads.sdk.widget.BaseAdView;
import app.ads.sdk.widget.VideoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.ad.data.TouchCollector;
import core.ad.data.bean.AdsBean;
import core.ad.listener.NativeAdInteractionListener;

import com.jalnotra.utils.CountdownView;

import lib.sdk.util.AdHelper;

import java.io.InputStream;

/**
 * Its children are positioned with RelativeLayout rules. It acts as click handler for its own
 * children and as the video player's callback target.
 */
public class NativeAdView extends BaseAdView implements View.OnClickListener, VideoPlayer.VideoListener {

    public TextView titleView; //标题
    public TextView brandView;//品牌
    public ImageView logoRightImage;//右下角logo
    public ImageView logoLeftImage;//左边logo


    public ImageView closeButton;//关闭按钮

    /**
     * Final size of this view in pixels, forced in onMeasure whatever the parent offers.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * One of NATIVE_SMALL_TYPE, NATIVE_LARGE_TYPE or NATIVE_VIDEO_TYPE, as passed to the
     * constructor; buildLayout instead uses the type read from the Bundle.
     */
    public int nativeType;
    /**
     * Ten dp in pixels, used as the margin and size step in every layout.
     */
    public int dpUnit = 0;

    public double density;
    /**
     * Index of the next video progress point to report; it only grows, so each point fires at most
     * once.
     */
    public int reportPoint = 0;
    /**
     * Set on the first attach so the display event fires once per instance.
     */
    public boolean displayReported = false;
    public String adId;
    /**
     * Kept so surfaceCreated can start playback again once the surface exists.
     */
    public String videoUrl = null;
    public NativeAdInteractionListener adListener;
    public FrameLayout mediaContainer;
    public NativeAdInteractionListener interactionListener;

    public static final int NATIVE_SMALL_TYPE = 1;
    public static final int NATIVE_LARGE_TYPE = 2;
    public static final int NATIVE_VIDEO_TYPE = 3;
    public TouchCollector touchCollector;

    /**
     * Width and height are in dp. A value of zero or less falls back to the screen width, or to a
     * height derived from the final width.
     */
    public NativeAdView(Context context, AdsBean adsBean, int type, int width, int height, NativeAdInteractionListener listener) {
        super(context);
        try {
            adId = adsBean.getNativeAdBean().getAdId();
            touchCollector = new TouchCollector(adsBean);
            nativeType = type;
            adListener = listener;
            int[] widthHeight = AdHelper.getWidthAndHeight(context, true, true);
            density = AdHelper.getDensity(context);
            // Example: density 3 and width 360 give viewWidth 1080.
            viewWidth = (int) (density * width);
            viewHeight = (int) (density * height);
            // The width fallback runs before the height fallback so that a derived height uses the
            // final width.
            if (width <= 0) viewWidth = widthHeight[0];
            if (height <= 0) {
                // Small layouts use a 1:3 height-to-width ratio, the others 9:16. With viewWidth
                // 1080 that gives 359 or 607 pixels.
                if (nativeType == NATIVE_SMALL_TYPE) viewHeight = (int) (viewWidth * 0.3333);
                else viewHeight = (int) (viewWidth * 0.5625);
            }
            // With density 3 this is 30 pixels.
            dpUnit = (int) (density * 10);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Every touch is recorded before normal dispatch, so children still get their events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchCollector.collectParameter(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Creates all children and assigns the fixed ids that onClick, setData, setVideoData,
     * setAdLogo and the video callbacks look up. 80001 is the main image, 80003 the title, 80007
     * the close or skip button, 80008 the player, 80009 the pause overlay, 80010 the countdown,
     * 80011 the detail button, 80012 the spinner, and 90001/90002 the left and right logos. Any
     * error is reported to both listeners as a render failure.
     */
    private void buildLayout(int nativeType) {
        try {
            brandView = new TextView(getContext());
            titleView = new TextView(getContext());
            logoRightImage = new ImageView(getContext());
            logoLeftImage = new ImageView(getContext());
            mediaContainer = new FrameLayout(getContext());
            closeButton = new ImageView(getContext());

            brandView.setId(80002);
            titleView.setId(80003);
            logoRightImage.setId(90002);
            logoLeftImage.setId(90001);
            mediaContainer.setId(80005);
            closeButton.setId(80007);

            // The close button is one fourteenth of the width square, for example 77 pixels at
            // width 1080.
            LayoutParams closeParams = new LayoutParams(viewWidth / 14, viewWidth / 14);
            if (nativeType == NATIVE_SMALL_TYPE) { //1:3
                ImageView mediaImage = new ImageView(getContext());
                mediaImage.setId(80001);
                // Image takes the left third and 90% of the height, leaving a 5% margin above and
                // below.
                LayoutParams mediaImageParams = new LayoutParams(viewWidth / 3, (int) (viewHeight * 0.9));
                mediaImageParams.leftMargin = dpUnit;
                mediaImageParams.topMargin = (int) (viewHeight * 0.05);
                // Title fills the remaining two thirds minus three dpUnit of margins, to the right
                // of the image.
                LayoutParams titleParams = new LayoutParams(viewWidth / 3 * 2 - dpUnit * 3, (int) (viewHeight * 0.9));
                titleParams.addRule(RelativeLayout.RIGHT_OF, 80001);
                titleParams.topMargin = (int) (viewHeight * 0.05);
                titleParams.leftMargin = dpUnit;
                titleParams.rightMargin = dpUnit;

                closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80003);
                // Pushes the close button to the right edge using a left margin, aligned with the
                // title's bottom.
                closeParams.leftMargin = viewWidth - dpUnit * 3;
                LayoutParams logoRightParams = new LayoutParams(dpUnit * 3, dpUnit);
                logoRightParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80001);
                logoRightParams.addRule(RelativeLayout.ALIGN_RIGHT, 80003);
                LayoutParams logoLeftParams = new LayoutParams(dpUnit * 3, dpUnit);
                logoLeftParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80001);
                logoLeftParams.addRule(RelativeLayout.ALIGN_LEFT, 80001);
                LayoutParams brandParams = new LayoutParams((int) (viewWidth - viewHeight * 1.2) - dpUnit * 3, (int) (viewHeight * 0.15));
                brandParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80003);
                brandParams.addRule(RelativeLayout.RIGHT_OF, 80001);
                brandParams.leftMargin = dpUnit;
                // The media container covers the whole view. It is added after the image and text,
                // so taps on them reach it and are reported as ad clicks.
                LayoutParams mediaParams = new LayoutParams(viewWidth, viewHeight);

                titleView.setPadding(10, 0, 0, 10);
                brandView.setPadding(10, 0, 0, 0);
                brandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
                brandView.setGravity(Gravity.BOTTOM);
                titleView.setTextColor(Color.BLACK);
                brandView.setTextColor(Color.GRAY);
                titleView.setMaxLines(4);
                addView(mediaImage, mediaImageParams);
                addView(titleView, titleParams);
                addView(brandView, brandParams);
                addView(logoLeftImage, logoLeftParams);
                addView(logoRightImage, logoRightParams);
                addView(mediaContainer, mediaParams);
                // Added last so it sits above the media container and receives its own taps as a
                // close.
                addView(closeButton, closeParams);
            } else if (nativeType == NATIVE_LARGE_TYPE) {//大图
                ImageView mediaImage = new ImageView(getContext());
                mediaImage.setId(80001);
                // Image fills the view inside a one-dpUnit border.
                LayoutParams mediaImageParams = new LayoutParams(viewWidth - dpUnit * 2, viewHeight - dpUnit * 2);
                mediaImageParams.topMargin = dpUnit;
                mediaImageParams.leftMargin = dpUnit;
                mediaImageParams.addRule(RelativeLayout.BELOW, 80006);
                // Title is a strip 24% of the height high, aligned to the image bottom, so it
                // overlays the picture.
                LayoutParams titleParams = new LayoutParams(viewWidth - dpUnit * 2, (int) (viewHeight * 0.24));
                titleParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80001);
                titleParams.leftMargin = dpUnit;
                LayoutParams logoRightParams = new LayoutParams(dpUnit * 3, dpUnit);
                logoRightParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80003);
                logoRightParams.addRule(RelativeLayout.ALIGN_RIGHT, 80003);
                LayoutParams logoLeftParams = new LayoutParams(dpUnit * 3, dpUnit);
                logoLeftParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80003);
                logoLeftParams.addRule(RelativeLayout.ALIGN_LEFT, 80003);
                closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 80001);
                closeParams.topMargin = dpUnit;
                RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

                titleView.setTextColor(Color.WHITE);
                titleView.setPadding(dpUnit * 2, 10, dpUnit * 2, 0);
                titleView.setMaxLines(1);
                // Semi-transparent gray behind white text keeps the overlaid title readable.
                titleView.setBackgroundColor(Color.parseColor("#bb606060"));
                titleView.setGravity(Gravity.CENTER_VERTICAL);

                addView(mediaImage, mediaImageParams);
                addView(titleView, titleParams);
                addView(logoRightImage, logoRightParams);
                addView(logoLeftImage, logoLeftParams);
                addView(mediaContainer, mediaParams);
                addView(closeButton, closeParams);
            } else if (nativeType == NATIVE_VIDEO_TYPE) {//视频
                // The player reports surface, preparation, progress and completion back to this
                // view through VideoListener.
                VideoPlayer mediaImage = new VideoPlayer(getContext(), this);
                mediaImage.setId(80008);
                View pauseTag = new View(getContext());
                TextView videoClick = new TextView(getContext());
                CountdownView videoCount = new CountdownView(getContext());
                TextView skipButton = new TextView(getContext());
                ProgressBar progressBar = new ProgressBar(getContext());
                progressBar.setId(80012);
                // In this layout a TextView takes the close id 80007, so setVideoData, not
                // setData, must style it.
                skipButton.setId(80007);
                pauseTag.setId(80009);
                videoClick.setId(80011);
                videoCount.setId(80010);
                pauseTag.setBackgroundColor(Color.parseColor("#AA999999"));
                // Overlay and detail button stay hidden until videoCompleted shows them.
                pauseTag.setVisibility(View.GONE);
                videoClick.setVisibility(View.GONE);
                skipButton.setTextColor(Color.BLACK);
                videoCount.setPaintColor(Color.WHITE);
                videoCount.setTextSize((int) (dpUnit * 1.25));
                videoClick.setGravity(Gravity.CENTER);
                videoClick.setText("查看详情");
                videoClick.setTextColor(Color.WHITE);
                videoClick.setBackground(AdHelper.getColorDrawable(getContext(), "#6495ED"));
                // Shrinks the height to 80% and makes the width 1.5 times that, for example 77 to
                // 61 high and 91 wide.
                closeParams.height = (int) (closeParams.height * 0.8);
                closeParams.width = (int) (closeParams.height * 1.5);
                closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 80008);
                closeParams.topMargin = dpUnit;
                // The video takes 88% of the height minus two dpUnit, below a title strip of 12%.
                LayoutParams videoParams = new LayoutParams(viewWidth - dpUnit * 2, (int) (viewHeight * 0.88 - dpUnit * 2));
                videoParams.addRule(RelativeLayout.BELOW, 80003);
                videoParams.leftMargin = dpUnit;
                LayoutParams titleParams = new LayoutParams(viewWidth - dpUnit * 5, (int) (viewHeight * 0.12));
                titleParams.topMargin = dpUnit;
                titleParams.leftMargin = dpUnit;
                titleParams.rightMargin = dpUnit;
                LayoutParams countParams = new LayoutParams((int) (dpUnit * 2.5), (int) (dpUnit * 2.5));
                countParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80008);
                countParams.addRule(RelativeLayout.ALIGN_RIGHT, 80008);
                LayoutParams rightParams = new LayoutParams(dpUnit * 3, dpUnit);
                rightParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80008);
                rightParams.addRule(RelativeLayout.ALIGN_RIGHT, 80008);
                LayoutParams leftParams = new LayoutParams(dpUnit * 3, dpUnit);
                leftParams.addRule(RelativeLayout.ALIGN_BOTTOM, 80008);
                leftParams.addRule(RelativeLayout.ALIGN_LEFT, 80008);
                LayoutParams videoClickParams = new LayoutParams(dpUnit * 8, dpUnit * 4);
                videoClickParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoClickParams.addRule(RelativeLayout.ALIGN_TOP, 80008);
                // Places the detail button and spinner roughly at the vertical middle of the video
                // area.
                videoClickParams.topMargin = (int) (viewHeight * 0.88 / 2 - dpUnit * 2);
                LayoutParams progressParams = new LayoutParams(dpUnit * 6, dpUnit * 6);
                progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressParams.addRule(RelativeLayout.ALIGN_TOP, 80008);
                progressParams.topMargin = (int) (viewHeight * 0.88 / 2 - dpUnit * 2);

                mediaImage.setOnClickListener(this);
                videoClick.setOnClickListener(this);
                pauseTag.setOnClickListener(this);
                addView(titleView, titleParams);
                addView(mediaImage, videoParams);
                addView(skipButton, closeParams);
                addView(videoCount, countParams);
                // The pause overlay reuses the video's params so it exactly covers the player.
                addView(pauseTag, videoParams);
                addView(videoClick, videoClickParams);
                addView(logoRightImage, rightParams);
                addView(logoLeftImage, leftParams);
                addView(progressBar, progressParams);
            }

            // The title and media container listen for clicks in every layout. In the video layout
            // the container is never added, so only its listener is set.
            setBackgroundColor(Color.WHITE);
            titleView.setOnClickListener(this);
            mediaContainer.setOnClickListener(this);
        } catch (Throwable t) {
            t.printStackTrace();
            if (adListener != null) adListener.onNativeViewRenderFailed(adId, t.getMessage());
            if (interactionListener != null)
                interactionListener.onNativeViewRenderFailed(adId, t.getMessage());
        }

    }


    /**
     * The first attach to a window counts as the ad being displayed; later re-attaches are
     * ignored.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (displayReported) return;
        displayReported = true;
        if (adListener != null) adListener.onNativeViewDisplayed(adId, this);
        if (interactionListener != null)
            interactionListener.onNativeViewDisplayed(adId, this);
    }


    /**
     * Detaches from the parent, drops all children and zeroes the size. Any error, such as missing
     * layout params, is swallowed.
     */
    public void destory() {
        try {
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(NativeAdView.this);
            }
            removeAllViews();
            getLayoutParams().width = 0;
            getLayoutParams().height = 0;
        } catch (Throwable ignored) {

        }
    }

    /**
     * Children are measured with the incoming specs, but this view always reports its precomputed
     * size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }


    /**
     * Passes the laid-out size to the touch collector, with no event.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        touchCollector.collectParameter(null, getWidth(), getHeight());
    }


    /**
     * Only the close or skip id counts as a close. Taps on the title, container, player, pause
     * overlay or detail button all count as ad clicks.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == 80007) {
            if (adListener != null) adListener.onNativeViewClosed(this);
            if (interactionListener != null) interactionListener.onNativeViewClosed(this);
        } else {
            if (adListener != null) adListener.onNativeViewClicked(adId, this);
            if (interactionListener != null) interactionListener.onNativeViewClicked(adId, this);
        }
    }

    /**
     * For the small and large layouts; it expects an ImageView under the close id, and any failure
     * is reported as a render failure. Title and subtitle are joined with a newline.
     */
    public void setData(Bundle bundle) {
        try {
            buildLayout(bundle.getInt("nativeType", NATIVE_SMALL_TYPE));
            String title = bundle.getString("title", "");
            String desc = bundle.getString("subTitle", "");
            title += "\n" + desc;
            // Drops the separator when there is no title: an empty title with subtitle "Sale"
            // gives "\nSale", which becomes "Sale". With both empty the result is empty and the
            // title is hidden.
            if (title.startsWith("\n")) title = title.substring(1);
            if (!TextUtils.isEmpty(title)) titleView.setText(title);
            else titleView.setVisibility(GONE);
            ImageView closeView = findViewById(80007);
            // The close icon is read from the classpath, and try-with-resources closes the stream
            // after decoding.
            try (InputStream in = getClass().getResourceAsStream("/assets/close_ad_btn.png")) {
                closeView.setImageDrawable(new BitmapDrawable(in));
            }
            closeView.setOnClickListener(this);
        } catch (Throwable e) {
            if (adListener != null) adListener.onNativeViewRenderFailed(adId, e.getMessage());
            if (interactionListener != null)
                interactionListener.onNativeViewRenderFailed(adId, e.getMessage());
        }
    }

    /**
     * For the video layout, where the close id is a TextView shown as an "X". Exceptions here are
     * not caught.
     */
    public void setVideoData(Bundle bundle) {
        buildLayout(bundle.getInt("nativeType", NATIVE_SMALL_TYPE));
        String title = bundle.getString("title", "");
        String desc = bundle.getString("subTitle", "");
        title += "\n" + desc;
        if (title.startsWith("\n")) title = title.substring(1);
        if (!TextUtils.isEmpty(title)) {
            // One ellipsized line fits the 12% title strip. An empty title leaves the view visible
            // but blank.
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
        }
        TextView closeView = findViewById(80007);
        closeView.setText("X");
        closeView.setGravity(Gravity.CENTER);
        closeView.setBackground(AdHelper.getColorDrawableWithBounds(getContext(), "#ffffff", "#000000"));
        closeView.setOnClickListener(this);

    }


    /**
     * type 0 loads the right logo, 1 the left logo, 2 the main image, and 3 plays logoPath as a
     * video. A null path returns before anything happens.
     */
    public void setAdLogo(int type, String logoPath) {
        if (logoPath == null) return;
        try {
            ImageView image = null;
            if (type == 0) {
                image = findViewById(90002);
                image.setScaleType(ImageView.ScaleType.FIT_END);
            } else if (type == 1) {
                image = findViewById(90001);
                image.setScaleType(ImageView.ScaleType.FIT_START);
            } else if (type == 2) {
                image = findViewById(80001);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The rendered event fires before the image loads, and even when the path is
                // empty.
                if (adListener != null) adListener.onNativeViewRendered(adId, this);
                if (interactionListener != null) interactionListener.onNativeViewRendered(adId, this);
            }else if (type==3){
                VideoPlayer player= findViewById(80008);
                // Stores the URL before playing so surfaceCreated can replay it.
                videoUrl = logoPath;
                player.play(logoPath);
                return;
            }
            if (TextUtils.isEmpty(logoPath)) return;
            // Paths under /assets are read as classpath resources; any other path is decoded as a
            // file path.
            if (logoPath.startsWith("/assets")) {
                try (InputStream in = getClass().getResourceAsStream(logoPath)) {
                    image.setImageDrawable(new BitmapDrawable(in));
                }
                return;
            }
            image.setImageDrawable(new BitmapDrawable(logoPath));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated() {
        // Replays the stored URL once setAdLogo has given one.
        if (videoUrl != null) {
            VideoPlayer player = findViewById(80008);
            player.play(videoUrl);
        }
    }

    @Override
    public void videoSizeChanged(int width, int height) {

    }

    /**
     * Playback is ready: hides the spinner, detail button and pause overlay, and shows the
     * countdown.
     */
    @Override
    public void videoPrepared() {
            findViewById(80012).setVisibility(GONE);
            findViewById(80011).setVisibility(GONE);
            findViewById(80009).setVisibility(GONE);
            findViewById(80010).setVisibility(VISIBLE);
    }

    /**
     * maxTime must be positive, since a zero divisor throws ArithmeticException. Dividing by 1000
     * turns remaining milliseconds into whole seconds.
     */
    @Override
    public void updateTime(int currentTime, int maxTime) {
            int percent = currentTime * 100 / maxTime;
            CountdownView videoCount = findViewById(80010);
            videoCount.updateContent((maxTime - currentTime) / 1000 + "");
            // Example: current 5000 of 20000 gives percent 25, "15" remaining and a 90-degree arc.
            videoCount.updateProgress(currentTime * 360 / maxTime);
            // 依次在 0%、25%、50% 时上报播放进度
            if (percent >= 25 * reportPoint) {
                if (reportPoint == 0) {
                    AdHelper.logInfo("Video at start: (" + percent + "%)");
                    if (adListener != null)
                        adListener.onNativeVideoReportPoint(this, 1);
                    if (interactionListener != null)
                        interactionListener.onNativeVideoReportPoint(this, 1);
                } else if (reportPoint == 1) {
                    AdHelper.logInfo("Video at first quartile: (" + percent + "%)");
                    if (adListener != null)
                        adListener.onNativeVideoReportPoint(this, 2);
                    if (interactionListener != null)
                        interactionListener.onNativeVideoReportPoint(this, 2);
                } else if (reportPoint == 2) {
                    AdHelper.logInfo("Video at midpoint: (" + percent + "%)");
                    if (adListener != null)
                        adListener.onNativeVideoReportPoint(this, 3);
                    if (interactionListener != null)
                        interactionListener.onNativeVideoReportPoint(this, 3);
                }
                // Increments even past the three reported points. From 4 onward the threshold
                // reaches 100 and then beyond any percent, so nothing more fires.
                reportPoint++;
            }

    }

    /**
     * Shows the detail button and pause overlay over the finished video, and hides the countdown
     * while keeping its space.
     */
    @Override
    public void videoCompleted() {
            findViewById(80011).setVisibility(VISIBLE);
            findViewById(80009).setVisibility(VISIBLE);
            findViewById(80010).setVisibility(INVISIBLE);

    }
    /**
     * A second listener that receives every event after the one from the constructor; setting it
     * replaces the earlier one.
     */
    public void setNativeAdInteractionListener(NativeAdInteractionListener mListener) {
        this.interactionListener = mListener;
    }
}
