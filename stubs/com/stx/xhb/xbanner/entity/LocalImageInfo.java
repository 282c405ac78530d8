/* Stand-in for XBanner's LocalImageInfo (io.github.xiaohaibin:xbanner, not served here): a banner item that
   is a local drawable resource; getXBannerUrl() hands the resource id to the image loader. */
package com.stx.xhb.xbanner.entity;

import androidx.annotation.DrawableRes;

public class LocalImageInfo {

    private final int bannerRes;

    public LocalImageInfo(@DrawableRes int bannerRes) {
        this.bannerRes = bannerRes;
    }

    /**
     * The drawable resource id (an Integer), a model Glide loads as it is.
     */
    public Object getXBannerUrl() {
        return bannerRes;
    }
}
