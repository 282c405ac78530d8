/*
 * An abstract activity base that runs a fixed startup sequence and offers navigation, network and
 * back-press helpers. onCreate sets the layout from getLayoutId, styles the status bar, calls
 * initViews, then requestRequiredPermissions. That step either calls startFlow at once or asks the
 * system for missing permissions. The system's answer comes back through
 * onRequestPermissionsResult to handlePermissionResult, which calls startFlow when every
 * permission was granted and onPermissionsDenied otherwise. startFlow runs initData and then
 * onFlowStarted. The activity field is set in onCreate and read by the network helpers, so those
 * helpers need onCreate to have run first.
 */
package apache.rio.kluas_update.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apache.rio.kluas_update.R;
import apache.rio.kluas_update.widget.NetworkDialog;

import com.github.zackratos.ultimatebar.UltimateBar;

import updater.app.core.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate; hasNetwork and showNetworkDialogIfUnavailable dereference it, so calling
     * them before onCreate throws a NullPointerException.
     */
    public BaseActivity activity;
    public static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Time in milliseconds of the last unconfirmed back press; starting at 0 means the first press
     * always falls outside the window.
     */
    public long lastBackPressTime = 0;

    //双击退出
    public void exitOnDoubleBack() {
        // Example: a press at 10000 ms stores 10000 and shows the toast; a press at 11500 ms gives
        // 1500 < 2000 and exits; a press at 12500 ms would instead restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            // This calls the superclass directly, so a subclass can call this method from its own
            // onBackPressed override without recursing.
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "请再次点击退出", Toast.LENGTH_SHORT).show();
        }
    }

    public void showNetworkDialogIfUnavailable() {
        // The dialog appears only when there is no network, and its button finishes the activity.
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            new NetworkDialog.DialogBuilder(this)
                    .setButton(getResources().getString(R.string.dialog_i_know), v -> finish())
                    .create()
                    .show();
        }
    }

    public boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
    }

    /**
     * 当Activity第一次被创建时调用。
     * 这个方法在Activity的生命周期中被调用一次，用于进行初始化操作。
     *
     * @param savedInstanceState 如果Activity被重新创建，保存该状态的Bundle对象，可以从这里恢复状态。
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is assigned before the subclass hooks run, because requestRequiredPermissions may
        // call startFlow synchronously inside onCreate and subclass code may rely on this field.
        activity = BaseActivity.this;
        // 设置Activity的布局
        setContentView(getLayoutId());
        // 设置全屏或沉浸式状态栏等UI相关的设置
        setupStatusBar();
        // 初始化与视图相关的组件和状态
        initViews(savedInstanceState);
        // 获取应用所需的权限
        getRequiredPermissions();
        // 请求启动应用所需的权限
        requestRequiredPermissions();
    }

    /**
     * 当Activity被销毁时调用。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取应用所需的权限列表
     *
     * @return 应用所需的权限数组
     */
    public String[] getRequiredPermissions() {
        // 基类默认不需要任何权限
        return new String[]{};
    }

    /**
     * 请求应用所需的运行时权限
     */
    public void requestRequiredPermissions() {

        // A null or empty array skips the system request, so the flow starts synchronously during
        // onCreate.
        String[] requiredPermissions = getRequiredPermissions();
        if (requiredPermissions == null || requiredPermissions.length == 0) {
            startFlow();
            return;
        }

        List<String> permissionsToRequest = new ArrayList<>();

        // 检查每个权限是否已经被授予
        for (String permission : requiredPermissions) {
            // Only permissions not yet granted are requested, so already-granted ones never appear
            // in the result arrays.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // 如果有未被授予的权限，则请求权限
        if (!permissionsToRequest.isEmpty()) {
            // The request is asynchronous; startFlow is not called here but later from
            // handlePermissionResult, and only if the user grants everything.
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[0]), // 将 List 转换为数组
                    PERMISSION_REQUEST_CODE);
        } else {
            // 所有权限都已授予，启动流程
            startFlow();
        }
    }

    /**
     * 处理权限请求结果
     *
     * @param requestCode  请求时传递的请求码
     * @param permissions  请求的权限列表
     * @param grantResults 权限请求结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This delegates to a public method so subclasses can change how results are handled
        // without overriding the framework callback.
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * 流程启动时的回调方法
     * <p>
     * 注意：子类应该实现这个方法来实现特定的流程
     */
    public abstract void onFlowStarted();

    /**
     * 启动流程
     * <p>
     * 先执行子类的数据初始化方法，再回调流程启动方法
     */
    public void startFlow() {
        // Data is initialised before the callback, so onFlowStarted can rely on what initData
        // loaded; subclasses that override startFlow should call this first.
        initData();
        onFlowStarted();
    }

    /**
     * 当有所需权限被拒绝时调用
     *
     * @param denied 拒绝的权限列表
     */
    public void onPermissionsDenied(List<String> denied) {

    }

    /**
     * 打开新的Activity（不带Extra信息）
     *
     * @param clazz 要打开的Activity的Class对象
     */
    public void openActivity(Class<?> clazz) {
        // Passing null makes openActivityWithBundle skip putExtras.
        openActivityWithBundle(clazz, null);
    }

    /**
     * 打开新的Activity（带Extra信息）
     *
     * @param clazz  要打开的Activity的Class对象
     * @param bundle Extra信息，可为null
     */
    public void openActivityWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开新的Activity（不带Extra信息）并等待返回结果
     *
     * @param clazz       要打开的Activity的Class对象
     * @param requestCode 请求码，用于标识请求来源
     */
    public void openActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开新的Activity（带Extra信息）并等待返回结果
     *
     * @param clazz       要打开的Activity的Class对象
     * @param requestCode 请求码，用于标识请求来源
     * @param bundle      Extra信息，可为null
     */
    public void openActivityForResultWithBundle(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(BaseActivity.this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开新的Activity（不带Extra信息）并关闭当前Activity
     *
     * @param clazz 要打开的Activity的Class对象
     */
    public void openActivityAndFinish(Class<?> clazz) {
        openActivityWithBundleAndFinish(clazz, null);
    }

    /**
     * 打开新的Activity（带Extra信息）并关闭当前Activity
     *
     * @param clazz  要打开的Activity的Class对象
     * @param bundle Extra信息，可为null
     */
    public void openActivityWithBundleAndFinish(Class<?> clazz, Bundle bundle) {
        openActivityWithBundle(clazz, bundle);
        // The new activity is started before this one finishes, so the task never becomes empty in
        // between.
        finish();
    }

    /**
     * 获取Activity的布局资源ID。
     * 子类必须实现该方法，用于指定Activity的布局。
     *
     * @return Activity的布局资源ID。
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图。
     * 子类必须实现该方法，用于初始化Activity的视图相关内容。
     *
     * @param savedInstanceState 重新创建时的Bundle对象，包含Activity上次被销毁时的状态。
     */
    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initData();

    /**
     * 处理权限请求结果
     * <p>
     * 注意：子类应该重写这个方法来实现特定的权限请求结果处理逻辑
     *
     * @param requestCode  请求时传递的请求码
     * @param permissions  请求的权限列表
     * @param grantResults 权限请求结果列表
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results for other request codes are ignored here and left to overriding subclasses.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array calls neither startFlow nor onPermissionsDenied, so the flow
            // stays unstarted.
            if (grantResults.length > 0) {

                List<String> deniedPermissions = new ArrayList<>();

                for (int i = 0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    // This relies on permissions and grantResults being parallel arrays, as the
                    // platform delivers them.
                    String permission = permissions[i];

                    if (result != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }

                // 检查有没有被拒绝的权限
                if (!deniedPermissions.isEmpty()) {
                    // The default onPermissionsDenied does nothing, so unless a subclass overrides
                    // it a single denial leaves the flow unstarted.
                    onPermissionsDenied(deniedPermissions);
                } else {
                    startFlow();
                }
            }
        }
    }

    public void setupStatusBar() {
        // Dark status-bar icons with no drawable; applyNavigation(false) leaves the navigation bar
        // unstyled.
        UltimateBar.Companion
                .with(this)
                .statusDark(true)
                .statusDrawable2(null)
                .applyNavigation(false)
                .navigationDark(false)
                .navigationDrawable2(null)
                .create()
                .immersionBar();
    }

    public void showNoNetworkDialog() {
        // Unlike showNetworkDialogIfUnavailable, this shows the dialog without checking
        // connectivity.
        new NetworkDialog.DialogBuilder(this)
                .setButton(getResources().getString(R.string.dialog_i_know), v -> finish())
                .create()
                .show();
    }

}
