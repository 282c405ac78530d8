/*
 * Builds two non-cancelable alert dialogs for permission requests. showRationaleDialog hands the
 * user's choice back to PermissionUtils through shouldRequest.again, and showOpenAppSettingDialog
 * offers to open the app's details settings.
 */
package app.common2;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

/**
 * The dialogs of a permission request: why it is asked again, and the way to the app's settings
 * once it is denied for good.
 */
public class PermissionDialogs {

    public static void showRationaleDialog(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Both buttons answer shouldRequest. With setCancelable(false), the back key and outside
        // taps cannot close the dialog without an answer.
        new AlertDialog.Builder(activity)
                .setTitle("注意")
                .setMessage("您已限制授权我们申请的权限，请选择“允许”，否则该功能将无法正常使用！")
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> shouldRequest.again(false))
                .setPositiveButton("确认", (dialog, which) -> shouldRequest.again(true))
                .show();
    }

    public static void showOpenAppSettingDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        // Cancel only closes the dialog; nothing is reported back.
        new AlertDialog.Builder(activity)
                .setTitle("注意")
                .setMessage("您已拒绝授权我们申请的权限，请到设置中打开，否则该功能将无法正常使用！")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> PermissionUtils.launchAppDetailsSettings())
                .show();
    }
}
