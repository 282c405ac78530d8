/*
 * Share text and link settings, persisted as JSON under the preference key "share_info".
 * getInstance parses the stored JSON, or the JSON of a blank instance when nothing is stored.
 * update writes an instance back. getShareContent builds the text to share from description and
 * url.
 */
package app.model2;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.GsonUtils;
import app.prefs.SpStaticUtils;

public class ShareInfo2 {
    public String icon;
    public String title;
    public String description;
    public String url;
    public String packageName;

    /**
     * Each call parses a new object, so edits to it stay in memory until they are passed to
     * update.
     */
    public static ShareInfo2 getInstance() {
        return GsonUtils.fromJson(SpStaticUtils.getString("share_info", GsonUtils.toJson(new ShareInfo2())), ShareInfo2.class);
    }

    public static void update(ShareInfo2 info2) {
        // A null argument stores a blank instance, so later reads get empty fields rather than the
        // old values.
        SpStaticUtils.put("share_info", GsonUtils.toJson(null != info2 ? info2 : new ShareInfo2()));
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShareContent() {
        StringBuilder stringBuilder = new StringBuilder();
        // Example: description "Hi" and url "u" gives "Hi\nu"; url alone gives "\nu"; both empty
        // gives "".
        if (ObjectUtils.isNotEmpty(description)) {
            stringBuilder.append(description);
        }
        if (ObjectUtils.isNotEmpty(url)) {
            stringBuilder.append("\n");
            stringBuilder.append(url);
        }
        return stringBuilder.toString();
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

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
