/*
 * Describes an available update: target version, channel, candidate market names, install mode,
 * force flag, package link, change log and package MD5. isNeedUpdate compares the target
 * versionCode with the running app's version code from AppUtils. isLocalUpdate and isMarketUpdate
 * classify mode.
 */
package app.model;

import com.blankj.utilcode.util.AppUtils;

public class UpdateInfo {

    public String versionName;
    public int versionCode;
    public String channel;
    public String marketNames; //待选应用市场名称
    /**
     * Any value other than 0 or 1 makes both isLocalUpdate and isMarketUpdate false.
     */
    public int mode; //0是本地安装，1是应用市场安装
    public boolean force; //是否为强制更新
    public String apkUrl;
    public String updateLog;
    public String md5; //安装包的MD5

    public String getApkUrl() {
        return apkUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getMd5() {
        return md5;
    }

    public String getMarketNames() {
        return marketNames;
    }

    public int getMode() {
        return mode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForce() {
        return force;
    }

    /**
     * Same value as isForce.
     */
    public boolean isForceUpdate() {
        return force;
    }

    public boolean isLocalUpdate() {
        return mode == 0; // 本地安装
    }

    public boolean isMarketUpdate() {
        return mode == 1; //应用市场安装
    }

    /**
     * Strictly less than: an installed code of 100 against versionCode 100 gives false, and
     * against 101 gives true.
     */
    public boolean isNeedUpdate() {
        return AppUtils.getAppVersionCode() < versionCode;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMarketNames(String marketNames) {
        this.marketNames = marketNames;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
