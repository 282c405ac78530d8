/*
 * Reads and replaces ad configuration rows in the greenDAO-backed "advert" database through one
 * shared instance. init creates that instance at most once, and every query goes through
 * DaoManager's session, which opens the database file lazily on first use. Lookups filter by
 * package name and location string and return the first match or null. updateAdvertConfigs wipes
 * the table and reinserts a fetched list. hasGetAdvConfigSucceed only reports whether any row is
 * stored.
 */
package app.advert.dao;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.quavedex.adv_adview.greendao.AdvConfigDao;
import com.selnovel.common.api.model.Optional;
import com.cylevel.hongsdk.bean.AdvConfig;

import app.core.config.AppInfo;
import app.vendor.sdk.api.MagicApiHelper;

import java.util.List;

import io.reactivex.Observable;

/**
 * Process-wide access to the ad configs stored in the "advert" database. getInstance runs init
 * with the app's channel when nothing has run it yet.
 */
public class AdvConfigHelper {
    public final static String TAG = "DaoManagerHelper";

    /**
     * Shared with every other user of the "advert" database, because DaoManager caches one manager
     * per name.
     */
    public DaoManager daoManager;
    //广告应用的标识
    public String configKey;

    /**
     * Set once by init and never reset here, so the first configKey stays for the life of the
     * process.
     */
    public static AdvConfigHelper instance;

    public static AdvConfigHelper getInstance() {
        // Ad calls outside the splash (Back, banners, video, return from background) can come
        // before the splash's config fetch has run init, e.g. when MainActivity is restored.
        if (instance == null) init(AppInfo.getInstance().getChannel());
        return instance;
    }

    public static void init(String configKey) {
        // Double-checked: the lock is taken only while no instance exists, and the inner check
        // stops two racing callers from both creating one. Later calls, even with a different
        // configKey, keep the first instance.
        if (instance == null) {
            synchronized (AdvConfigHelper.class) {
                if (instance == null) {
                    instance = new AdvConfigHelper(configKey);
                }
            }
        }
    }

    public AdvConfigHelper(String configKey) {
        this.daoManager = DaoManager.getDaoManger("advert");
        this.configKey = configKey;
    }

    /**
     * 获取广告配置
     */
    public AdvConfig findAdvConfig(String packageName, String location) {
        // Unlike the find methods below, the caller picks the package name, so configs of other
        // packages can be looked up.
        List<AdvConfig> configs = daoManager.getDaoSession().getAdvConfigDao().queryBuilder()
                .where(AdvConfigDao.Properties.PackageName.eq(packageName), AdvConfigDao.Properties.Location.eq(location))
                .list();
        // Several rows may match; only the first in query order is returned, and no match gives
        // null.
        if (configs == null || configs.isEmpty()) return null;
        else return configs.get(0);
    }

    /**
     * 获取广告配置
     */
    private AdvConfig queryAdvConfig(String location) {
        // Filters on the app's own package name, so each location method below sees only this
        // app's rows.
        List<AdvConfig> configs = daoManager.getDaoSession().getAdvConfigDao().queryBuilder()
                .where(AdvConfigDao.Properties.PackageName.eq(AppInfo.getInstance().getPackageName()), AdvConfigDao.Properties.Location.eq(location))
                .list();
        if (configs == null || configs.isEmpty()) return null;
        else return configs.get(0);
    }

    public List<AdvConfig> findAllAdvConfigs() {
        return daoManager.getDaoSession().getAdvConfigDao().queryBuilder().list();
    }

    // 轮播
    public AdvConfig findLoopBannerAdvConfig() {
        return queryAdvConfig("banner");
    }

    //视频广告
    public AdvConfig findVideoAdvConfig() {
        return queryAdvConfig("video");
    }

    // 插屏
    public AdvConfig findExitAdvConfig() {
        return queryAdvConfig("exit");
    }

    public AdvConfig findInstAdvConfig() {
        return queryAdvConfig("inst");
    }

    public AdvConfig findContentBannerAdvConfig() {
        return queryAdvConfig("content");
    }

    public AdvConfig findSplashAdvConfig() {
        return queryAdvConfig("splash");
    }

    /**
     * 是否已经获取广告信息成功
     */
    public boolean hasGetAdvConfigSucceed() {
        // Any stored row counts as success, so configs kept from an earlier run make this true
        // even when the latest fetch failed; AdvConfigApi relies on that to report success.
        return ObjectUtils.isNotEmpty(daoManager.getDaoSession().getAdvConfigDao().loadAll());
    }

    public void updateAdvertConfigs(List<AdvConfig> configs) {
        // The delete runs before and outside the transaction below, while all inserts share one
        // transaction.
        daoManager.getDaoSession().getAdvConfigDao().deleteAll();
        daoManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (AdvConfig config : configs) {
                    // insertOrReplace keys on the entity's primary key, so a list repeating a key
                    // keeps the last of those rows.
                    daoManager.getDaoSession().insertOrReplace(config);
                }
            }
        });
        LogUtils.dTag(TAG, "更新广告数据：" + configs);
    }

    public Observable<Optional<Void>> updateAdvConfig(AdvConfig config) {
        // Sends the change to the remote API only; the local table is not updated by this call.
        return MagicApiHelper.getInstance().updateAdvConfig(config);
    }
}
