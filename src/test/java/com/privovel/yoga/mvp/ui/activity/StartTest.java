/*
 * Drives the first-launch flow. The splash screen shows an agreement dialog; accepting it fetches
 * the ad config and moves on to the main screen or the guide, and rejecting it makes the next
 * launch ask again. The tests also check that the main screen's tabs show one fragment at a time
 * and that the last guide page leads to main. The freshApp rule starts each test from a fresh app,
 * so persistence is checked within one test by relaunching the splash through launch().
 */
package com.privovel.yoga.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.privovel.yoga.R;
import com.privovel.yoga.TestSupport;
import com.privovel.yoga.mvp.ui.fragment.BMICalculateFragment;
import com.privovel.yoga.mvp.ui.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.advert.dao.AdvConfigHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule freshApp = TestSupport.freshApp();

    /** Launches the app from its launcher activity and returns the agreement dialog, if one shows. */
    private Dialog launch() {
        // Clearing the shadow's dialog record first keeps a dialog from an earlier launch in the
        // same test from being taken for one from this launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleFor(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and later dismissed is still the latest one, so it is returned
        // only while it is showing; null means no agreement was asked for.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void acceptOnFirstRunFetchesTheAdConfigAndOpensMainThenSkipsTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(500);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.btn_ok).performClick();
        // The long idle before the checks leaves room for the config request and for the splash to
        // move on to the next screen.
        TestSupport.idleFor(10_000);

        // the config arrived from the local server into the AdvConfig table
        assertFalse(AdvConfigHelper.getInstance().findAllAdvConfigs().isEmpty());
        Activity main = TestSupport.startNext(splash);
        assertTrue(main instanceof MainActivity);
        List<Fragment> tabs = ((MainActivity) main).getFragments();
        assertEquals(4, tabs.size());

        // A second launch after accepting shows no dialog, so the acceptance was stored.
        assertNull(launch());
    }

    @Test
    public void theGuideOpensOnResumeWhenTheAdEndsWhileTheSplashIsPaused() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // With this flag off the splash goes on to the guide instead of main, which the resume
        // below expects.
        splash.mainOnFirstLaunch = false;
        TestSupport.idleFor(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Pausing before the idle lets the ad end while the splash is not in front, and no
        // activity may start until the splash is resumed.
        controller.pause();
        TestSupport.idleFor(10_000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Resuming is what lets the held-back start of the guide happen.
        controller.resume();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectStoresNothingSoTheNextStartAsksAgain() {
        Dialog agreement = launch();
        agreement.findViewById(R.id.btn_cancel).performClick();
        TestSupport.idleFor(10_000);

        // Rejecting stored nothing, so the following launch shows the dialog again.
        assertTrue(launch() != null);
    }

    @Test
    public void aTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(1_000);
        List<Fragment> tabs = main.getFragments();
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertFalse(tabs.get(0).isHidden());

        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        // Passing true asks the bar to call its tab listener, as a user tap would; idling the main
        // looper then lets the fragment show and hide apply.
        bar.selectTab(1, true);
        shadowOf(main.getMainLooper()).idle();

        assertTrue(tabs.get(1) instanceof BMICalculateFragment);
        assertFalse(tabs.get(1).isHidden());
        assertTrue(tabs.get(0).isHidden());
        assertTrue(tabs.get(2).isHidden());
        assertTrue(tabs.get(3).isHidden());
    }

    @Test
    public void aTapOnTheLastGuidePageOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping without a smooth scroll puts page 2 in place at once, so after idling the
        // pager's scroll offset equals that page's left edge.
        pager.setCurrentItem(2, false);
        shadowOf(guide.getMainLooper()).idle();

        View last = null;
        // The pager keeps more than one page as a child, so the shown page is found by matching
        // its left edge to the scroll position rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
