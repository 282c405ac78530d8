/*
 * Robolectric tests for the advertising flow, run through real activities: the splash and main
 * screens, the ad dialogs, the banner on the "我的" tab, the return-from-background ad, and the ad
 * config manager and editor backed by a local server. Most tests go through startApp, which passes
 * the agreement dialog and splash and then builds MainActivity with ads filling or not. Time
 * windows are crossed by idling the looper or by moving the timestamps stored in AdvertManager
 * back. Assertions read the reported analytics events, toasts, shown dialogs, started intents and
 * the posts the server recorded.
 */
package app.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevel.hongsdk.bean.AdvConfig;
import com.google.gson.JsonObject;
import com.jalnotra.open.AdManager;
import com.privovel.yoga.R;
import com.privovel.yoga.TestSupport;
import com.privovel.yoga.mvp.ui.activity.MainActivity;
import com.privovel.yoga.mvp.ui.activity.SplashActivity;
import com.privovel.yoga.mvp.ui.fragment.BMICalculateFragment;
import com.privovel.yoga.mvp.ui.fragment.MoreFragment;
import com.quavedex.adv_adview.BackgroundAdvActivity;
import com.quavedex.adv_adview.bean.AdvTypeEvent;
import com.quavedex.adv_adview.greendao.AdvConfigDao;
import com.quavedex.adv_adview.ui.AdvConfigEditActivity;
import com.quavedex.adv_adview.ui.AdvManagerActivity;
import com.quavedex.adv_adview.view.LoopBannerAdvertView;
import com.umeng.analytics.MobclickAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.advert.dao.AdvConfigHelper;
import app.advert.util.AdvConfigApi;
import local.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    /**
     * Every test runs under the rule from TestSupport. Exact-list assertions such as the two-event
     * check below expect the event record to hold nothing from an earlier test.
     */
    @Rule
    public final TestRule freshApp = TestSupport.freshApp();

    @Test
    public void backWithoutFillNeedsASecondPressWithinTwoSeconds() {
        MainActivity main = startApp(false).get();

        // With no fill, the first Back only shows the toast and leaves the activity running.
        pressBack(main);
        assertEquals("再点一次退出", TestSupport.latestToast());
        assertFalse(main.isFinishing());

        // the 2 s window has passed: the next press asks again
        AdvertManager.lastBackPressTime -= 2_000;
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再点一次退出", TestSupport.latestToast());
        assertFalse(main.isFinishing());

        // This press falls within the fresh window, so the second press finishes the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreensOwnBackHandlingAlsoNeedsASecondPress() {
        MainActivity main = startApp(false).get();
        // Calling onBackPressed directly skips the key-event path, but it must follow the same
        // two-press rule.
        main.onBackPressed();
        assertEquals("再点一次退出", TestSupport.latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialShowsWithFillAndBackExitsAfterItCloses() {
        MainActivity main = startApp(true).get();
        // the main screen's entry shows one, and shows and clicks reach Umeng
        Dialog entryAd = adDialog();
        assertTrue(entryAd.isShowing());
        // Clicking the "AD" text counts as an ad click; the show was reported when the dialog
        // appeared.
        TestSupport.findText(entryAd.getWindow().getDecorView(), "AD").performClick();
        TestSupport.findText(entryAd.getWindow().getDecorView(), "关闭").performClick();
        TestSupport.idleFor(500);
        // Exactly these two events, in this order: the show, then the click, both labelled with
        // the interstitial name.
        assertEquals(List.of("advert_show " + AdvTypeEvent.INSTL.getName(),
                "advert_click " + AdvTypeEvent.INSTL.getName()), advertEvents());
        assertFalse(main.isFinishing());

        // With fill, Back shows an interstitial in place of the warning toast.
        pressBack(main);
        Dialog backAd = adDialog();
        // Identity check: this must be a second dialog, not the entry dialog shown again.
        assertTrue(backAd != entryAd && backAd.isShowing());
        assertFalse(main.isFinishing());
        // Back again closes the ad, and the main screen with it
        backAd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backAd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idleFor(300);
        assertFalse(backAd.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerRendersAdsAndPausesWhileItsTabIsHidden() {
        MainActivity main = startApp(true).get();
        TestSupport.clickTab(main, "我的");
        LoopBannerAdvertView banner = ((MoreFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MoreFragment.class.getName())).loopBannerAdv;
        // Gives the banner a second of looper time to load its ads and lay out its rows.
        TestSupport.idleFor(1_000);

        RecyclerView list = banner.recyclerView;
        // The banner adapter is expected to hold two ads, and its first row shows the "AD" text.
        assertEquals(2, banner.adapter.getData().size());
        assertTrue(list.getChildCount() > 0);
        assertEquals("AD", TestSupport.findText(list.getChildAt(0), "AD").getText().toString());
        // The banner's handler has message 1 queued while its tab shows. Switching tabs must
        // remove it, and coming back must queue it again.
        assertTrue(banner.handler.hasMessages(1));

        TestSupport.clickTab(main, "健身");
        assertFalse(banner.handler.hasMessages(1));
        TestSupport.clickTab(main, "我的");
        assertTrue(banner.handler.hasMessages(1));
    }

    @Test
    public void bmiResultPlaysTheVideoAdWithFillAndReportsItsShow() {
        MainActivity main = startApp(false).get();
        // Fill is turned on only after startup, so the entry interstitial did not show and the
        // video's show is the only ad event.
        AdManager.setFill(true);
        TestSupport.clickTab(main, "BMI计算");
        BMICalculateFragment bmi = (BMICalculateFragment) main.getSupportFragmentManager()
                .findFragmentByTag(BMICalculateFragment.class.getName());
        bmi.edtAge.setText("30");
        bmi.edtHeight.setText("170");
        bmi.edtWeight.setText("60");
        // The values are filled in before the calculate button is clicked. startNext then takes
        // the activity the click requested, and by then the video show is expected to have been
        // reported.
        bmi.ivCalculate.performClick();
        TestSupport.startNext(main);
        assertEquals(List.of("advert_show " + AdvTypeEvent.VIDEO.getName()), advertEvents());
    }

    @Test
    public void returnFromBackgroundOpensTheAdScreenWhichClosesOnNoFill() {
        ActivityController<MainActivity> main = startApp(false);
        // a config set without an interstitial, so the return ad is the splash-style screen
        AdvConfigHelper.getInstance().daoManager.getDaoSession().getAdvConfigDao().queryBuilder()
                .where(AdvConfigDao.Properties.Location.eq("inst")).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // Deleting every config row with location "inst" leaves no interstitial; the assertion
        // confirms this before the background checks.
        assertFalse(AdvertManager.isInstAdvertAvailable());

        // back within 5 s: nothing
        main.pause().stop();
        main.restart().resume();
        // Returning within five seconds starts no activity.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // back after more than 5 s
        main.pause().stop();
        // Moving the recorded background time back by 5001 ms makes the time away look longer than
        // five seconds, so the ad screen is started on resume.
        AdvertManager.instance.backgroundTime -= 5_001;
        main.restart().resume();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BackgroundAdvActivity.class.getName(), next.getComponent().getClassName());

        // The ad activity is built from the very intent MainActivity started. With no fill it must
        // finish on its own within a second.
        Activity ad = Robolectric.buildActivity(BackgroundAdvActivity.class, next).setup().get();
        TestSupport.idleFor(1_000);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void editingAConfigPostsItAndTheListRefetches() {
        MainActivity main = startApp(false).get();
        AdvManagerActivity.lunchActivity(main);
        AdvManagerActivity manager = (AdvManagerActivity) TestSupport.startNext(main);
        RecyclerView list = manager.recyclerView;
        // The list is expected to hold six config rows, with splash first.
        assertEquals(6, list.getAdapter().getItemCount());

        View splashRow = list.getChildAt(0);
        assertEquals("splash", ((TextView) splashRow.findViewById(com.quavedex.adv_adview.R.id.tv_location)).getText().toString());
        splashRow.performClick();
        AdvConfigEditActivity edit = (AdvConfigEditActivity) TestSupport.startNext(manager);
        EditText content = edit.contentEditText;
        assertTrue(content.getText().toString().contains("\"posid\": \"STANDIN_SPLASH_POS\""));
        // The editor opens read-only. The right toolbar text turns on editing at its first click
        // and saves at its second.
        assertFalse(content.isEnabled());

        edit.toolBar.getRight_tv1().performClick();
        assertTrue(content.isEnabled());
        // Every "minVersionCode": 0 in the text becomes 1; the assertion below reads the first
        // channel.
        content.setText(content.getText().toString().replace("\"minVersionCode\": 0", "\"minVersionCode\": 1"));
        edit.toolBar.getRight_tv1().performClick();
        TestSupport.idleFor(2_000);

        List<JsonObject> posted = LocalServer.postedAdvertUpdates();
        // The newest recorded post is the one this save made; earlier posts may come from startup.
        JsonObject update = posted.get(posted.size() - 1);
        assertEquals("standin-splash", update.get("objectKeyID").getAsString());
        assertEquals(1, update.getAsJsonArray("channels").get(0).getAsJsonObject().get("minVersionCode").getAsInt());
        // A successful save sets RESULT_OK for the activity that opened the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // back on the list, which reloads the configs the editor re-fetched
        edit.finish();
        // Delivering the result by hand stands in for the system, so the manager reloads and
        // rebinds its list.
        shadowOf(manager).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        TestSupport.idleFor(500);
        TextView channels = list.getChildAt(0).findViewById(com.quavedex.adv_adview.R.id.tv_channels);
        // The list shows channels as compact JSON, so there is no space after the colon; the
        // failure message prints the actual text.
        assertTrue(channels.getText().toString(), channels.getText().toString().contains("\"minVersionCode\":1"));
    }

    @Test
    public void availabilityFollowsTheAppsChannelAndVersionRange() {
        // the app is channel "yingyongbao", version 338
        assertTrue(config(true, channel("huawei", 0, 1)).isAvailable());
        // Together with the case above: a config whose channels leave out the app's channel counts
        // as available, and so does a disabled config with no channels at all.
        assertTrue(config(false).isAvailable());
        // Bounds are inclusive: a range from 338 to 338 matches version 338.
        assertTrue(config(true, channel("yingyongbao", 338, 338)).isAvailable());
        // Versions on either side of the range fail, here from below and in the next case from
        // above.
        assertFalse(config(true, channel("yingyongbao", 339, 400)).isAvailable());
        assertFalse(config(true, channel("yingyongbao", 0, 337)).isAvailable());
        // A disabled config with a matching channel is not available.
        assertFalse(config(false, channel("yingyongbao", 0, 400)).isAvailable());
        AdvConfig.Channel off = channel("yingyongbao", 0, 400);
        // A matching channel that is itself disabled also blocks the config.
        off.setEnable(false);
        assertFalse(config(true, off).isAvailable());
        // The static switch turns every config off. finally restores it because the field is
        // shared across tests.
        AdvConfig.sEnable = false;
        try {
            assertFalse(config(true, channel("yingyongbao", 0, 400)).isAvailable());
        } finally {
            AdvConfig.sEnable = true;
        }
    }

    @Test
    public void aConfigWithChannelsSerializes() throws Exception {
        // Writing to an in-memory stream is enough: writeObject throws NotSerializableException if
        // the config or its Channel objects cannot be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(config(true, channel("yingyongbao", 0, 400)));
    }

    @Test
    public void theConfigTableAnswersAgainAfterTheDatabaseIsClosed() {
        AdvConfigHelper helper = AdvConfigHelper.getInstance();
        // In a fresh app no config has been fetched yet, so the answer is false both before and
        // after the database is closed, and asking again must not throw.
        assertFalse(helper.hasGetAdvConfigSucceed());
        helper.daoManager.closeDataBase();
        assertFalse(helper.hasGetAdvConfigSucceed());
    }

    @Test
    public void aFailedConfigFetchReportsOnceAfterItsRetry() {
        LocalServer server = TestSupport.startServer();
        // Takes the port of a running server and then stops it, so every config request is
        // refused.
        int port = URI.create(server.url()).getPort();
        server.stop();
        List<String> results = new ArrayList<>();
        try {
            AdvConfigApi.initAdvertConfig(new AdvConfigApi.AdvConfigCallback() {
                @Override
                public void onSuccess() {
                    results.add("success");
                }

                @Override
                public void onFailed() {
                    results.add("failed");
                }
            }, 2, "yingyongbao", false);
            // each attempt is tried twice, 2 s apart (idleFor sleeps a fifth of its time)
            TestSupport.idleFor(40_000);
        } finally {
            // The server is restarted on the same port in finally, so later tests can reach it
            // again.
            LocalServer.start(port);
        }
        // A single "failed" and no "success": the callback fires once, after the retries, not once
        // per attempt.
        assertEquals(List.of("failed"), results);
    }

    @Test
    public void savingTextThatIsNoJsonToastsAndPostsNothing() {
        // A null callback; the test only waits until the configs have been stored.
        AdvConfigApi.initAdvertConfig(null, 1, "yingyongbao", false);
        TestSupport.await(() -> AdvConfigHelper.getInstance().hasGetAdvConfigSucceed());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvConfigEditActivity.class)
                .putExtra("packageName", "com.privovel.yoga").putExtra("location", "splash");
        AdvConfigEditActivity edit = Robolectric.buildActivity(AdvConfigEditActivity.class, intent).setup().get();
        int posted = LocalServer.postedAdvertUpdates().size();

        // The first click unlocks the editor, and the second tries to save the broken JSON.
        edit.toolBar.getRight_tv1().performClick();
        edit.contentEditText.setText("{\"posid\": ");
        edit.toolBar.getRight_tv1().performClick();
        TestSupport.idleFor(500);

        assertEquals("JSON格式错误", TestSupport.latestToast());
        // The post count has not changed, so nothing reached the server.
        assertEquals(posted, LocalServer.postedAdvertUpdates().size());
    }

    /**
     * Launches the app from its launcher activity (no fill for the splash), accepts the agreement and
     * opens the main screen with the ad stand-in switched to the given fill.
     */
    private static ActivityController<MainActivity> startApp(boolean fill) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // btn_ok on the latest dialog accepts the agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Six seconds of idle time let the splash finish and request MainActivity, which the next
        // assertion checks.
        TestSupport.idleFor(6_000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Fill is set before MainActivity is built, so its entry interstitial follows this
        // setting.
        AdManager.setFill(fill);
        // Reuses the intent the splash started, so MainActivity gets whatever extras the splash
        // put on it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TestSupport.idleFor(1_000);
        return main;
    }

    /** The last ad dialog shown (the update check may show its own dialog beside it). */
    private static Dialog adDialog() {
        Dialog ad = null;
        // Keeps the last shown dialog that contains an "AD" text; dialogs without one are skipped,
        // and null comes back if none has it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (TestSupport.findText(dialog.getWindow().getDecorView(), "AD") != null) {
                ad = dialog;
            }
        }
        return ad;
    }

    private static void pressBack(Activity activity) {
        // Sends down and then up, as a real key press does, so key handling sees a full Back; the
        // 300 ms of idle time lets any toast or dialog appear.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idleFor(300);
    }

    /** The ad events Umeng got, as "id label". */
    private static List<String> advertEvents() {
        List<String> events = new ArrayList<>();
        for (MobclickAgent.Event event : MobclickAgent.getEvents()) {
            // Keeps only events whose id starts with "advert_", formatted as id, a space, then
            // value.
            if (event.id != null && event.id.startsWith("advert_")) {
                events.add(event.id + " " + event.value);
            }
        }
        return events;
    }

    private static AdvConfig config(boolean enable, AdvConfig.Channel... channels) {
        AdvConfig config = new AdvConfig();
        config.setEnable(enable);
        // With no channels given the list is empty, which is the no-channels case above.
        config.setChannels(channels.length == 0 ? Collections.emptyList() : List.of(channels));
        return config;
    }

    private static AdvConfig.Channel channel(String name, int min, int max) {
        AdvConfig.Channel channel = new AdvConfig.Channel();
        channel.setChannel(name);
        channel.setMinVersionCode(min);
        channel.setMaxVersionCode(max);
        // Channels start enabled, so a test that wants one disabled must switch it off itself.
        channel.setEnable(true);
        return channel;
    }
}
