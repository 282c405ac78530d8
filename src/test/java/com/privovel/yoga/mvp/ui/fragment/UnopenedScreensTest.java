/*
 * Robolectric tests that open screens, dialogs and custom views directly and check that their
 * views appear and react to clicks. Most tests open a MenuFragment page through
 * TestSupport.openPage and use the resulting MGroupActivity only as a host or context. They let
 * time pass with TestSupport.idleFor before checking views, and find views by their visible text
 * with assertShown. The ad tests first switch AdManager fill on and fetch the ad configs through
 * openWithAdConfigs. The pager test attaches each ViewPager with pager and reads the on-screen
 * fragment back with current.
 */
package com.privovel.yoga.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnotra.open.AdManager;
import com.privovel.yoga.R;
import com.privovel.yoga.TestSupport;
import com.privovel.yoga.adapter.YogaActionAdapter;
import com.quavedex.adv_adview.CloseAdvertAdvertDialog;
import com.quavedex.adv_adview.view.ContentBannerAdvertView;
import com.selnovel.common.base.MGroupActivity;
import com.selnovel.common.view.HorizontalViewContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.advert.dao.AdvConfigHelper;
import app.advert.util.AdvConfigApi;
import app.search.SearchDialog;
import app.ui.common.BaseLazyFragment;
import app.ui.common.FragmentListPagerAdapter;
import app.ui.common.FragmentStateListPagerAdapter;
import app.ui.common.PhotoPagerAdapter;
import app.ui.exercise.LeftMenuFragment;
import uk.co.senab.photoview.PhotoView;

/** The screens, dialogs and views that nothing in the app opens: each opens when started and shows its views. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final TestRule freshApp = TestSupport.freshApp();

    @Test
    public void groupPagesOpenWithTheirViews() {
        // The help page must show its image view, and that view must hold a drawable, so the image
        // was actually set.
        UseHelperFragment help = (UseHelperFragment) TestSupport.openPage(UseHelperFragment.class, null).getPrimaryFragment();
        assertTrue(help.ivHelp.isShown());
        assertNotNull(help.ivHelp.getDrawable());

        // assertShown looks for the given text anywhere in the page's view tree and requires that
        // view to be visible.
        assertShown(TestSupport.openPage(MenuFragment.class, null).getPrimaryFragment().getView(), "菜单");
        assertShown(TestSupport.openPage(LeftMenuFragment.class, null).getPrimaryFragment().getView(), "菜单");
        assertShown(TestSupport.openPage(AdvTestFragment2.class, null).getPrimaryFragment().getView(), "广告测试页");
    }

    @Test
    public void searchDialogShowsItsViewsAndHandsOverTheSearch() {
        MGroupActivity host = TestSupport.openPage(MenuFragment.class, null);
        YogaActionAdapter adapter = new YogaActionAdapter();
        List<String> searches = new ArrayList<>();
        // The callback collects every search text handed over, so the list can be compared after
        // the click; show() returns the dialog itself.
        SearchDialog search = new SearchDialog.Builder(host, adapter).setTitle("搜索动作").setShowBackIcon(true)
                .setShowSearchButton(true).setSearchButtonText("查找").setOnSearchCallBack(searches::add)
                .build().show();
        TestSupport.idleFor(300);

        assertTrue(search.dialog.isShow());
        assertEquals("搜索动作", ((TextView) search.dialog.getView(R.id.tv_title)).getText().toString());
        ImageView back = search.dialog.getView(R.id.iv_back);
        Button button = search.dialog.getView(R.id.btn_search);
        assertTrue(back.isShown() && button.isShown());
        assertEquals("查找", button.getText().toString());
        assertSame(adapter, search.recyclerView.getAdapter());
        // The result list holds the given adapter but stays GONE until a search has run.
        assertEquals(View.GONE, search.recyclerView.getVisibility());

        EditText input = search.getEditText();
        input.setText("猫式");
        // Clicking the search button passes the typed text to the callback and makes the result
        // list VISIBLE.
        button.performClick();
        assertEquals(List.of("猫式"), searches);
        assertEquals(View.VISIBLE, search.recyclerView.getVisibility());

        // The back icon closes the dialog.
        back.performClick();
        assertFalse(search.dialog.isShow());
    }

    @Test
    public void contentBannerShowsTheAdOfTheContentConfig() {
        MGroupActivity host = openWithAdConfigs();

        ContentBannerAdvertView banner = new ContentBannerAdvertView(host);
        // The banner only gets a parent once it is attached here; the 300 ms wait comes before its
        // container is expected to show the "AD" text.
        host.addContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TestSupport.idleFor(300);
        assertShown(banner.container, "AD");

        // out of the window and back, as in a recycled list: the banner goes, and one comes back
        ViewGroup parent = (ViewGroup) banner.getParent();
        parent.removeView(banner);
        // Detaching empties the container at once, and attaching again gives exactly one child,
        // not a second ad beside an old one.
        assertEquals(0, banner.container.getChildCount());
        parent.addView(banner);
        TestSupport.idleFor(300);
        assertEquals(1, banner.container.getChildCount());
        assertShown(banner.container, "AD");

        // The "×" view inside the ad removes it from the container.
        TestSupport.findText(banner.container, "×").performClick();
        assertEquals(0, banner.container.getChildCount());
    }

    @Test
    public void closeAdvertDialogShowsTheExitAdAndItsButtons() {
        MGroupActivity host = openWithAdConfigs();

        CloseAdvertAdvertDialog dialog = new CloseAdvertAdvertDialog(host);
        // Time passes between construction and show(), and the ad is expected in adv_container as
        // soon as the dialog shows.
        TestSupport.idleFor(300);
        dialog.show();
        assertTrue(dialog.isShowing());
        ViewGroup container = dialog.findViewById(R.id.adv_container);
        assertShown(container, "AD");
        // The first ad view is kept so the end of the test can check that it was never replaced.
        View ad = container.getChildAt(0);

        TestSupport.idleFor(300);
        // With fill off, the load that follows cancelling fails; the cancel button both dismisses
        // the dialog and finishes the host activity.
        AdManager.setFill(false);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
        // the reload after the dismissal fails; no retry follows once the dialog has left the window
        TestSupport.idleFor(300);
        AdManager.setFill(true);
        // With fill back on, 10.5 s pass, yet the container still holds the same view, so nothing
        // was loaded into it after the dialog left.
        TestSupport.idleFor(10_500);
        assertSame(ad, container.getChildAt(0));
    }

    @Test
    public void horizontalContainerShowsItsCellsAndTheOverflowCount() {
        MGroupActivity host = TestSupport.openPage(MenuFragment.class, null);
        List<String> clicks = new ArrayList<>();
        // Each cell is a new TextView whose text the binder sets from its item; at most three
        // cells are shown.
        HorizontalViewContainer<String> strip = new HorizontalViewContainer.Builder(host)
                .setAdapter(() -> new TextView(host))
                .setDataBinder((view, data) -> ((TextView) view).setText((String) data))
                .setMaxCellCount(3)
                .setOnClickListener(new HorizontalViewContainer.ContainerListener<String>() {
                    @Override
                    public void onMoreClick(List<String> data) {
                        clicks.add("more " + data);
                    }

                    @Override
                    public void onChildClick(int position, String data) {
                        clicks.add(position + " " + data);
                    }

                    @Override
                    public void onCancelClick() {
                        clicks.add("cancel");
                    }
                })
                .build();
        host.addContentView(strip, strip.getLayoutParams());
        strip.addChild(List.of("a", "b", "c", "d", "e"));
        TestSupport.idleFor(300);

        // three cells, the last one under "+2" for the two that did not fit
        assertEquals(3, strip.getCellCount());
        assertShown(strip.cellContainer, "a");
        assertTrue(strip.lastCountView.isShown());
        assertEquals("+2", strip.lastCountView.getText().toString());
        assertTrue(strip.cancelView.isShown());

        strip.cellContainer.getChildAt(0).performClick();
        strip.cellContainer.getChildAt(2).performClick();
        strip.cancelView.performClick();
        // Trace: cell 0 calls onChildClick with "0 a"; cell 2 is the last cell, under the "+2"
        // count, so it calls onMoreClick with all five items instead; the cancel view adds
        // "cancel".
        assertEquals(List.of("0 a", "more [a, b, c, d, e]", "cancel"), clicks);
    }

    @Test
    public void horizontalContainerKeepsItsDefaultsAndTakesTheBuilderSettings() {
        MGroupActivity host = TestSupport.openPage(MenuFragment.class, null);
        HorizontalViewContainer<String> strip = new HorizontalViewContainer.Builder(host)
                .setAdapter(() -> new TextView(host)).setShowCancel(false).setCanScroll(false).build();
        host.addContentView(strip, strip.getLayoutParams());
        // A null list must be accepted without throwing before the real items arrive.
        strip.addChild(null);
        strip.addChild(List.of("a", "b", "c", "d", "e", "f"));
        TestSupport.idleFor(300);

        // six cells fill the default six: nothing overflows, so no "+N" over the last one
        assertEquals(6, strip.getCellCount());
        assertFalse(strip.lastCountView.isShown());
        assertFalse(strip.cancelView.isShown());
        // setShowCancel(false) hides the cancel view and setCanScroll(false) disables the scroll
        // view.
        assertFalse(strip.scrollView.isEnabled());
    }

    @Test
    public void pagerAdaptersShowTheirPages() throws Exception {
        MGroupActivity host = TestSupport.openPage(MenuFragment.class, null);
        // An 8 by 8 PNG is written to the cache dir so the photo adapter has a real file to
        // decode; the same path is given twice, making two pages.
        File photo = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewPager photos = pager(host, new PhotoPagerAdapter(List.of(photo.getPath(), photo.getPath()), host, () -> { }));
        // The first child of the photo pager is the PhotoView of page 0, which must be shown with
        // a decoded drawable.
        PhotoView page = (PhotoView) photos.getChildAt(0);
        assertTrue(page.isShown());
        assertNotNull(page.getDrawable());

        FragmentManager fm = host.getSupportFragmentManager();
        ViewPager list = pager(host, new FragmentListPagerAdapter(fm, List.of(new UseHelperFragment(), new MenuFragment()),
                List.of("帮助", "菜单")));
        assertTrue(((UseHelperFragment) current(list)).ivHelp.isShown());
        list.setCurrentItem(1, false);
        TestSupport.idleFor(300);
        assertShown(current(list).getView(), "菜单");

        ((FragmentListPagerAdapter) list.getAdapter()).setFragments(fm, List.of(new MenuFragment(), new AdvTestFragment2()),
                List.of("菜单", "广告"));
        TestSupport.idleFor(300);
        assertShown(current(list).getView(), "广告测试页");

        // A state pager starts on item 0, the menu page, and moving to item 1 shows the ad test
        // page.
        ViewPager state = pager(host, new FragmentStateListPagerAdapter(fm, List.of(new MenuFragment(), new AdvTestFragment2())));
        assertShown(current(state).getView(), "菜单");
        state.setCurrentItem(1, false);
        TestSupport.idleFor(300);
        assertShown(current(state).getView(), "广告测试页");
    }

    @Test
    public void lazyPageIsNotVisibleWhileItsViewIsDestroyed() {
        MGroupActivity host = TestSupport.openPage(UseHelperFragment.class, null);
        BaseLazyFragment<?> page = (BaseLazyFragment<?>) host.getPrimaryFragment();
        // Detaching destroys the fragment's view; setting the visible hint afterwards must still
        // not make the page count as visible to the user.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        page.setUserVisibleHint(true);
        assertFalse(page.isRealVisibleToUser());
    }

    /** A page host with fill on and the ad configs fetched from the server, as at start-up. */
    private static MGroupActivity openWithAdConfigs() {
        // Fill goes on before the host opens and the configs are fetched, so the first ad requests
        // can be filled.
        AdManager.setFill(true);
        MGroupActivity host = TestSupport.openPage(MenuFragment.class, null);
        AdvConfigApi.initAdvertConfig(null, 1, "yingyongbao", false);
        // Waits until the config helper reports a successful fetch, so ad views built after this
        // call find their configs.
        TestSupport.await(() -> AdvConfigHelper.getInstance().hasGetAdvConfigSucceed());
        return host;
    }

    /**
     * Adds an adapter-backed ViewPager filling the host's content area and lets 300 ms pass so its
     * first pages are created.
     */
    private static ViewPager pager(MGroupActivity host, PagerAdapter adapter) {
        ViewPager pager = new ViewPager(host);
        // A view added through addContentView has no id by default (View.NO_ID), so each pager
        // gets a fresh unique one.
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        host.addContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TestSupport.idleFor(300);
        return pager;
    }

    /** The fragment whose view is the pager's current page. */
    private static Fragment current(ViewPager pager) {
        // Checks every fragment of the host, not only this pager's, so only fragments whose view
        // is a direct child of this pager can match.
        FragmentManager fm = ((MGroupActivity) pager.getContext()).getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            View view = fragment.getView();
            // ViewPager lays its pages side by side and scrolls to the current one: on a pager 480
            // px wide with no padding or margin, item 1 has scrollX 480, and the page whose left
            // edge is 480 is chosen.
            if (view != null && view.getParent() == pager && view.getLeft() == pager.getScrollX()) {
                return fragment;
            }
        }
        // Reached when no fragment's view lies at the current scroll position, for example in a
        // pager whose pages are not fragments.
        throw new AssertionError("no page shown");
    }

    private static void assertShown(View root, String text) {
        // findText can give null when the text is absent; the assertion message is the text that
        // was looked for.
        TextView view = TestSupport.findText(root, text);
        assertTrue(text, view != null && view.isShown());
    }

}
