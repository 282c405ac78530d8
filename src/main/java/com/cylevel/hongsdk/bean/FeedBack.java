/*
 * User feedback record with a contact number, the suggestion text, the app package and a creation
 * time. The time is kept as a string and can be set directly or from a Date through the overload
 * at the end, which formats it.
 */
package com.cylevel.hongsdk.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 意见反馈
 */
public class FeedBack {
    public Long id;
    public String mobile;
    public String suggestion;
    public String packageName;
    /**
     * Held as text, so a Date passed to the overload is converted once and the original Date is
     * not kept.
     */
    public String createAt;

    public String getCreateAt() {
        return createAt;
    }

    public Long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public String toString() {
        return "FeedBack{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", suggestion='" + suggestion + '\'' +
                ", packageName='" + packageName + '\'' +
                ", createAt=" + createAt +
                '}';
    }

    /**
     * The pattern uses 24-hour HH, so three in the afternoon prints as 15, and seconds are kept
     * but not milliseconds; the device's default time zone applies.
     */
    public void setCreateAt(Date createAt) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads; the fixed locale keeps the output from depending on the device's language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        this.createAt = sdf.format(createAt);
    }
}
