/*
 * A base fragment that delays its first data load until its view exists and it is shown to the
 * user, when lazy loading is on, and otherwise loads as soon as the host activity is created.
 * onAttach stores the host and the lazy flag. onActivityCreated restores any state bundle kept in
 * the arguments, builds views and listeners, requests permissions, then loads. setUserVisibleHint
 * and onHiddenChanged keep uiVisible current, and uiVisible together with viewCreated gates both
 * onRealVisibleToUser and the single lazy load. What a subclass writes in onSaveState is stored
 * under stateKey in the arguments and later passed back to onRestoreState and loadData.
 */
package app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selnovel.common.base.MGroupActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

import com.billy.android.loading.Gloading;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.selnovel.common.utils.ClickUtil;
import app.common2.LoadingDialog;
import app.common2.AppLog;
import app.common2.PermissionDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：添加懒加载功能
 * <p>
 * .保存状态在 onDestroyView 与 onSaveInstanceState 中进行
 * .恢复状态值在 onActivityCreated 中调用
 */
public abstract class BaseLazyFragment<P extends IPresenter> extends BaseFragment<P> {


    /**
     * Read through shouldAdjustSoftInput in onActivityCreated; when it is true, the host window is
     * set to keep the soft keyboard hidden.
     */
    public boolean adjustSoftInput = true;
    /**
     * 懒加载机制:指当 view 可见并且从未被加载的时候进行一次加载
     */
    public boolean uiVisible;

    /**
     * 是否第一次可见
     */
    public boolean firstVisible = true;
    /**
     * View 是否被创建
     */
    public boolean viewCreated;
    /**
     * 是否已经完成懒加载动作
     * 懒加载只有在启用懒加载的情况下，进行懒加载
     */
    public boolean lazyLoaded;
    /**
     * Holds the last bundle built by onSaveState or read back from the arguments. It stays null
     * until one of those happens, and in that case loadData receives an empty bundle instead.
     */
    public Bundle savedState;

    /**
     * onAttach overwrites this with the result of isLazyLoadEnabled, so subclasses should override
     * that method; setting this field before attach has no effect.
     */
    public boolean lazyLoadEnabled = false;

    public FragmentActivity hostActivity;
    public final String dataKey = "save_data_key";
    /**
     * Key under which the state bundle is nested inside the fragment arguments, which outlive the
     * view, so saved state survives onDestroyView.
     */
    public String stateKey = "save_state_key";

    /**
     * Appending hashCode separates log lines from several live instances of the same fragment
     * class.
     */
    public final String logTag = TAG + "-Life-" + hashCode();
    /**
     * Created on the main looper by runDelayed the first time it is needed, and cleared in
     * onDestroy, so posted tasks run on the UI thread and are dropped once the fragment is
     * destroyed.
     */
    public Handler handler;
    /**
     * Set in onCreateView around the inflated root, or built on demand by ensureStatusLayout.
     */
    public Gloading.Holder statusLayout;//包含布局
    public LoadingDialog loadingDialog;

    /**
     * 恢复保存的值
     *
     * @return 判断是否含有保存值
     */
    private boolean restoreSavedState() {
        // Creates an empty arguments bundle if there is none, so later saves have somewhere to
        // write.
        Bundle dataBundle = getArguments();
        if (dataBundle == null) {
            dataBundle = new Bundle();
            setArguments(dataBundle);
        }
        // A null result means nothing was saved before; the method returns false and
        // onActivityCreated calls onFirstTimeLaunched instead of onRestoreState.
        savedState = dataBundle.getBundle(stateKey);
        if (savedState != null) {
            dispatchRestoreState();
            return true;
        }
        return false;
    }

    private Bundle buildSaveState() {
        // Each save gives subclasses a fresh, empty bundle, so nothing from an earlier save
        // carries over unless onSaveState writes it again.
        Bundle bundle = new Bundle();
        onSaveState(bundle);
        return bundle;
    }

    /**
     * 保存状态值
     */
    private void saveStateToArguments() {
        // The state is rebuilt only while a view exists. After onDestroyView the previous
        // savedState is written back unchanged, so a later onSaveInstanceState does not replace it
        // with an empty bundle.
        if (getView() != null)
            savedState = buildSaveState();

        if (savedState != null) {
            Bundle dataBundle = getArguments();
            if (dataBundle == null) {
                dataBundle = new Bundle();
                setArguments(dataBundle);
            }
            // Stored in the arguments rather than in outState, so the same bundle is found when
            // the view is rebuilt inside a still-living fragment.
            dataBundle.putBundle(stateKey, savedState);
        }
    }

    /**
     * 根据是否含有数据可以设置数据
     */
    @Override
    public void setData(@Nullable Object o) {

    }


    /**
     * 是否快速点击
     */
    public boolean isFastClick() {
        return ClickUtil.isFastClick();
    }

    private void requestRequiredPermissions() {
        // A null or empty array skips the system request and calls onPermissionGranted with an
        // empty list. The default getRequiredPermissions takes this path.
        String[] permissions = getRequiredPermissions();
        if (permissions == null || permissions.length == 0) {
            onPermissionGranted(new ArrayList<>());
        } else {
            // PermissionUtils shows the PermissionDialogs rationale when needed, then sends the
            // result to onPermissionGranted or onPermissionDenied.
            PermissionUtils.permission(permissions)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            onPermissionGranted(permissionsGranted);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            BaseLazyFragment.this.onPermissionDenied(permissionsDeniedForever, permissionsDenied);
                        }
                    })
                    .rationale(PermissionDialogs::showRationaleDialog)
                    .request();
        }
    }

    @Nullable
    private MGroupActivity getGroupActivity() {
        // Returns a value only when the host is an MGroupActivity; that value is whatever
        // getStartMGroupActivity returns.
        if (hostActivity instanceof MGroupActivity)
            return ((MGroupActivity) hostActivity).getStartMGroupActivity();
        return null;
    }

    /**
     * 是否需要调整界面的软键盘
     */
    public boolean shouldAdjustSoftInput() {
        return adjustSoftInput;
    }

    private void dispatchLoadData() {
        // Rereads the arguments on every call, so a retry or a late lazy load sees the state
        // stored by the most recent onDestroyView.
        Bundle dataBundle = getArguments();
        if (dataBundle != null) {
            savedState = dataBundle.getBundle(stateKey);
        }
        // Subclasses never receive null here; with no saved state they get an empty bundle.
        loadData(savedState != null ? savedState : new Bundle());
    }

    private void tryLazyLoad() {
        // lazyLoaded is never cleared, so a view rebuilt after onDestroyView does not load again
        // through this path.
        if (isRealVisibleToUser() && !lazyLoaded) {
            AppLog.w(logTag, "onLazyLoad: 开始懒加载。。。");
            dispatchLoadData();
            // The flag is set only after loadData returns, so a loadData that throws leaves it
            // false and a later visibility change tries again.
            lazyLoaded = true;

        }
    }

    /**
     * 子类可以使用此方法进行加载数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        AppLog.i(logTag, "initData: ~~~");
    }

    /**
     * 进行加载数据
     *
     * @param state 如果保存有状态就是状态数据
     */
    public abstract void loadData(@NonNull Bundle state);

    /**
     * 重试时进行的动作
     */
    public void onRetry() {
    }

    /**
     * 初始化控件数据
     */
    public abstract void initViews(View view);

    /**
     * 初始化监听事件
     */
    public abstract void initListener(View view);

    private void dispatchRestoreState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    public void runDelayed(Runnable task, long delayMillis) {
        if (handler == null) {
            // Bound to the main looper, so tasks run on the UI thread after delayMillis whatever
            // thread calls this.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(task, delayMillis);
    }


    /**
     * 设置是否需要懒加载，在 onAttach 中读取该值
     *
     * @return false 不启用动态加载
     */
    public boolean isLazyLoadEnabled() {
        return lazyLoadEnabled;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.i(logTag, "onActivityCreated: ~~~savedInstanceState: " + savedInstanceState);
        //调整软键盘的弹出行为
        if (shouldAdjustSoftInput()) {
            setSoftInputAdjustPan();
        }
        // Restore runs before initViews, so onRestoreState sees state but no initialized views.
        if (!restoreSavedState()) {
            onFirstTimeLaunched();
        }

        // This must be set before the visibility check below. Earlier setUserVisibleHint calls saw
        // viewCreated as false and skipped, so this is where they catch up. Example: a pager page
        // selected before its view exists has uiVisible true, and it first becomes really visible,
        // and lazily loads, here.
        viewCreated = true;
        initViews(getView());
        initListener(getView());
        requestRequiredPermissions();
        if (isRealVisibleToUser()) {
            onRealVisibleToUser(true);
            firstVisible = false;
        }
        // Without lazy loading, data loads here on every view creation, after views and listeners
        // exist.
        if (lazyLoadEnabled) {
            AppLog.d(logTag, "已开启懒加载。。。");
            tryLazyLoad();

        } else { //未开启懒加载就直接加载
            AppLog.d(logTag, "未开启懒加载。。。");
            dispatchLoadData();
            lazyLoaded = true;
        }
    }

    public void setSoftInputAdjustPan() {
        try {
            // Sets the window to keep the keyboard hidden when it gains focus. Any exception,
            // including one from a null hostActivity, is caught and printed.
            hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the context is not a FragmentActivity.
        hostActivity = (FragmentActivity) context;
        // Read once here, so a later change in what isLazyLoadEnabled returns has no effect on
        // this instance.
        lazyLoadEnabled = isLazyLoadEnabled();
        AppLog.i(logTag, "onAttach: context~~~~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.i(logTag, "onCreate: ~~~~~");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.i(logTag, "onCreateView: ~~~~~");
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Wraps the root in a Gloading holder whose retry calls dispatchLoadData. The wrapper, not
        // the root, is returned as the fragment's view.
        statusLayout = Gloading.getDefault()
                .wrap(rootView)
                .withRetry(new Runnable() {
                    @Override
                    public void run() {
                        dispatchLoadData();
                    }
                });
        return statusLayout.getWrapper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.w(logTag, "onDestroy: ~~~");
        //移除所有 对于 handler 的 消息
        if (handler != null) {
            handler.removeCallbacks(null);
            // Passing null removes every pending task posted through runDelayed. The handler is
            // then dropped, so a later runDelayed creates a new one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.i(logTag, "onDestroyView: ~~~");
        // Saving here keeps the subclass state in the arguments while the fragment object stays
        // alive without a view.
        saveStateToArguments();
        // With this false, visibility changes skip onRealVisibleToUser and loading until
        // onActivityCreated sets it again.
        viewCreated = false;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.w(logTag, "onDetach: ~~~");
    }

    /**
     * 隐藏状态变化时同步可见状态
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.w(logTag, String.format("onHiddenChanged:~~~ %s", hidden ? "不可见" : "可见"));
        // Sends hide and show through setUserVisibleHint, so fragments switched with hide and show
        // get the same visibility callbacks and lazy load as pager pages.
        setUserVisibleHint(!hidden);

    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.w(logTag, "onPause: ~~~~~~");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.w(logTag, "onResume: ~~~~");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.i(logTag, "onSaveInstanceState: ~~~outState:" + outState);
        //如果 View 中 试图在则保存一次数据
        saveStateToArguments();
    }


    @Override
    public void onStart() {
        super.onStart();
        AppLog.w(logTag, "onStart: ~~~~~");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.w(logTag, "onStop: ~~~~~~~");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppLog.i(logTag, "onViewCreated: ~~~~~~");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 没有保存的状态（首次启动）时在 onActivityCreated 中调用
     */

    public void onFirstTimeLaunched() {
        AppLog.i(logTag, "onFirstTimeLaunched: ~~~");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        uiVisible = isVisibleToUser;
        AppLog.w(logTag, "setUserVisibleHint~~~~~" + "isVisibleToUser: " + isVisibleToUser + " isViewCreated:" + viewCreated + " isRealVisibleToUser:" + isRealVisibleToUser());
        if (isRealVisibleToUser()) {
            onRealVisibleToUser(true);
            firstVisible = false;
            if (lazyLoadEnabled) {
                tryLazyLoad();
            }
        } else if (viewCreated) {
            onRealVisibleToUser(false);
        }
    }

    /**
     * 真实的可见时（visible 为 true）与创建视图后变为不可见时（visible 为 false）会被调用到
     */
    public void onRealVisibleToUser(boolean visible) {
        AppLog.w(logTag, "onRealVisibleToUser:～～～～～visible:" + visible);
    }

    /**
     * 进入加载页面
     */
    public void showLoading() {
        ensureStatusLayout();
        statusLayout.showLoading();
    }


    /**
     *显示内容
     */
    public void showLoadSuccess() {
        ensureStatusLayout();
        statusLayout.showLoadSuccess();
    }


    /**
     *显示失败
     */
    public void showLoadFailed() {
        ensureStatusLayout();
        statusLayout.showLoadFailed();
    }

    public void ensureStatusLayout(){
        // Used when no holder exists yet. This holder wraps getView, and its retry calls onRetry
        // instead of dispatchLoadData.
        if (statusLayout == null) {
            statusLayout = Gloading.getDefault()
                    .wrap(getView())
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onRetry();
                        }
                    });
        }
    }

    /**
     * 空数据
     */
    public void showEmpty() {
        ensureStatusLayout();
        statusLayout.showEmpty();
    }

    /**
     * 是否可用
     *
     * @return boolean
     */
    public boolean isRealVisibleToUser() {
        AppLog.v(logTag, "isRealVisibleToUser~~~~~"
                + "isViewCreated:" + viewCreated + " isUIVisible:" + uiVisible + " isRealVisibleToUser:" + (viewCreated && uiVisible));
        return viewCreated && uiVisible;
    }

    public boolean isUiVisible() {
        return uiVisible;
    }

    public String[] getRequiredPermissions() {
        // Subclasses list the permissions they need here; each onActivityCreated requests them.
        return new String[]{};
    }


    /**
     * 保存状态值
     *
     * @param bundle savedState
     */

    public void onSaveState(Bundle bundle) {
        AppLog.i(logTag, "onSaveState: ~~~保存数据");
    }

    public void onRestoreState(Bundle state) {
        AppLog.i(logTag, "onRestoreState: ~~~~");
    }

    /**
     * 回退页面
     */
    public void goBack() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }


    /**
     * 如果该 fragment 所在的跳转的上一个 activitys
     */
    @Nullable
    public BaseLazyFragment findStartFragment() {
        MGroupActivity activity = getGroupActivity();
        // getGroupActivity already returns this type, so this check only rules out null.
        if (activity instanceof MGroupActivity) {
            // Throws ClassCastException if the primary fragment is not a BaseLazyFragment.
            return (BaseLazyFragment) activity.getPrimaryFragment();
        }
        return null;

    }

    public void exitWithResult() {
        // The result is set before going back, so it is in place if back finishes the activity.
        setResultOk();
        goBack();
    }

    public void setResultOk() {
        if (getActivity() != null)
            getActivity().setResult(Activity.RESULT_OK);
    }


    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Created once with the current activity and reused by later calls.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showDialog();

    }

    /**
     * 加载框 消失
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dimiss();
        }
    }

    public void finishHostActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    public void onPermissionGranted(List<String> permissionsGranted) {
    }

    public void onPermissionDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        // Any permanent denial opens the app-settings dialog. Otherwise the whole request is
        // repeated, so each plain denial brings the prompt back.
        if (permissionsDeniedForever.size() > 0) {
            PermissionDialogs.showOpenAppSettingDialog(ActivityUtils.getTopActivity());
        } else {
            requestRequiredPermissions();
        }
    }

}
