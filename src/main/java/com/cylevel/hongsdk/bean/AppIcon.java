/*
 * Plain data holder pairing an icon's type name with its image url, with public fields, accessors
 * and a toString for logs.
 */
package com.cylevel.hongsdk.bean;

/**
 * 应用图标的后台数据模型
 */
public class AppIcon {

    public AppIcon() {
    }

    /**
     * Both values are stored as given, with no check for null or empty.
     */
    public AppIcon(String typeName, String url) {
        this.typeName = typeName;
        this.url = url;
    }

    public String typeName;
    public String url;

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AppIcon{" +
                ", typeName='" + typeName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
