/*
 * Enumerates three difficulty levels. Each pairs a display label and a scale factor with the name
 * of a separate database file for that level.
 */
package com.privovel.yoga.greendao;

public enum YogaLevel {
    LEVEL_01("初级", 1.0F,"yoga_action_01.db"),
    LEVEL_02("中级", 1.5F, "yoga_action_02.db"),
    LEVEL_03("高级", 2.0F, "yoga_action_03.db");
    private String level;
    private float scale;
    private final String dbName;

    YogaLevel(String level, float scale, String dbName) {
        this.level = level;
        this.scale = scale;
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    public String getLevel() {
        return level;
    }


    public float getScale() {
        return scale;
    }

}
