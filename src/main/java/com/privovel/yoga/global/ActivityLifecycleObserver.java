/*
 * Reports screen time to Umeng analytics from activity lifecycle callbacks. On resume it starts
 * the activity's session timing and, for an MGroupActivity, a page named after its primary
 * fragment's class. On pause it ends both, and the remaining callbacks do nothing.
 */
package com.privovel.yoga.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnovel.common.base.MGroupActivity;
import com.umeng.analytics.MobclickAgent;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

        MobclickAgent.onResume(activity);
        if (activity instanceof MGroupActivity) {
            // The page name is the fragment's fully qualified class name, and start and end events
            // pair by that name. When the primary fragment is null, only the activity-level event
            // is sent.
            Fragment fragment = ((MGroupActivity) activity).getPrimaryFragment();
            if (fragment != null) {
                MobclickAgent.onPageStart(fragment.getClass().getName());
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // This must mirror onActivityResumed so every started page and session gets its matching
        // end.
        MobclickAgent.onPause(activity);
        if (activity instanceof MGroupActivity) {
            Fragment fragment = ((MGroupActivity) activity).getPrimaryFragment();
            if (fragment != null) {
                MobclickAgent.onPageEnd(fragment.getClass().getName());
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
