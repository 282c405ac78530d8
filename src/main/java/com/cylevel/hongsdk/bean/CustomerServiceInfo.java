/*
 * Customer-service contact details kept as one JSON string in preferences under
 * CUSTOMER_SERVER_INFO through SpStaticUtils. update writes an instance and getInstance parses the
 * stored string back each time it is called. There is no cached copy, so an edit to an object
 * returned by getInstance is kept only after it is passed to update.
 */
package com.cylevel.hongsdk.bean;

import com.blankj.utilcode.util.GsonUtils;
import app.prefs.SpStaticUtils;

/**
 * 客服联系方式
 */
public class CustomerServiceInfo {
    public Long objectId;
    public String mobile;
    public String email;
    public String packageName;
    public String qq;

    /**
     * When nothing is stored yet, the fallback is the JSON of an empty instance, so the result
     * then has every field null rather than being null itself.
     */
    public static CustomerServiceInfo getInstance(){
        return GsonUtils.fromJson(SpStaticUtils.getString(CUSTOMER_SERVER_INFO, GsonUtils.toJson(new CustomerServiceInfo())),CustomerServiceInfo.class);
    }

    public static void update(CustomerServiceInfo customerServiceInfo) {
        // A null argument stores an empty instance instead, so later reads still parse to an
        // object with all fields null.
        SpStaticUtils.put(CUSTOMER_SERVER_INFO, GsonUtils.toJson(customerServiceInfo==null?new CustomerServiceInfo():customerServiceInfo));
    }

    /**
     * Preference key for the stored JSON; renaming it leaves earlier saved details unread.
     */
    public static final String CUSTOMER_SERVER_INFO = "customer_server_info";

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQq() {
        return qq;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    @Override
    public String toString() {
        return "CustomerServiceInfo{" +
                "objectId=" + objectId +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", packageName='" + packageName + '\'' +
                ", qq='" + qq + '\'' +
                '}';
    }
}
