/*
 * Record naming an image type by id and display name together with a disable flag, with accessors
 * and a toString that prints every field.
 */
package com.cylevel.hongsdk.bean;

public class IgnoreImageType {
    public Long objectId;
    /**
     * Spelled typeID here but typeId in IconType, so JSON keys taken from field names differ
     * between the two types.
     */
    public String typeID;
    public String typeName;
    public boolean disable;

    public Long getObjectId() {
        return objectId;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "IgnoreImageType{" +
                "objectId=" + objectId +
                ", typeID='" + typeID + '\'' +
                ", typeName='" + typeName + '\'' +
                ", disable=" + disable +
                '}';
    }
}
