/*
 * Holds one server-side update record and answers whether and how to update. isNeedUpdate compares
 * the installed version code, read through AppUtils, with versionCode and also checks isOut. The
 * three mode predicates each test updateMode against one fixed value. getDescription falls back to
 * a fixed text when no description is set. Because the fields are public, they can be filled
 * either directly or through the setters.
 */
package app.model2;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppUpdateInfo {

    /**
     * updateMode 1 内部更新，2 强制更新，3 应用市场更新
     */

    public int    id;
    public String appUrl;
    public String channels;
    public String channelArray;
    public String description;
    public String packageName;
    /**
     * A value of 1 suppresses the update in isNeedUpdate whatever the version numbers are; any
     * other value, including the default 0, lets the version comparison decide.
     */
    public int    isOut;
    public int    packageId;
    public String md5;
    public String marketNames;
    public String name;
    public int    updateMode;
    public String updateTime;
    public int    versionCode;
    public String versionName;

    public String getAppUrl() {
        return appUrl;
    }

    public String getChannelArray() {
        return channelArray;
    }

    public String getChannels() {
        return channels;
    }

    public String getDescription() {
        // TextUtils.isEmpty is true for both null and "", so a missing or blank description shows
        // the fixed fallback note instead.
        if (TextUtils.isEmpty(description)) {
            return "修复已知Bug";
        } else {
            return description;
        }
    }

    public int getId() {
        return id;
    }

    public int getIsOut() {
        return isOut;
    }

    public String getMarketNames() {
        return marketNames;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        // Only one of the three predicates can be true at a time. If updateMode is 0 or any value
        // outside 1 to 3, all three return false.
        return 2 == updateMode;
    }

    public boolean isInnerUpdate() {
        return 1 == updateMode;
    }

    public boolean isMarketUpdate() {
        return 3 == updateMode;
    }

    public boolean isNeedUpdate() {
        // Example: installed code 10, versionCode 12 and isOut 0 gives true; setting isOut to 1
        // gives false; versionCode 10 gives false because the comparison is strict. An unset
        // versionCode stays 0, so this returns false.
        return AppUtils.getAppVersionCode() < versionCode && 1 != isOut;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setChannelArray(String channelArray) {
        this.channelArray = channelArray;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public void setMarketNames(String marketNames) {
        this.marketNames = marketNames;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
