/*
 * Icon category record with a sort value, a type id and name, recommend and vip flags and an
 * owning package. typeId has no getter or setter and toString leaves it out, so it is reached only
 * as a public field.
 */
package com.cylevel.hongsdk.bean;

public class IconType {
    public Long objectId;
    public int sortValue;
    public String typeId;
    public String typeName;
    /**
     * Gson maps fields by name unless told otherwise, so the JSON keys for these two flags are
     * "isRecommend" and "isVip".
     */
    public boolean isRecommend;
    public boolean isVip;
    public String packageName;

    public Long getObjectId() {
        return objectId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSortValue() {
        return sortValue;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Setter name follows the bean convention for a boolean whose field already starts with "is",
     * so it writes isRecommend.
     */
    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Likewise writes isVip, the field behind isVip().
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public String toString() {
        return "IconType{" +
                "objectId=" + objectId +
                ", sortValue=" + sortValue +
                ", typeName='" + typeName + '\'' +
                ", isRecommend=" + isRecommend +
                ", isVip=" + isVip +
                ", packageName=" + packageName +
                '}';
    }
}
