package com.cylevel.hongsdk.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import app.prefs.SpStaticUtils;

public class ShareInfo {
    public String title; //标题
    public String url; //分享链接
    public String description; //描述
    public String icon; //图标
    public String packageName; //app

    /**
     * Parses the saved JSON afresh on each call. With nothing saved it returns an empty instance,
     * not null.
     */
    public static ShareInfo getInstance(){
        return GsonUtils.fromJson(SpStaticUtils.getString(SHARE_INFO, GsonUtils.toJson(new ShareInfo())),ShareInfo.class);
    }

    public static void update(ShareInfo shareInfo) {
        // A null argument stores an empty instance, which clears the earlier share data.
        SpStaticUtils.put(SHARE_INFO, GsonUtils.toJson(shareInfo==null?new ShareInfo():shareInfo));
    }

    public static final String SHARE_INFO = "share_info";

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A newline goes before the url even when the description is skipped. "Try it" with url "u"
     * gives "Try it\nu", url alone gives "\nu", and both empty give "". Each part is added only
     * when ObjectUtils.isNotEmpty accepts it.
     */
    public String getShareContent(){
        StringBuilder content = new StringBuilder();
        if (ObjectUtils.isNotEmpty(this.description)){
            content.append(description);
        }
        if (ObjectUtils.isNotEmpty(this.url)){
            content.append("\n");
            content.append(url);
        }
        return content.toString();
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
