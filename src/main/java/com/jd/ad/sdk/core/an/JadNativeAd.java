/*
 * Holds one native ad response and prepares it for display. The constructor reads extra info, ad
 * info and the list of ad items from the jad_ob response, and turns each item into a jad_fs
 * material holding four item values and a list of image URLs. registerNativeView then builds a
 * jad_jw over the caller's container and its clickable and closeable views, keeping the Activity
 * only weakly. release tears that view down, and destroy also drops the item list and slot.
 * Subclasses supply the ad type and template type.
 */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.jad_al.jad_er;
import com.jd.ad.sdk.jad_bm.jad_iv;
import com.jd.ad.sdk.jad_bm.jad_mz;
import com.jd.ad.sdk.jad_bm.jad_na;
import com.jd.ad.sdk.jad_bm.jad_ob;
import com.jd.ad.sdk.jad_hu.jad_fs;
import com.jd.ad.sdk.jad_hu.jad_jt;
import com.jd.ad.sdk.jad_hu.jad_jw;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.model.JadNativeSlot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class JadNativeAd {
    @NonNull
    public final jad_er extraInfo;
    public final String requestId;
    public jad_iv adInfo;
    public List<jad_na> adItemList;
    public jad_jw adView;
    /**
     * Held weakly so the ad does not keep the Activity alive. getActivity returns null before
     * registration or after the Activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public List<JadMaterialData> materialDataList;
    public JadNativeSlot slot;

    public abstract int getAdType();
    public abstract int getTemplateType();

    public JadNativeAd(jad_ob jadResp, JadNativeSlot jadSlot, String requestId) {
        this.slot = jadSlot;
        this.requestId = requestId;
        this.extraInfo = new jad_er();
        this.extraInfo.jad_an(jad_ob.jad_bo(jadResp));
        this.adInfo = jadResp.jad_cp();
        this.adItemList = jad_ob.jad_an(jadResp);
        List<JadMaterialData> materialList = new ArrayList<>();
        // A null or empty item list still produces an empty, non-null material list.
        if (this.adItemList != null && !this.adItemList.isEmpty()) {
            for (jad_na adItem : this.adItemList) {
                jad_fs material = new jad_fs();
                material.jad_cp(adItem.jad_ly());
                material.jad_an(adItem.jad_dq());
                material.jad_bo(adItem.jad_an());
                material.jad_dq(adItem.jad_mz());
                ArrayList<String> imageUrls = new ArrayList<>();
                // A non-empty single URL takes precedence. Only when it is empty are the per-image
                // entries used, skipping null entries and empty URLs. For example, an empty single
                // URL plus two entries, one with an empty URL, gives a list of one URL.
                if (!TextUtils.isEmpty(adItem.jad_iv())) {
                    imageUrls.add(adItem.jad_iv());
                }else {
                    List<jad_mz> imageInfos = adItem.jad_jw();
                    if (imageInfos != null && !imageInfos.isEmpty()) {
                        for (jad_mz imageInfo : imageInfos) {
                            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.jad_bo())) {
                                imageUrls.add(imageInfo.jad_bo());
                            }
                        }
                    }
                }
                material.jad_an(imageUrls);
                materialList.add(material);
            }
        }
        setDataList(materialList);
    }

    public static Bitmap getLogo() {
        return jad_jt.jad_bo();
    }

    public static Bitmap getTextLogo() {
        return jad_jt.jad_an();
    }

    /**
     * Item list and slot are cleared before release. A repeated call finds adView already null and
     * does nothing further.
     */
    public void destroy() {
        this.adItemList = null;
        this.slot = null;
        release();
    }

    public List<JadMaterialData> getDataList() {
        return this.materialDataList;
    }

    @NonNull
    public IJadExtra getJadExtra() {
        return this.extraInfo;
    }

    public Activity getActivity() {
        return this.activityRef != null ? this.activityRef.get() : null;
    }

    public List<jad_na> getAdItems() {
        return this.adItemList;
    }

    public JadNativeSlot getSlot() {
        return this.slot;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void release() {
        if (this.adView != null) {
            // Lets the view object undo its registration before the reference is dropped.
            this.adView.jad_bo();
        }
        this.adView = null;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickableViews, List<View> closeableViews, JadNativeAdInteractionListener listener) {
        this.activityRef = new WeakReference<>(activity);
        // The view receives this ad as its last argument, along with adInfo from the constructor.
        // getActivity only returns a value once this has run.
        this.adView = new jad_jw(this.adInfo, container, clickableViews, closeableViews, listener, this);
    }

    public void setDataList(List<JadMaterialData> dataList) {
        this.materialDataList = dataList;
    }
}
