/*
 * Returns every YogaAction row stored in the database for the given yoga level, loaded in one call
 * through that level's DAO session.
 */
package app.util;

import com.privovel.yoga.greendao.DaoManager;
import com.privovel.yoga.greendao.YogaLevel;
import app.model.YogaAction;

import java.util.List;

public class YogaQueries {

    public static List<YogaAction> getAllYogaObjList(YogaLevel lv) {
        return DaoManager.getInstance(lv).getDaoSession().loadAll(YogaAction.class);
    }
}
