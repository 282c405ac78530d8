/*
 * Runs app-start setup through the AppLifecycles hook, and only in the main process. It
 * initializes speech, copies the bundled SQLite databases from assets when they are missing, and
 * sets the default loading-status views. It also installs a global RxJava error handler and
 * switches LogUtils output off. The other hooks are empty.
 */
package com.privovel.yoga.global;

import android.app.Application;
import android.content.Context;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ResourceUtils;
import app.common.loading.LoadingStatusViewFactory;
import app.common2.AppLogger;
import app.common2.SpeakManager;
import com.jess.arms.base.delegate.AppLifecycles;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

public class AppLifecycleObserver implements AppLifecycles {
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application app) {

        // Other processes of the same app also create the Application. Returning here keeps the
        // setup to the main process only.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        SpeakManager.init(app);
        initDataBase();


        Gloading.debug(false);
        Gloading.initDefault(new LoadingStatusViewFactory());
        // Errors handed to RxJavaPlugins, such as ones no subscriber can receive, are logged by
        // message instead of getting RxJava's default handling, which throws them to the thread.
        RxJavaPlugins.setErrorHandler(e -> {
            LogUtils.eTag("RxJavaPlugins", "error:" + e.getMessage());
        });

        LogUtils.getConfig().setLogSwitch(false);

    }

    private void initDataBase() {
        // These files are opened later through DaoManager. "yoga_meal.db" is the same name that
        // getMealDaoManger uses.
        String[] dbs = {"yoga_action_01.db", "yoga_action_02.db", "yoga_action_03.db", "yoga_meal.db"};
        for (String db : dbs) {
            String dbPath = PathUtils.getInternalAppDbPath(db);
            // An existing file is never overwritten, so a changed asset database doesn't replace
            // one already installed.
            if (!FileUtils.isFileExists(dbPath)) {
                AppLogger.d("db 文件不存在，需复制");
                // No scheduler is set, so the copy runs on the calling thread during subscribe()
                // and finishes before onCreate continues. The emitter never signals, and the
                // copy's result is ignored.
                Observable.create(emitter ->
                        ResourceUtils.copyFileFromAssets("db/" + db,
                                PathUtils.getInternalAppDbPath(db))).subscribe();
            } else {
                AppLogger.d("db 文件已存在，无需复制");
            }
        }
    }

    @Override
    public void onTerminate(Application app) {

    }

}
