/*
 * Shows the end card of a video ad in one of two modes, chosen once in the constructor: an MRAID
 * web view for HTML creatives, or a native card with a stretched background image, an icon, a
 * title, a subtitle and a blue button. setData sends a Bundle either to setHtml or to the native
 * views, then stores the report URLs, the deep link and the click URL. updatePosition fits the
 * creative's size into a portrait or landscape content area, and onLayout places the native
 * children around that area. As the web view's listener, the class tracks touches in touchActive,
 * and onShouldOverride uses that flag to choose between opening the deep link or a browser, with
 * reports, and asking for confirmation first.
 */
package com.jalnotra.ad.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tracking.core.report.sender.AdReportSender;
import com.jalnotra.ad.view.video.mraid.MraidAdView;
import adsdk.common.ad.view.web.mraid.listener.AdViewListener;
import adsdk.common.util.AdHelper;

import java.lang.ref.SoftReference;

public class VideoAdLayout extends RelativeLayout implements
        AdViewListener
{
    /**
     * Set by updatePosition when the content size it computes differs from the stored one;
     * onLayout then rebuilds params even if the bounds are unchanged. The flag stays set until the
     * next updatePosition call.
     */
    public boolean sizeChanged = false;
    /**
     * The hosting Activity's requested orientation, read once in the constructor. The context must
     * be an Activity, or the cast throws.
     */
    public int orientation = 0;
    public SoftReference<Bitmap>   iconBitmapRef = null;
    public SoftReference<Bitmap>   bgBitmapRef = null;
    public ImageView               iconView;
    public ImageView               bgImageView;
    public TextView                titleView;
    public TextView                subTitleView;
    public TextView                buttonTextView;
    public MraidAdView         mraidView;
    /**
     * True from a web view touch down until a handled click or URL load resets it.
     * onShouldOverride uses it to tell loads that follow a touch from loads the page starts on its
     * own.
     */
    public boolean             touchActive;
    
    public String[]            downloadStartReportUrls;
    public String[]            downloadedReportUrls;
    public String[]            installReportUrls;
    /**
     * These start as empty arrays, and setData stores an empty array when the key is missing, so
     * setData never leaves null here for the loops in onShouldOverride.
     */
    public String[] dlSucReportUrls = new String[0],dlFailReportUrls = new String[0];
    public String              deepLink;
    /**
     * The pixel size of the creative's area as fitted by updatePosition. A value of 0 means not
     * known yet, and onLayout then falls back to two thirds of the height in portrait or two
     * thirds of the width in landscape.
     */
    public int contentHeight, contentWidth;
    public String clickUrl;

    public VideoAdLayout(Context context, boolean isHtmlAd)
    {
        super(context);
        orientation = ((Activity) context).getRequestedOrientation();
        if (isHtmlAd)
        {
            // In HTML mode only the web view is created, so the native view fields and their
            // getters stay null.
            mraidView = new MraidAdView(context, null, this,true);
            this.addView(mraidView);
        }
        else
        {
            iconView = new ImageView(context);
            bgImageView = new ImageView(context);
            titleView = new TextView(context);
            subTitleView = new TextView(context);
            buttonTextView = new TextView(context);
            // onLayout switches on ids 30001 to 30005, and its BELOW rules point to 30001 and
            // 30004.
            iconView.setId(30004);
            titleView.setId(30001);
            subTitleView.setId(30002);
            buttonTextView.setId(30003);
            bgImageView.setId(30005);
            
            titleView.setGravity(Gravity.CENTER);
            subTitleView.setGravity(Gravity.CENTER);
            buttonTextView.setGravity(Gravity.CENTER);
            
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(Color.BLACK);
            subTitleView.setTextColor(Color.BLACK);
            buttonTextView.setTextColor(Color.WHITE);
            
            setBackgroundColor(Color.WHITE);
            
            titleView.setSingleLine(true);
            subTitleView.setMaxLines(3);
            buttonTextView.setSingleLine(true);
            
            titleView.setEllipsize(TruncateAt.END);
            subTitleView.setEllipsize(TruncateAt.END);
            buttonTextView.setEllipsize(TruncateAt.END);
            
            buttonTextView.setBackgroundDrawable(AdHelper.getColorDrawable(context,
                    "#00BFFF"));
            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            
            // The background is added first so it is drawn beneath the icon and text, because
            // children draw in index order.
            this.addView(bgImageView);
            this.addView(iconView);
            this.addView(titleView);
            this.addView(subTitleView);
            this.addView(buttonTextView);
        }
    }
    
    /**
     * Recycles each decoded bitmap its soft reference still holds, then clears that reference.
     * Either reference may be null, in HTML mode or before setData.
     */
    public void destroyView()
    {
        try
        {
            if (iconBitmapRef != null)
            {
                if (iconBitmapRef.get() != null)
                    iconBitmapRef.get().recycle();
                iconBitmapRef.clear();
            }
            if (bgBitmapRef != null)
            {
                if (bgBitmapRef.get() != null)
                    bgBitmapRef.get().recycle();
                bgBitmapRef.clear();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    public ImageView getBackgroundImage()
    {
        return bgImageView;
    }
    
    public TextView getButtonText()
    {
        return buttonTextView;
    }
    
    public ImageView getIcon()
    {
        return iconView;
    }
    
    public TextView getSubTitle()
    {
        return subTitleView;
    }
    
    public TextView getTitle()
    {
        return titleView;
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        int h = getHeight();
        int w = getWidth();
        // Example in portrait with w 1080, h 1920 and no content size yet: the background is 1080
        // by 1280, and the icon is 216 square with a top margin of 1280 - 108 = 1172, so it
        // straddles the background's lower edge. The title and subtitle are 810 wide below it,
        // with title margins of 48 above and 32 below. The button is 648 by 129 with a 53 px
        // bottom margin.
        if (changed || sizeChanged)
        {
            if (orientationCategory(orientation) == 1)
            {
                for (int j = 0; j < this.getChildCount(); j++)
                    switch (this.getChildAt(j).getId())
                    {
                        case 30001:
                            LayoutParams titleParams = new LayoutParams(
                                    w / 4 * 3, LayoutParams.WRAP_CONTENT);
                            titleParams.addRule(RelativeLayout.BELOW, 30004);
                            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            titleParams.topMargin = h / 40;
                            titleParams.bottomMargin = h / 60;
                            titleView.setLayoutParams(titleParams);
                            break;
                        case 30002:
                            LayoutParams subTitleParams = new LayoutParams(
                                    w / 4 * 3, LayoutParams.WRAP_CONTENT);
                            subTitleParams.addRule(RelativeLayout.BELOW, 30001);
                            subTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            subTitleView.setLayoutParams(subTitleParams);
                            break;
                        case 30003:
                            LayoutParams buttonParams = new LayoutParams(
                                    (int) (0.6 * w),
                                    (int) (w * 0.6 * 0.2));
                            buttonParams.bottomMargin = h / 36;
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            buttonTextView.setLayoutParams(buttonParams);
                            break;
                        case 30004:
                            LayoutParams iconParams = new LayoutParams(w / 5,
                                    w / 5);
                            int top = ((this.contentHeight == 0) ? h / 3 * 2
                                    : contentHeight)
                                    - w / 5 / 2;
                            // top goes negative when the content height is under half the icon
                            // side, and it is then clamped to 0.
                            iconParams.topMargin = top < 0 ? 0 : top;
                            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            iconView.setLayoutParams(iconParams);
                            break;
                        case 30005:
                            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                                    (contentWidth == 0) ? w : contentWidth, (contentHeight == 0) ? h / 3 * 2
                                            : contentHeight);
                            bgImageView.setLayoutParams(bgParams);
                            break;
                    }
            }
            else
            {
                // Example in landscape with w 1920, h 1080 and content width 1280: the right strip
                // is 640 wide and centred on x 1600. The icon is 216 square at left 1492 and top
                // 180, the title and subtitle are 640 wide at left 1280 with title margins of 54,
                // and the button is 480 by 128 at left 1360 with a 108 px bottom margin. With
                // content width 0, the same formulas centre the icon and button on the whole
                // width, and the text blocks are w/3 wide at the left edge.
                for (int j = 0; j < this.getChildCount(); j++)
                    switch (this.getChildAt(j).getId())
                    {
                        case 30001:
                            LayoutParams titleParams = new LayoutParams(
                                    contentWidth == 0 ? w / 3 : w - contentWidth,
                                    LayoutParams.WRAP_CONTENT);
                            titleParams.addRule(RelativeLayout.BELOW, 30004);
                            titleParams.leftMargin = this.contentWidth;
                            titleParams.topMargin = titleParams.bottomMargin= h / 20;
                            titleView.setLayoutParams(titleParams);
                            break;
                        case 30002:
                            LayoutParams subTitleParams = new LayoutParams(
                                    (contentWidth == 0) ? w / 3 : w - contentWidth,
                                    LayoutParams.WRAP_CONTENT);
                            subTitleParams.addRule(RelativeLayout.BELOW, 30001);
                            // The padding is set on the view, not in the params, so the subtitle
                            // text is inset by h/20 on both sides within its width.
                            subTitleView.setPadding(h / 20, 0, h / 20, 0);
                            subTitleParams.leftMargin = this.contentWidth;
                            subTitleView.setLayoutParams(subTitleParams);
                            break;
                        case 30003:
                            LayoutParams buttonParams = new LayoutParams(w / 4,
                                    (int) (w / 3 * 0.2));
                            buttonParams.bottomMargin = h / 10;
                            buttonParams.leftMargin = contentWidth
                                    + (w - contentWidth) / 2 - w / 8;
                            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            buttonTextView.setLayoutParams(buttonParams);
                            break;
                        case 30004:
                            LayoutParams iconParams = new LayoutParams(h / 5, h / 5);
                            iconParams.leftMargin = contentWidth
                                    + (w - contentWidth) / 2 - h / 10;
                            iconParams.topMargin = h / 6;
                            iconView.setLayoutParams(iconParams);
                            break;
                        case 30005:
                            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                                    (contentWidth == 0) ? w / 3 * 2 : contentWidth, (contentHeight == 0) ? h
                                            : contentHeight);
                            bgImageView.setLayoutParams(bgParams);
                            break;
                    }
            }
        }
    }
    
    /**
     * Load errors reported by the web view are ignored.
     */
    @Override
    public void loadDataError(int errCode)
    {}
    
    /**
     * Without a preceding touch, URLs that don't start with http (which also covers https), java
     * or ftp, such as a custom scheme, wait behind a confirm dialog that opens them as a deep
     * link, and the method returns true; all other URLs return false. After a touch, a non-empty
     * deepLink field is opened instead of url, and url goes to a browser only when deepLink is
     * empty.
     */
    @Override
    public boolean onShouldOverride(final String url)
    {
        if (!touchActive)
        {
            AdHelper.logInfo("onShouldOverride 非点击加载");
            if (!(url.startsWith("http") || url.startsWith("java") || url.startsWith("ftp")))
            {
                AdHelper.createConfirmDialog(getContext(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                AdHelper.openDeepLink(getContext(), url);
                            }
                        }, null);
                return true;
            }
            return false;
        }
        AdHelper.logInfo("onShouldOverride" + url);
        try
        {
            // On the dialog path the method returns true at once, and touchActive stays true until
            // the user confirms, so other loads in the meantime also take this touch branch.
            if (AdHelper.needConfirm(getContext(), -1))
            {
                AdHelper.createConfirmDialog(getContext(),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent intent = buildIntent(url);
                                if (!TextUtils.isEmpty(deepLink))
                                {
                                    try
                                    {
                                        // openDeepLink's result picks which list is reported,
                                        // success or failure. An exception from it reports neither
                                        // list, and an exception from one report stops the rest.
                                        if (AdHelper.openDeepLink(getContext(), deepLink))
                                        {
                                            for(String url:dlSucReportUrls)
                                            {
                                                AdReportSender.reportOtherUrls(url);
                                            }
                                        }
                                        else
                                        {
                                            for(String url:dlFailReportUrls)
                                            {
                                                AdReportSender.reportOtherUrls(url);
                                            }
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    AdHelper.openWebBrowser(getContext(), url, intent);
                                }
                                touchActive = false;
                            }
                        }, null);
            }
            else
            {
                Intent intent = buildIntent(url);
                // The same deep link or browser steps as the confirmed path, run immediately
                // without a dialog.
                if (!TextUtils.isEmpty(deepLink))
                {
                    try
                    {
                        if (AdHelper.openDeepLink(getContext(), deepLink))
                        {
                            for(String surl:dlSucReportUrls)
                            {
                                AdReportSender.reportOtherUrls(surl);
                            }
                        }
                        else
                        {
                            for(String furl:dlFailReportUrls)
                            {
                                AdReportSender.reportOtherUrls(furl);
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    AdHelper.openWebBrowser(getContext(), url, intent);
                }
                // Cleared after the action, so the next load without a fresh touch takes the
                // untouched branch.
                touchActive = false;
            }
            return true;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Bundles the target URL, click URL, report arrays and deep link for openWebBrowser. The three
     * download and install arrays are null if setData never found their keys.
     */
    private Intent buildIntent(String url)
    {
        Intent intent = new Intent();
        intent.putExtra("adview_url", url);
        intent.putExtra("isVideo", true);
        intent.putExtra("clickUrl", clickUrl);
        intent.putExtra("downloadstart_report", downloadStartReportUrls);
        intent.putExtra("downloaded_report", downloadedReportUrls);
        intent.putExtra("install_report", installReportUrls);
        intent.putExtra("deeplink", deepLink);
        return intent;
    }
    
    /**
     * One bundle serves both modes, and the report URLs, deep link and click URL are read in
     * either mode. Missing keys give null (the deep-link report lists an empty list). An exception
     * skips every later assignment, and the fields keep their earlier values.
     */
    public void setData(Bundle data)
    {
        try
        {
            // isHtml must match the constructor's isHtmlAd. In HTML mode the native views are
            // null, so the native branch throws and none of the later fields are set; in native
            // mode setHtml finds no web view and does nothing.
            if (data.getBoolean("isHtml"))
            {
                setHtml(data.getString("endHtml"),
                        data.getString("htmlHeader"),
                        data.getBoolean("hasAdLink"));
            }
            else
            {
                setTextSize();
                String bgPath = data.getString("bgPath");
                String iconPath = data.getString("iconPath");
                String title = data.getString("title");
                String subTitle = data.getString("subTitle");
                String buttonText = data.getString("buttonText");
                Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
                Bitmap bgBitmap = BitmapFactory.decodeFile(bgPath);
                iconBitmapRef = new SoftReference<Bitmap>(iconBitmap);
                bgBitmapRef = new SoftReference<Bitmap>(bgBitmap);
                
                bgImageView.setImageBitmap(bgBitmapRef.get());
                iconView.setImageBitmap(iconBitmapRef.get());
                titleView.setText(title);
                subTitleView.setText(subTitle);
                // With no button text, the blue background is made transparent so an empty button
                // leaves no coloured bar.
                if (TextUtils.isEmpty(buttonText))
                    buttonTextView.setBackgroundColor(Color.TRANSPARENT);
                buttonTextView.setText(buttonText);
            }
            
            downloadStartReportUrls = data.getStringArray("downloadstart_report");
            downloadedReportUrls = data.getStringArray("downloaded_report");
            installReportUrls = data.getStringArray("install_report");
            dlSucReportUrls = data.getStringArray("dlSuc_report") != null ? data.getStringArray("dlSuc_report") : new String[0];
            dlFailReportUrls = data.getStringArray("dlFail_report") != null ? data.getStringArray("dlFail_report") : new String[0];
            deepLink = data.getString("deeplink");
            clickUrl = data.getString("endClickUrl");
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * haslink decides what a normal click does: true runs this layout's own performClick, which
     * reaches its click listener if one is set, and false replays the touch into the web view. A
     * null html throws on startsWith and is caught, so no page loads.
     */
    public void setHtml(String html, String htmlHeader,final boolean haslink)
    {
        try
        {
            if (mraidView != null)
            {
                mraidView.setWebViewMotion(new MraidAdView.MraidTouchListener()
                {
                    // Wall-clock time of the last touch down; touchAnother only ever subtracts it
                    // from another currentTimeMillis reading, so it never mixes with the
                    // MotionEvent uptime values.
                    public long touchDownTime;

                    @Override
                    public void onWebViewClickedConfirm(MotionEvent e, MotionEvent e2)
                    {
                        // A confirmed click only resets the touch state; this listener's
                        // isNeedConfirm returns false.
                        mraidView.resetTouchStatus();
                    }
                    
                    @Override
                    public void onWebViewClickedNormal(MotionEvent e, MotionEvent e2)
                    {
                        if(!haslink)
                            touchAnother(e, e2);
                        else
                            performClick();
                        mraidView.resetTouchStatus();
                        touchActive = false;
                    }
                    
                    @Override
                    public void onWebViewTouchDown(MotionEvent e)
                    {
                        touchDownTime = System.currentTimeMillis();
                        touchActive = true;
                    }
                    
                    @Override
                    public boolean isNeedConfirm()
                    {
                        return false;
                    }
                    
                    // Replays the click on the web view as a down/up event pair
                    private void touchAnother(MotionEvent e, MotionEvent e2)
                    {
                        // Example: a down time of 5000 and 120 ms since the recorded touch down
                        // give a down at 5120 and an up at 5170, at the original down and up
                        // coordinates.
                        long carryInter = System.currentTimeMillis() - touchDownTime;
                        mraidView.setCustomClick();
                        // The up event is stamped 50 ms after the down, and both obtained
                        // events are recycled after dispatch.
                        MotionEvent event = MotionEvent.obtain(e.getDownTime() + carryInter,
                                e.getDownTime() + carryInter,
                                MotionEvent.ACTION_DOWN, e.getX(), e.getY(), 0);
                        MotionEvent event2 = MotionEvent.obtain(e.getDownTime() + carryInter,
                                e.getDownTime() + carryInter + 50,
                                MotionEvent.ACTION_UP, e2.getX(), e2.getY(), 0);
                        // The replayed events go to the inner web view, not to mraidView.
                        mraidView.getMraidWebView().dispatchTouchEvent(event);
                        mraidView.getMraidWebView().dispatchTouchEvent(event2);
                        event.recycle();
                        event2.recycle();
                    }
                });
                // Anything starting with http is loaded as a URL. Other text is loaded as markup
                // with htmlHeader as its MIME type, or text/html when htmlHeader is empty, and a
                // null base URL.
                if (!html.startsWith("http"))
                {
                    mraidView.getMraidWebView().loadDataWithBaseURL(null, html, TextUtils.isEmpty(htmlHeader)?"text/html":htmlHeader, "utf-8", null);
                }
                else
                {
                    mraidView.getMraidWebView().loadUrl(html);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses the same density buckets as the icon row, with larger raw pixel sizes, so density 3.0
     * gives 56 px and 48 px. A NaN density matches no bucket and leaves the sizes unchanged. In
     * HTML mode the null text views throw here and the catch swallows it.
     */
    public void setTextSize()
    {
        try
        {
            double density = AdHelper.getDensity(getContext());
            if (density <= 2.0)
            {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            }
            else if (density > 2.0 && density < 3.0)
            {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
            }
            else if (density >= 3.0 && density < 4.0)
            {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56);
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
            }
            else if (density >= 4.0)
            {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70);
                subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * w and h are the creative's own size. In portrait the content width fills the layout, and the
     * height is the creative's height scaled to that width, capped at two thirds of the layout
     * height. In landscape the content height fills the layout, and the width is the creative's
     * width scaled to that height, capped at two thirds of the layout width.
     */
    public void updatePosition(int w, int h)
    {
        try
        {
            // A zero creative dimension logs the sizes and keeps the previous content size. Called
            // before this layout is measured, getWidth and getHeight are 0, so the content size
            // becomes 0, which onLayout treats as unknown.
            if (w == 0 || h == 0)
            {
                AdHelper.logInfo("获取资源尺寸错误" + "sw=" + this.getWidth()
                        + ";sh=" + this.getHeight() + ";w=" + w + ";h=" + h);
                return;
            }
            else
            {
                int _contentHeight, _contentWidth;
                if (orientationCategory(orientation) == 1)
                {
                    
                    // Example: a 1080 by 1920 layout and a 1280 by 720 creative give 1080/1280 =
                    // 0.84 against 1280/720 = 1.78, so the height is 0.84375 × 720 = 607 and the
                    // width is 1080. A 720 by 1280 creative gives 1.5 against 1.0 and takes the
                    // cap of 1280.
                    if ((float) this.getWidth() / w < (float) (this.getHeight() / 3f * 2.0)
                            / h)
                    {
                        _contentHeight = (int) ((float) this.getWidth() / w * h);
                        _contentWidth = this.getWidth();
                    }
                    else
                    {
                        _contentHeight = (int) (this.getHeight() / 3f * 2.0);
                        _contentWidth = this.getWidth();
                    }
                }
                else
                {
                    // Example: a 1920 by 1080 layout and a 1280 by 720 creative give 1280/1280 =
                    // 1.0 against 1080/720 = 1.5, so the width takes the cap of 1280. A 720 by
                    // 1280 creative gives 1.78 against 0.84, so the width is 0.84375 × 720 = 607.
                    if ((float) (this.getWidth() / 3f * 2.0) / w < (float) this.getHeight()
                            / h)
                    {
                        _contentHeight = this.getHeight();
                        _contentWidth = (int) (this.getWidth() / 3f * 2.0);
                    }
                    else
                    {
                        _contentHeight = this.getHeight();
                        _contentWidth = (int) ((float) this.getHeight() / h * w);
                    }
                }
                // requestLayout is issued only on a real change, and sizeChanged makes the
                // onLayout that follows rebuild params even though the bounds have not moved.
                if (contentHeight == _contentHeight && contentWidth == _contentWidth)
                    sizeChanged = false;
                else
                    sizeChanged = true;
                contentHeight = _contentHeight;
                contentWidth = _contentWidth;
                if (sizeChanged)
                    this.requestLayout();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    // 1 for portrait orientations, 2 for everything else
    private int orientationCategory(int orientation)
    {
        // SENSOR, USER, BEHIND and any unlisted value count as 2. Because the requested
        // orientation is read once, a sensor-driven activity gets the landscape arrangement even
        // when the device is held upright.
        switch (orientation)
        {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                return 2;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                return 2;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                return 2;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                return 1;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                return 1;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return 1;
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return 1;
            case ActivityInfo.SCREEN_ORIENTATION_USER:
                return 2;
            case ActivityInfo.SCREEN_ORIENTATION_BEHIND:
                return 2;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                return 2;
            default:
                return 2;
        }
    }
    
    @Override
    public WebResourceResponse onShouldIntercept(String url)
    {
        // No response of its own is supplied for any URL.
        return null;
    }
    
    public void mraidViewClose(MraidAdView view)
    {
        
    }
    
    @Override
    public void mraidViewExpand(MraidAdView view)
    {
        
    }
    
    /**
     * Resize requests are declined by returning false; the close, expand and loaded callbacks
     * around it do nothing.
     */
    public boolean mraidViewResize(MraidAdView view, int width, int height,
            int offsetX, int offsetY)
    {
        return false;
    }
    
    @Override
    public void mraidViewLoaded(MraidAdView view)
    {
        
    }
    
}
