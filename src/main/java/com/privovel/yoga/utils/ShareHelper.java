/*
 * Starts Android share intents. share() writes the launcher icon to the app's pictures folder as
 * share_logo.png, builds a plain-text ACTION_SEND intent through getShareTextIntent, and points it
 * at a fixed activity of the chosen client. Any exception while doing this ends in a toast naming
 * the client as not installed. originalShareImage sends a list of files plus text and a subject
 * through a system chooser. getShareTextIntent and getIntent add FLAG_ACTIVITY_NEW_TASK to the
 * text intent.
 */
package com.privovel.yoga.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.luck.picture.lib.tools.BitmapUtils;
import com.privovel.yoga.R;
import com.privovel.yoga.bean.ClientTye;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper {


    /**
     * The clientType argument is the target client and must not be null, because both the switch and
     * the catch block dereference it. Empty or null content falls back to R.string.share_content.
     */
    public static void share(Activity activity, ClientTye clientType, String content) {

        // The try covers saving the image as well as startActivity. An exception from either, such
        // as ActivityNotFoundException when the target app is absent, leads to the same toast.
        try {

            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_launcher);
            // The file sits in app-specific external storage under one fixed name, so each call
            // overwrites the previous image.
            File shareImageFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_logo.png");
            BitmapUtils.saveBitmapFile(ConvertUtils.drawable2Bitmap(drawable), shareImageFile);

            Intent intent = getShareTextIntent(ObjectUtils.isEmpty(content) ?
                    activity.getString(R.string.share_content) : content);
            // For UNKNOWN or any other unlisted value, no component is set. The intent stays
            // implicit and the system resolves which app handles it.
            switch (clientType) {
                case WeChat:
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                    break;
                case QQ:
                    intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                    break;
                case WEIBO:
                    intent.setComponent(new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity"));
                    break;
                // Uses the same WeChat package as the WeChat case, but a different activity that
                // posts to the timeline.
                case PYQ:
                    //发送到朋友圈
                    intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                    break;
                default:
                    break;
            }

            activity.startActivity(intent);
        } catch (Exception e) {

            ToastUtils.showShort("您还没有安装" + clientType.getName());
            e.printStackTrace();
        }

    }

    /**
     * 分享文字、单张图片、多张图片(文字右图片里至少有一个)
     *  @param activity 上下文环境
     * @param contents 图片的地址
     * @param content  分享的文字
     * @param title    分享的标题
     */
    public static void originalShareImage(Context activity, ArrayList<File> contents, String content, String title) {
        Intent share_intent = new Intent();
        ArrayList<Uri> uriList = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (File file : contents) {
                uriList.add(UriUtils.file2Uri(file));
            }
        } else {
            for (File file : contents) {
                uriList.add(Uri.fromFile(file));
            }
        }

        share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);//设置分享行为
        share_intent.setType("image/png");//设置分享内容的类型
        // These grants let the receiving app open the URIs in EXTRA_STREAM.
        share_intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        // The same text goes under several extra keys, so apps that read different keys all
        // receive it.
        share_intent.putExtra("sms_body", content);
        share_intent.putExtra("Kdescription", content);

        share_intent.putExtra(Intent.EXTRA_SUBJECT, title);

        // An empty files list still produces a chooser, just with an empty stream list.
        share_intent = Intent.createChooser(share_intent, "Share");

        activity.startActivity(share_intent);
    }


    /**
     * 获取分享文本 Intent。
     *
     * @param content 分享文本的内容。
     * @return 分享文本 Intent。
     */
    public static Intent getShareTextIntent(final String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Always sets isNewTask, so the intent can also be started from a non-Activity Context.
        return getIntent(intent, true);

    }


    /**
     * addFlags returns the intent it was called on, so both branches hand back the same object
     * that was passed in.
     */
    private static Intent getIntent(Intent intent, boolean isNewTask) {
        return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }



}
