package app.util;

import app.db.DbManager;
import app.db.Level;
import app.model.YogaAction;

import java.util.List;

public class YogaQueries {

    /**
     * Loads every YogaAction row from the given level's database, without filtering.
     */
    public static List<YogaAction> getAllYogaObjList(Level lv) {
        List<YogaAction> yogaActions = DbManager.getInstance(lv).getDaoSession().loadAll(YogaAction.class);
        return yogaActions;
    }
}
