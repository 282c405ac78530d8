/*
 * Session over the ad database that owns a single AdvConfigDao, built from a private clone of the
 * master's DAO config so its identity scope, the entity cache, belongs to this session. clear
 * empties that cache without closing the database.
 */
package app.advert.dao;

import com.quavedex.adv_adview.greendao.AdvConfigDao;
import com.cylevel.hongsdk.bean.AdvConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class AdvDaoSession extends AbstractDaoSession {
    public final AdvConfigDao advConfigDao;
    public final DaoConfig daoConfig;

    public AdvDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                                daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions made by the same
        // master.
        daoConfig = daoConfigMap.get(AdvConfigDao.class).clone();
        daoConfig.initIdentityScope(type);
        advConfigDao = new AdvConfigDao(daoConfig, this);
        registerDao(AdvConfig.class, advConfigDao);
    }

    public void clear() {
        daoConfig.clearIdentityScope();
    }

    public AdvConfigDao getAdvConfigDao() {
        return advConfigDao;
    }

}
