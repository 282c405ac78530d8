/*
 * Wraps one MProgressDialog for one activity. showDialog does nothing for a finishing activity or
 * an already visible dialog, and dimiss dismisses only when the dialog is showing, so repeated
 * calls have no extra effect.
 */
package app.common2;

import android.app.Activity;

import com.selnovel.common.view.MProgressDialog;

/**
 * The page's loading dialog; it shows only while its activity is alive.
 */
public class LoadingDialog {
    private final Activity activity;
    private final MProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new MProgressDialog(activity);
    }

    public void showDialog() {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dimiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
