/*
 * The user account record and the store for the current user, kept as JSON under the preference
 * key "user_info". saveCurrentUserInfo stamps the login flag and writes the record;
 * clearCurrentUserInfo deletes it. Both then call CommonParams.update so that cached request
 * parameters are rebuilt from the new state. getCurrentUserInfo returns a fresh parsed copy each
 * time. When nothing is stored, it parses the JSON of a blank UserInfo, so callers get default
 * fields with isLogin false.
 */
package app.model2;

import app.net.request.CommonParams;
import com.blankj.utilcode.util.GsonUtils;
import app.prefs.SpStaticUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public int    age;
    public String avatar;
    public String createTime;
    public String deviceId;
    public int    deviceType;
    public int    height;
    public int    id;
    public String mobile;
    public String nickname;
    public String openid;
    public String password;
    public int    repairCountNormal;
    public int    repairCountVip;
    public int    sex;
    public String shareCode;
    public String token;
    public int    userType;
    public int    vip;
    public String vipExpireDate;
    public int    weight;
    /**
     * Set only through setLogin or the isLogin argument of saveCurrentUserInfo. CommonParams reads
     * this flag to decide whether requests carry the token and userId.
     */
    public boolean  isLogin;

    /**
     * Synchronized on the class, like saveCurrentUserInfo, so a clear and a save cannot interleave
     * between their preference write and the CommonParams rebuild.
     */
    public static synchronized void clearCurrentUserInfo() {
        SpStaticUtils.remove("user_info");
        // Rebuilding after the removal makes the cached params see a blank user, so the old token
        // and login flag drop out of later requests.
        CommonParams.update();
    }

    public static UserInfo getCurrentUserInfo() {
        // The default is used only when the key is absent. The result is a new object, so changes
        // to it are not stored until saveCurrentUserInfo is called.
        return GsonUtils.fromJson(SpStaticUtils.getString("user_info", GsonUtils.toJson(new UserInfo())), UserInfo.class);
    }

    public static synchronized void saveCurrentUserInfo(UserInfo info, boolean isLogin) {
        // This mutates the caller's object, and the flag is stored as part of the JSON.
        info.setLogin(isLogin);
        SpStaticUtils.put("user_info", GsonUtils.toJson(info));
        // This must run after the write, because CommonParams.getInstance reads
        // getCurrentUserInfo; rebuilding first would cache the previous user.
        CommonParams.update();
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public int getRepairCountNormal() {
        return repairCountNormal;
    }

    public int getRepairCountVip() {
        return repairCountVip;
    }

    public int getSex() {
        return sex;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public int getVip() {
        return vip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepairCountNormal(int repairCountNormal) {
        this.repairCountNormal = repairCountNormal;
    }

    public void setRepairCountVip(int repairCountVip) {
        this.repairCountVip = repairCountVip;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Outputs every public field as JSON, including token and password.
        return GsonUtils.toJson(this);
    }
}
