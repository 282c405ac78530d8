/*
 * Starts activities from an Activity or a Fragment and builds intents that open a given class
 * inside MGroupActivity or MGroupDialogActivity. The create* methods store the class under
 * "fragment_class" and the optional bundle under "open_bundle". They also store the launching
 * activity's hashCode under MGroupActivity.START_ACTIVITY_TAG and add any flags. The open*
 * overloads pass a null bundle when none is given and end in openGroupActivityForResult or the
 * dialog variants, which build that intent and start it for a result. Calls made without a request
 * code use Activity.RESULT_FIRST_USER, so onActivityResult sees request code 1.
 */
package com.selnovel.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnovel.common.R;
import com.selnovel.common.base.MGroupActivity;
import com.selnovel.common.base.MGroupDialogActivity;

public class PageUtils {
    private static final boolean transition = false;
    private static final String TAG = "PageUtils";

    public static void startActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The intent is built against the fragment's host activity, so the fragment must be attached
     * for getActivity to return it.
     */
    public static void startActivity(Fragment fragment, Class<?> cls) {
        FragmentActivity activity = fragment.getActivity();
        Intent intent = new Intent(activity, cls);
        fragment.startActivity(intent);
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        // Starting through the fragment delivers the result to the fragment's own onActivityResult
        // rather than to its host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Intent createIntent(Fragment fragment, Class<?> cls, Bundle bundle, int... flags) {
        // The target component is always MGroupActivity. cls travels as a Serializable extra for
        // that activity to read.
        Intent intent = new Intent(fragment.getActivity(), MGroupActivity.class);
        intent.putExtra("fragment_class", cls);
        intent.putExtra("open_bundle", bundle);
        // Stores the launching activity's hashCode so the opened page carries which activity
        // instance started it.
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, fragment.getActivity().hashCode());
        // With no flags the varargs array is empty, and an explicit null array is also skipped.
        // Each flag is added with addFlags, so passing NEW_TASK and CLEAR_TOP sets both.
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    /**
     * Same extras as the fragment overload, taken from the activity directly.
     */
    public static Intent createIntent(Activity activity, Class<?> cls, Bundle bundle, int... flags) {
        Intent intent = new Intent(activity, MGroupActivity.class);
        intent.putExtra("fragment_class", cls);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, activity.hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    public static Intent createIntentForDialogActivity(Fragment fragment, Class<?> cls, Bundle bundle, int... flags) {
        // Same layout as createIntent, but the target is MGroupDialogActivity; the tag key still
        // comes from MGroupActivity.
        Intent intent = new Intent(fragment.getActivity(), MGroupDialogActivity.class);
        intent.putExtra("fragment_class", cls);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, fragment.getActivity().hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    public static Intent createIntentForDialogActivity(Activity activity, Class<?> cls, Bundle bundle, int... flags) {
        Intent intent = new Intent(activity, MGroupDialogActivity.class);
        intent.putExtra("fragment_class", cls);
        intent.putExtra("open_bundle", bundle);
        intent.putExtra(MGroupActivity.START_ACTIVITY_TAG, activity.hashCode());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        return intent;
    }

    public static void openGroupActivity(Activity from, Class to, int... flags) {
        // Passes a null bundle, so "open_bundle" is present but holds null.
        openGroupActivity(from, to, null, flags);
    }

    public static void openGroupActivity(Activity from, Class<?> to, Bundle bundle, int... flags) {
        // Uses RESULT_FIRST_USER as the request code, so a result from the opened page arrives
        // under code 1.
        openGroupActivityForResult(from, to, bundle, Activity.RESULT_FIRST_USER, flags);
    }

    public static void openGroupActivity(Fragment fragment, Class to, int... flags) {
        openGroupActivity(fragment, to, null, flags);
    }

    public static void openGroupActivity(Fragment fragment, Class<?> to, Bundle bundle, int... flags) {
        openGroupActivityForResult(fragment, to, bundle, Activity.RESULT_FIRST_USER, flags);
    }

    public static void openGroupActivityWithDialogTheme(Activity from, Class<?> to, Bundle bundle, int... flags) {
        startActivityForResult(from, createIntentForDialogActivity(from, to, bundle, flags), Activity.RESULT_FIRST_USER);
        // Called straight after the start so that the fade-in and fade-out animations apply to
        // this launch.
        from.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void openGroupActivityWithDialogTheme(Fragment from, Class<?> to, Bundle bundle, int... flags) {
        startActivityForResult(from, createIntentForDialogActivity(from, to, bundle, flags), Activity.RESULT_FIRST_USER);
        // Uses the fragment's host activity for the animation, so the fragment must be attached.
        from.getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void openGroupActivityForResult(Activity from, Class to, int requestCode, int... flags) {
        openGroupActivityForResult(from, to, null, requestCode, flags);
    }

    /**
     * Every activity-based open* overload except the dialog ones ends here.
     */
    public static void openGroupActivityForResult(Activity from, Class<?> to, Bundle bundle, int requestCode, int... flags) {
        Intent intent = createIntent(from, to, bundle, flags);
        startActivityForResult(from, intent, requestCode);
    }

    public static void openGroupActivityForResult(Fragment fragment, Class to, int requestCode, int... flags) {
        openGroupActivityForResult(fragment, to, null, requestCode, flags);
    }

    public static void openGroupActivityForResult(Fragment fragment, Class<?> to, Bundle bundle, int requestCode, int... flags) {
        // Every fragment-based open* overload except the dialog ones ends here.
        Intent intent = createIntent(fragment, to, bundle, flags);
        startActivityForResult(fragment, intent, requestCode);
    }
}
