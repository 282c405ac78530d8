/*
 * Loads every YogaObj row from the database of the given level, through that level's DaoManager
 * and its session.
 */
package com.privovel.yoga.utils;

import com.privovel.yoga.bean.YogaObj;
import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;

import java.util.List;

public class DataUtils {
    /**
     * 从数据库中加载数据到内存
     */
    public static List<YogaObj> getAllYogaObjList(YogaLevel level) {
        return DaoManager.getInstance(level).getDaoSession().loadAll(YogaObj.class);
    }
}
