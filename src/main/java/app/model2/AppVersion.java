/*
 * A serializable description of one app version: its name, code, package, type and raw timestamp
 * strings, plus a nested FileInfo for the download file. Both classes implement Serializable, so a
 * whole AppVersion, including its file, can go through Java serialization. Nothing here compares
 * versions or reads the file; it only stores and returns values.
 */
package app.model2;

import java.io.Serializable;

public class AppVersion implements Serializable {
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 版本代码
     */
    public int    versionCode;
    /**
     * Stored and returned unchanged; no code in this class interprets its values.
     */
    public int    type;
    /**
     * app下载文件信息
     */
    public FileInfo file;
    /**
     * 包名
     */
    public String packageName;

    /**
     * Kept as raw strings; no parsing or time-zone handling happens here.
     */
    public String createdAt;
    public String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public FileInfo getFile() {
        return file;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFile(FileInfo file) {
        this.file = file;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Must also be Serializable, because serializing an AppVersion whose file is non-null writes
     * this object too, and would otherwise throw NotSerializableException.
     */
    public static class FileInfo implements Serializable {
        /**
         * 文件名
         */
        public String filename;
        /**
         * Stored alongside url without any fallback logic between them here.
         */
        public String cdn;
        /**
         * 文件url
         */
        public String url;
        public String __type;

        public FileInfo() {
            filename = null;
            cdn = null;
            url = null;
            // A new FileInfo carries the tag "File" while the other fields start null; set__type
            // is the only way to change it.
            __type = "File";
        }

        public String getCdn() {
            return cdn;
        }

        public String getFilename() {
            return filename;
        }

        public String getUrl() {
            return url;
        }

        public String get__type() {
            return __type;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void set__type(String __type) {
            this.__type = __type;
        }
    }
}
