/*
 * A plain holder for four editable profile strings, each with a getter and a setter, with no
 * validation or persistence in this class.
 */
package app.user;

public class UserProfile {
    public String nickname;
    public String avatar;
    public String mobile;
    /**
     * Held as one string; nothing here splits it or checks its format.
     */
    public String interestedItem;

    public String getAvatar() {
        return avatar;
    }

    public String getInterestedItem() {
        return interestedItem;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInterestedItem(String interestedItem) {
        this.interestedItem = interestedItem;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
