/*
 * Helpers that build and launch Android share intents. share() writes the launcher icon to
 * share_logo.png in the app's external pictures directory. It then builds a plain-text send intent
 * with the given or default text and, for known ShareChannel values, pins it to one fixed package
 * and activity. Any failure shows a toast naming the channel. originalShareImage sends several
 * image files through the system chooser, converting each File to the kind of Uri the running
 * Android version accepts.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.BitmapUtils;
import com.privovel.yoga.R;

import app.model.ShareChannel;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils {

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity Context.
     * addFlags returns the same intent, so both branches hand back the object passed in.
     */
    public static Intent withNewTask(Intent intent, boolean newTask) {
        if (newTask) {
            return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent getShareTextIntent(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // A new task is always requested, so the intent can be started from any Context.
        return withNewTask(intent, true);
    }

    public static void originalShareImage(Context context, ArrayList<File> files, String title, String content) {
        Intent intent = new Intent();
        ArrayList<Uri> uriList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (File f : files) {
                Uri uri = UriUtils.file2Uri(f);
                uriList.add(uri);
            }
        } else {
            for (File f : files) {
                Uri uri = Uri.fromFile(f);
                uriList.add(uri);
            }
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/png");
        // The grant flags let the receiving app open the content URIs, which it otherwise could
        // not read.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        // The title goes into EXTRA_TEXT and two extra keys, while content becomes EXTRA_SUBJECT.
        // Which of these a target shows depends on the receiving app.
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.putExtra("sms_body", title);
        intent.putExtra("Kdescription", title);
        intent.putExtra(Intent.EXTRA_SUBJECT, content);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void share(Activity activity, ShareChannel shareChannel, String content) {
        try {
            // Everything, including the icon file write, sits inside one try. Any exception in
            // this block ends in the same toast below.
            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_launcher);
            File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File bitmapFile = new File(externalFilesDir, "share_logo.png");
            BitmapUtils.saveBitmapFile(ConvertUtils.drawable2Bitmap(drawable), bitmapFile);
            // Null or empty content falls back to the share_content string resource.
            String shareText = ObjectUtils.isEmpty(content) ? activity.getString(R.string.share_content) : content;
            Intent intent = ShareUtils.getShareTextIntent(shareText);
            switch (shareChannel) {
                // Each known channel fixes both package and activity class. If that app is
                // missing, startActivity throws ActivityNotFoundException, which the catch turns
                // into the toast.
                case WeChat: {
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    break;
                }
                case PYQ: {
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    break;
                }
                case QQ: {
                    ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    intent.setComponent(comp);
                    break;
                }
                case WEIBO: {
                    ComponentName comp = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
                    intent.setComponent(comp);
                    break;
                }
                // Other channels, such as UNKNOWN, keep the implicit send intent, and the system
                // resolves which app handles the text.
                default:
                    break;
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            // The toast appends the channel's getName() to a "you have not installed" message.
            ToastUtils.showShort("您还没有安装" + shareChannel.getName());
            e.printStackTrace();
        }
    }
}
