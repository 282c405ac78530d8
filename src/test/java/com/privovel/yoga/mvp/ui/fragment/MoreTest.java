/*
 * Tests the 我的 tab and the pages it opens against LocalServer: cache clearing, sharing, feedback,
 * about and customer service, update download and install, revoking consent, and the hidden
 * ad-test items. Each test starts MainActivity through openMine or openPage and taps views through
 * tap. Where a result depends on a server reply, the test waits with TestSupport.await. Expected
 * values are read from LocalServer's rows rather than written as literals, so the checks follow
 * the server data.
 */
package com.privovel.yoga.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.cylevel.hongsdk.bean.CustomerServiceInfo;
import com.google.gson.JsonObject;
import com.privovel.yoga.R;
import com.privovel.yoga.TestSupport;
import com.privovel.yoga.mvp.ui.activity.AdvTestActivity;
import com.privovel.yoga.mvp.ui.activity.MainActivity;
import com.privovel.yoga.mvp.ui.activity.SplashActivity;
import com.selnovel.common.base.MGroupActivity;
import com.selnovel.library.view.CToolBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.ui.exercise.AdvTestFragment;
import local.server.LocalServer;

/** The 我的 tab of the main screen and the pages it opens, against the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreTest {

    /**
     * Robolectric's application for this test; the cache dirs, package manager and started intents
     * are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMine, or by the revoke test from the splash, and used to find the activities it
     * starts.
     */
    private MainActivity main;

    @Rule
    public final TestRule freshApp = TestSupport.freshApp();

    @Test
    public void clearDeletesTheCacheAndShowsTheSmallerSize() throws IOException {
        File cached = new File(app.getCacheDir(), "page.bin");
        // 300 KiB of zeros gives a known size, shown as 300.000KB; after clearing, the same view
        // reads 0.000B.
        Files.write(cached.toPath(), new byte[300 * 1024]);
        View tab = openMine();
        // The size label is the third child of the item row.
        TextView size = (TextView) ((ViewGroup) tab.findViewById(R.id.item_clear)).getChildAt(2);
        assertEquals("300.000KB", size.getText().toString());

        tap(tab.findViewById(R.id.item_clear));
        assertEquals("清除完成", TestSupport.latestToast());
        assertFalse(cached.exists());
        assertEquals("0.000B", size.getText().toString());
    }

    @Test
    public void shareSendsTheServersTextToTheChannelAppOrToastsItIsMissing() throws Exception {
        // WeChat is installed, QQ is not
        shadowOf(app).checkActivities(true);
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weChat);
        // The filter for ACTION_SEND with text/plain lets the share intent resolve to this
        // component.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weChat, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        View tab = openMine();
        shareTo(tab, R.id.ll_wechat);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        JsonObject info = LocalServer.rows("ShareInfo").get(0).getAsJsonObject();
        // The shared text is the server's description and url joined by a newline.
        assertEquals(info.get("description").getAsString() + "\n" + info.get("url").getAsString(),
                sent.getStringExtra(Intent.EXTRA_TEXT));

        shareTo(tab, R.id.ll_qq);
        assertEquals("您还没有安装QQ", TestSupport.latestToast());
        // For the ll_qq channel no app is present, so only a toast follows and no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void feedbackIsRefusedEmptyAndOtherwiseReachesTheServer() {
        // Counting the stored feedbacks first means the new one is found at index kept even when
        // earlier requests posted some.
        int kept = LocalServer.postedFeedbacks().size();
        Activity page = openPage(R.id.item_suggestion);
        tap(page.findViewById(R.id.btn_ok));
        // Empty content is refused with a toast before anything is posted.
        assertEquals("请输入您的意见或建议", TestSupport.latestToast());

        ((EditText) page.findViewById(R.id.edt_content)).setText("希望增加冥想课程");
        tap(page.findViewById(R.id.btn_ok));
        // The success dialog is awaited because it appears only after the server answers.
        Dialog succeeded = shownDialog();
        List<JsonObject> posted = LocalServer.postedFeedbacks();
        assertEquals(kept + 1, posted.size());
        JsonObject feedback = posted.get(kept);
        assertEquals("希望增加冥想课程", feedback.get("suggestion").getAsString());
        assertEquals("com.privovel.yoga", feedback.get("packageName").getAsString());

        tap(succeeded.findViewById(R.id.iv_cancel));
        // Closing the success dialog also finishes the feedback page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndTheServersContact() {
        // Only requests made after the page opens are searched for the customer-info GET.
        int asked = LocalServer.requests().size();
        Activity page = openPage(R.id.item_about);
        // The contact line is shown once the reply has arrived, so the checks wait for it.
        TestSupport.await(() -> page.findViewById(R.id.tv_customer_server).isShown());
        assertTrue(LocalServer.requests().subList(asked, LocalServer.requests().size())
                .contains("GET /magic/customer/info/com.privovel.yoga"));
        JsonObject info = LocalServer.rows("CustomerServiceInfo").get(0).getAsJsonObject();
        assertEquals("Email: " + info.get("email").getAsString(), text(page, R.id.tv_customer_server));
        assertEquals("4.0.2", text(page, R.id.tv_version));
    }

    @Test
    public void customerServiceChatOpensQqWhenInstalled() {
        Activity page = openPage(R.id.item_service);
        // Waits until the reply has filled CustomerServiceInfo, so the first tap fails only
        // because the app is missing.
        TestSupport.await(() -> CustomerServiceInfo.getInstance().getQq() != null);
        tap(page.findViewById(R.id.btn_chat));
        assertEquals("您的设备没有安装qq", TestSupport.latestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package named com.tencent.mobileqq makes the next tap open the chat URI
        // with the server's number.
        shadowOf(app.getPackageManager()).installPackage(qq);
        tap(page.findViewById(R.id.btn_chat));
        String number = LocalServer.rows("CustomerServiceInfo").get(0).getAsJsonObject().get("qq").getAsString();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + number,
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws IOException {
        // a stale file under the update's name fails the md5 check and is downloaded again
        File apk = new File(app.getExternalCacheDir(), "yoga-update.apk");
        // This content cannot match the server's md5, so the file is downloaded again; the last
        // assertion checks the md5 of the file that is installed.
        Files.write(apk.toPath(), "stale".getBytes());
        View tab = openMine();
        // the start's own check found the update too
        tap(shownDialog().findViewById(R.id.btn_cancel));

        tap(tab.findViewById(R.id.item_update));
        Dialog dialog = shownDialog();
        assertEquals("发现新版本\n版本号: 2.0.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirming starts a download page whose progress text reads 下载完成! once the download
        // ends.
        tap(dialog.findViewById(R.id.bt_confirm));
        Activity download = TestSupport.startNext(main);
        TestSupport.await(() -> text(download, R.id.it_progress).equals("下载完成!"));
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.it_progressbar)).getProgress());
        // After the download, an ACTION_VIEW with the package-archive type is started for the same
        // path.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The file's md5 is lower-cased before it is compared with the server's value.
        assertEquals(LocalServer.apkMd5("yoga-update.apk"), EncryptUtils.encryptMD5File2String(apk).toLowerCase());
    }

    @Test
    public void aCheckEndedByClosingTheScreenLetsTheNextOneRun() {
        // A main screen created and destroyed at once ends its own update check, and the next main
        // screen must still show the update dialog.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        openMine();
        assertEquals("发现新版本\n版本号: 2.0.0", ((TextView) shownDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void noNewerVersionToastsUpToDate() {
        // the installed version is the server's
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting both the int and the long version code to the server's makes the installed app
        // the newest one.
        info.versionCode = LocalServer.rows("AppVersionInfo").get(0).getAsJsonObject().get("versionCode").getAsInt();
        info.setLongVersionCode(info.versionCode);
        View tab = openMine();
        tap(tab.findViewById(R.id.item_update));
        TestSupport.await(() -> TestSupport.latestToast() != null);

        assertEquals("已经是最新版本", TestSupport.latestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing would fail here; an earlier dismissed one may still be the
        // latest.
        assertTrue(dialog == null || !dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void revokeMakesTheNextStartAskAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(500);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // Accepts the agreement, then waits for the splash to move on to MainActivity.
        TestSupport.idleFor(10_000);
        main = (MainActivity) TestSupport.startNext(splash);
        // Revoking finishes the main screen.
        tap(openTab().findViewById(R.id.item_revoke));
        assertTrue(main.isFinishing());

        // Resetting means the check below sees only the dialog from this new launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleFor(500);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // The agreement dialog is recognised by its agreement text view.
        assertNotNull(agreement.findViewById(R.id.fhad_tv_agreement));
    }

    @Test
    public void twentyTitleTapsShowTheAdTestItemsWhichOpenWhenSwitchedOn() {
        View tab = openMine();
        TextView title = ((CToolBar) tab.findViewById(R.id.cToolBar)).getCenter_tv();
        View advTest = tab.findViewById(R.id.item_adv_test);
        // Nineteen taps on the title leave the ad-test items hidden, and the twentieth reveals
        // both.
        for (int i = 0; i < 19; i++) {
            title.performClick();
        }
        assertEquals(View.GONE, advTest.getVisibility());
        title.performClick();
        assertEquals(View.VISIBLE, advTest.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.item_adv_test2).getVisibility());

        tap(advTest);
        // With the switch off, tapping the first item starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        ((ViewGroup) advTest).getChildAt(4).performClick();
        assertTrue(((Switch) ((ViewGroup) advTest).getChildAt(4)).isChecked());
        assertTrue(SPStaticUtils.getBoolean("adv_switch"));
        tap(advTest);
        assertTrue(TestSupport.startNext(main) instanceof AdvTestActivity);
        tap(tab.findViewById(R.id.item_adv_test2));
        assertTrue(((MGroupActivity) TestSupport.startNext(main)).getPrimaryFragment() instanceof AdvTestFragment);
    }

    /** Starts the main screen and opens its 我的 tab. */
    private View openMine() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1_000);
        return openTab();
    }

    /** Taps the 我的 label in the bottom bar and returns the page it shows. */
    private View openTab() {
        TestSupport.clickTab(main, "我的");
        // The 我的 tab is the fourth fragment of main.
        View page = ((Fragment) main.getFragments().get(3)).getView();
        assertTrue(page.isShown());
        return page;
    }

    private Activity openPage(int item) {
        tap(openMine().findViewById(item));
        return TestSupport.startNext(main);
    }

    private void shareTo(View tab, int channel) {
        tap(tab.findViewById(R.id.item_share));
        tap(shownDialog().findViewById(channel));
    }

    /** Taps a view, past the app's 800 ms tap guard (on the wall clock), and lets the main looper run. */
    private static void tap(View view) {
        TestSupport.tap(view);
        TestSupport.idleFor(500);
    }

    private static Dialog shownDialog() {
        // Waits until the latest dialog is not only created but showing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

}
