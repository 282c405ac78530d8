/*
 * Starts activities from an Activity or a Fragment, mostly by wrapping a fragment class in an
 * Intent for MGroupActivity or, for dialog-styled screens, MGroupDialogActivity. The createIntent
 * family stores the class under fragment_class and the arguments under open_bundle. It also stores
 * the caller's hashCode under MGroupActivity.START_ACTIVITY_TAG and adds each launch flag. The
 * openGroupActivity family builds such an Intent and starts it for a result, using request code 1
 * when none is given. The dialog variants also replace the transition with a fade in and out.
 */
package app.common2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnovel.common.R;
import com.selnovel.common.base.MGroupActivity;
import com.selnovel.common.base.MGroupDialogActivity;

/**
 * 封装startActivity等等代码
 */
public class PageUtils {
    public static final String TAG = "PageUtils";
    public static final boolean DEBUG_ENABLED = false;

    public static void startActivity(Activity activity, Class<?> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity();
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
        fragment.getActivity();
    }

    /**
     * The target is always MGroupActivity, so clz only travels as the fragment_class extra. Flags
     * are added in order; a null array is skipped and an empty varargs call adds none.
     */
    public static Intent createIntent(Activity activity, Class<?> clz, Bundle bundle, int... flags) {
        Intent intent = new Intent(activity, MGroupActivity.class);
        intent.putExtra("fragment_class", clz);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, activity.hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }


    /**
     * Same as the Activity version, but the host activity comes from fragment.getActivity(), so
     * the fragment must be attached when this is called.
     */
    public static Intent createIntent(Fragment fragment, Class<?> clz, Bundle bundle, int... flags) {
        Intent intent = new Intent(fragment.getActivity(), MGroupActivity.class);
        intent.putExtra("fragment_class", clz);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, fragment.getActivity().hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    /**
     * Like createIntent but targets MGroupDialogActivity; the start tag key still comes from
     * MGroupActivity.
     */
    public static Intent createIntentForDialogActivity(Fragment fragment, Class<?> clz, Bundle bundle, int... flags) {
        Intent intent = new Intent(fragment.getActivity(), MGroupDialogActivity.class);
        intent.putExtra("fragment_class", clz);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, fragment.getActivity().hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    /**
     * @param clz:DialogFragment类型
     * @param bundle  :传递参数
     */
    public static Intent createIntentForDialogActivity(Activity activity, Class<?> clz, Bundle bundle, int... flags) {
        Intent intent = new Intent(activity, MGroupDialogActivity.class);
        intent.putExtra("fragment_class", clz);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, activity.hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    /**
     * Goes through startActivityForResult with request code 1, so the caller's onActivityResult
     * sees results from these screens under code 1.
     */
    public static void openGroupActivity(Activity activity, Class<?> clz, Bundle bundle, int... flags) {
        openGroupActivityForResult(activity, clz, bundle, 1, flags);
    }

    public static void openGroupActivity(Fragment fragment, Class<?> clz, Bundle bundle, int... flags) {
        openGroupActivityForResult(fragment, clz, bundle, 1, flags);
    }


    public static void openGroupActivityForResult(Activity activity, Class<?> clz, Bundle bundle, int requestCode, int... flags) {
        Intent intent = createIntent(activity, clz, bundle, flags);
        startActivityForResult(activity, intent, requestCode);
    }

    public static void openGroupActivityForResult(Fragment fragment, Class<?> clz, Bundle bundle, int requestCode, int... flags) {
        Intent intent = createIntent(fragment, clz, bundle, flags);
        // Starting from the fragment sends the result to that fragment's onActivityResult rather
        // than only to its activity.
        startActivityForResult(fragment, intent, requestCode);
    }

    /**
     * 启动dialog的类型的activty
     *
     * @param clz            :dialog 的class
     * @param bundle         : 传递内容
     */
    public static void openGroupActivityWithDialogTheme(Activity activity, Class<?> clz, Bundle bundle, int... launchFlagArrs) {
        Intent intent = createIntentForDialogActivity(activity, clz, bundle, launchFlagArrs);
        startActivityForResult(activity, intent, 1);
        // overridePendingTransition must follow the start call to apply to this transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 启动dialog的类型的activty
     *
     * @param clz:          dialog的class类型
     * @param bundle        : 传递内容
     */
    public static void openGroupActivityWithDialogTheme(Fragment fragment, Class<?> clz, Bundle bundle, int... launchFlagArr) {
        Intent intent = createIntentForDialogActivity(fragment, clz, bundle, launchFlagArr);
        startActivityForResult(fragment, intent, 1);
        // The transition is set on the host activity, since Fragment has no
        // overridePendingTransition; this also needs the fragment attached.
        fragment.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * @param clz:     startActivity后的界面Class类型
     */
    public static void startActivity(Fragment fragment, Class<?> clz) {
        // Plain start with clz as the target activity itself, unlike the group methods.
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, clz);
        fragment.startActivity(intent);
    }


    /**
     * Overloads without a Bundle pass null, which then travels as the open_bundle extra.
     */
    public static void openGroupActivity(Fragment fragment, Class clz, int... flags) {
        openGroupActivity(fragment, clz, null, flags);
    }

    public static void openGroupActivityForResult(Fragment fragment, Class clz, int requestCode, int... flags) {
        openGroupActivityForResult(fragment, clz, null, requestCode, flags);
    }

    public static void openGroupActivity(Activity activity, Class clz, int... flags) {
        openGroupActivity(activity, clz, null, flags);
    }

    public static void openGroupActivityForResult(Activity activity, Class clz, int requestCode, int... flags) {
        openGroupActivityForResult(activity, clz, null, requestCode, flags);
    }
}
