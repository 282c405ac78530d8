/*
 * DialogFragment whose show methods commit with commitAllowingStateLoss, so showing after the host
 * has saved its state does not throw. Exceptions are caught and printed. The private flags
 * DialogFragment's own show would set are written by reflection instead, and if any field lookup
 * fails the dialog is not added.
 */
package app.ui.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

/**
 * DialogFragment安全版本，避免在Activity被释放的情况下弹出窗口报异常.
 */
public class SafeDialogFragment extends DialogFragment {


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            // mDismissed false and mShownByMe true mark the dialog as shown through show, as the
            // base class expects before the fragment is added.
            dismissed.set(this, false);
            shownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        try {

            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            Field viewDestroyed = DialogFragment.class.getDeclaredField("mViewDestroyed");
            Field backStackId = DialogFragment.class.getDeclaredField("mBackStackId");

            dismissed.setAccessible(true);
            shownByMe.setAccessible(true);
            viewDestroyed.setAccessible(true);
            backStackId.setAccessible(true);

            dismissed.set(this, false);
            shownByMe.set(this, true);
            transaction.add(this, tag);
            viewDestroyed.set(this, false);
            // The commit id is stored in mBackStackId so the base class can later use it when
            // dismissing.
            int mBackStackId = transaction.commitAllowingStateLoss();
            backStackId.set(this, mBackStackId);

            return mBackStackId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is returned when reflection or the commit throws.
        return -1;

    }
}
