/*
 * Drives MainActivity under Robolectric against a local HTTP server that serves the catalogue.
 * start() turns off the first-start tutorial, serves the JSON, sets the activity up and then runs
 * the update on the test thread, so the screens show what was stored. Helpers find the drop-down
 * in the toolbar, the fragment in the container, banner pages and category cells. Because clicks
 * and selections post work to the main looper, tests call idle() before checking the result.
 * Started activities are read from the shadow application's queue, and each read removes the
 * intent it returns.
 */
package at.galvevio.android.a1apps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.TestBackend;
import at.galvevio.android.a1apps.persistence.Preferences;
import at.galvevio.android.a1apps.ui.activities.MainActivity;
import at.galvevio.android.a1apps.ui.dialogs.AppDetailDialog;
import at.galvevio.android.a1apps.ui.fragments.BannerFragment;
import at.galvevio.android.a1apps.ui.fragments.CategoryFragment;
import at.galvevio.android.a1apps.ui.fragments.MainFragment;
import at.galvevio.android.a1apps.ui.fragments.MyAppsFragment;
import at.galvevio.android.a1apps.ui.renderer.adapter.AppPreviewAdapter;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.quarenia.libraries.helper.actionbuilder.ActionActivity;
import at.quarenia.libraries.helper.actionbuilder.WebFragment;
import at.quarenia.libraries.helper.persistence.orm.EntityManagerFactory;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's screens as the launcher starts them: MainActivity with the catalogue from the backend
 * stand-in, loaded by the update MainActivity asks DataService for.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so that the cleanup method, and tests that swap the catalogue, can close it.
     */
    private TestBackend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void stopBackend() {
        // Tests that never call start() leave this null. Closing the server frees the fixed port
        // for the next test.
        if (backend != null) backend.close();
    }

    private void start(String json) throws Exception {
        // Cleared before setup; otherwise MainActivity would start the tutorial, and that intent
        // would sit first in the started-activity queue.
        PreferencesFactory.create(app, Preferences.class).setFirstStart(false);
        backend = TestBackend.serve(json);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The update runs after setup, so the activity is already showing and must pick up the
        // stored data.
        TestBackend.update();
    }

    private void install(String packageName, int versionCode) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        // Unlike the service test's install, this also fills applicationInfo for the package.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks through the toolbar's direct children each time it is called, and fails the test if no
     * Spinner is there.
     */
    private Spinner dropDown() {
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) return (Spinner) toolbar.getChildAt(i);
        }
        throw new AssertionError("no drop-down in the toolbar");
    }

    private List<String> dropDownItems() {
        final List<String> items = new ArrayList<>();
        // Items are turned into their strings, for example My Apps (1), so tests can compare them
        // with plain lists.
        for (int p = 0; p < dropDown().getCount(); p++) items.add(String.valueOf(dropDown().getItemAtPosition(p)));
        return items;
    }

    private void select(String item) {
        // The selection's handling runs through the main looper, so idle() lets the fragment swap
        // finish before the caller checks it.
        dropDown().setSelection(dropDownItems().indexOf(item));
        idle();
    }

    private Fragment shown() {
        // Whatever fragment currently fills the main container: home, a category or My Apps.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Taps each banner page and reads the app its detail dialog opens; "*" marks a shown badge.
     */
    private List<String> bannerPages() {
        final ViewPager banners = activity.findViewById(R.id.vpBanner);
        final List<String> pages = new ArrayList<>();
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            // Moving without animation and then idling makes the pager create this page's
            // fragment.
            banners.setCurrentItem(i, false);
            idle();
            // For a position that already exists, instantiateItem hands back that page's fragment,
            // so its view can be clicked.
            final View page = ((Fragment) banners.getAdapter().instantiateItem(banners, i)).getView();
            page.performClick();
            // The store button in the detail dialog starts an intent for the app's URL, so the
            // started intent shows which app this page stands for.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayStore).performClick();
            final String url = nextStarted().getDataString();
            // The text after the last dot of the URL is kept: .../apps/at.example.weather gives
            // weather, or weather* when the badge is visible.
            pages.add(url.substring(url.lastIndexOf('.') + 1) + (visibility(page, R.id.ivBadgeBanner) == View.VISIBLE ? "*" : ""));
        }
        return pages;
    }

    /** The cells of a category screen by app name. */
    private Map<String, View> cells() {
        final ViewGroup rows = activity.findViewById(R.id.llApps);
        // A LinkedHashMap keeps cells in screen order, row by row and left to right. A second cell
        // with the same title would replace the first.
        final Map<String, View> cells = new LinkedHashMap<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            final ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Only children that contain a title view count as cells; other children of a row
                // are skipped.
                if (row.getChildAt(c).findViewById(R.id.tvTitle) != null) cells.put(text(row.getChildAt(c), R.id.tvTitle), row.getChildAt(c));
            }
        }
        return cells;
    }

    @Test
    public void startShowsDropDownAndHome() throws Exception {
        // Exactly one catalogue app is installed, so the last entry reads My Apps (1).
        install("at.example.marblerally", 7);
        start(TestBackend.catalogue());

        // The entries are Home, then the categories in stored order, then My Apps with its
        // installed count.
        assertEquals(Arrays.asList("Home", "A1 empfiehlt", "Spiele", "Werkzeuge", "Nachrichten", "My Apps (1)"), dropDownItems());
        assertTrue(shown() instanceof MainFragment);

        // Light text on the dark toolbar: the drop-down's entry and the search item.
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // A luminance above 0.5 means a light color, which is what stays readable on the dark
        // toolbar.
        assertTrue(Color.luminance(((TextView) dropDown().getSelectedView()).getCurrentTextColor()) > 0.5f);
        assertTrue(Color.luminance(((TextView) toolbar.findViewById(R.id.action_search)).getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void homeShowsBannersAndCategoryRows() throws Exception {
        start(TestBackend.catalogue());
        final ViewPager banners = activity.findViewById(R.id.vpBanner);
        assertEquals(4, banners.getAdapter().getCount());
        // Moving to the middle page makes the pager build the pages next to it too; the loop skips
        // any page whose view has not been created.
        banners.setCurrentItem(2, false);
        idle();
        final Set<Boolean> badges = new HashSet<>();
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            if (page.getView() == null) continue;
            final App banner = (App) page.getArguments().getSerializable(BannerFragment.EXTRA_APP);
            final boolean recommended = "A1 empfiehlt".equals(banner.getCategory());
            // Only banners from the first category show the badge; every other banner hides it
            // with INVISIBLE.
            assertEquals(banner.getName(), recommended ? View.VISIBLE : View.INVISIBLE, visibility(page.getView(), R.id.ivBadgeBanner));
            badges.add(recommended);
        }
        // Both values must turn up, so at least one badged and one unbadged page were checked.
        assertEquals(2, badges.size());

        final ListView list = activity.findViewById(R.id.lvCategories);
        // One header row for the banners, then one row for each of the four categories.
        assertEquals(1 + 4, list.getCount());
        final View recommended = list.getAdapter().getView(1, null, list);
        assertEquals("A1 empfiehlt", text(recommended, R.id.tvCategory));
        final ViewGroup preview = recommended.findViewById(R.id.llPreview);
        assertEquals("free", text(preview.getChildAt(0), R.id.tvPrice));
        assertEquals("1.99 €", text(preview.getChildAt(1), R.id.tvPrice));

        // Row 2 is the second category, Spiele. Clicking it must open that category and move the
        // drop-down to match.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        idle();
        assertTrue(shown() instanceof CategoryFragment);
        assertEquals("Spiele", dropDown().getSelectedItem().toString());
    }

    @Test
    public void changedCatalogueRefreshesBannersDotsAndShowAll() throws Exception {
        start(TestBackend.catalogue());
        // Pausing and resuming runs the activity's resume path before the banners are read.
        controller.pause().resume();
        assertEquals(Arrays.asList("weather*", "notes*", "tilestorm", "digest"), bannerPages());
        final View dots = activity.findViewById(R.id.piBannerIndicator);
        // The indicator's measured width with four pages, used below to work out the width of one
        // dot.
        final int fourDots = dots.getMeasuredWidth();
        backend.close();
        // The first two empty bannerIcon values get URLs. The third pattern then matches the first
        // bannerIcon in the text, whatever its value, and empties it. The first Werkzeuge becomes
        // Spiele.
        backend = TestBackend.serve(TestBackend.catalogue()
                .replaceFirst("\"bannerIcon\": \"\"", "\"bannerIcon\": \"https://localhost/marble.png\"")
                .replaceFirst("\"bannerIcon\": \"\"", "\"bannerIcon\": \"https://localhost/orbit.png\"")
                .replaceFirst("\"bannerIcon\": \"[^\"]*\"", "\"bannerIcon\": \"\"")
                .replaceFirst("\"Werkzeuge\"", "\"Spiele\""));
        // The activity is already running, so this update must refresh the screens it shows.
        TestBackend.update();

        // Weather loses its banner while Marble Rally and Orbit Hopper gain one, so there are five
        // pages.
        assertEquals(Arrays.asList("notes*", "tilestorm", "marblerally", "orbithopper", "digest"), bannerPages());
        // The indicator grows by one dot width, for example 80 / 4 * 5 = 100; this assumes the
        // width divides by four.
        assertEquals(fourDots / 4 * 5, dots.getMeasuredWidth());

        final ListView list = activity.findViewById(R.id.lvCategories);
        final View reused = list.getAdapter().getView(1, null, list);
        // A fresh row made for the first category has its show-all area hidden.
        assertEquals(View.GONE, visibility(reused, R.id.rlShowAll));
        assertEquals("Spiele", text(list.getAdapter().getView(2, reused, list), R.id.tvCategory));
        // The same view, bound again as Spiele, shows show-all, so the adapter sets that area on
        // every bind instead of keeping the recycled state.
        assertEquals(View.VISIBLE, visibility(reused, R.id.rlShowAll));
    }

    @Test
    public void categoryShowsCellsInRowsOfThree() throws Exception {
        install("at.example.marblerally", 7);
        install("at.example.orbithopper", 1);
        // One app's date is moved to today at 10:00 (%tF gives yyyy-MM-dd), which makes Tilestorm
        // show as new.
        start(TestBackend.catalogue().replace("2024-01-20 08:00:00", String.format("%tF 10:00:00", new Date())));
        select("Spiele");

        final Map<String, View> cells = cells();
        assertEquals(Arrays.asList("Tilestorm", "Marble Rally", "Orbit Hopper"), new ArrayList<>(cells.keySet()));
        // All three games sit in one row, so a row holds three cells.
        assertEquals(3, ((ViewGroup) cells.get("Tilestorm").getParent()).getChildCount());
        final View tilestorm = cells.get("Tilestorm");
        assertEquals("free", text(tilestorm, R.id.tvPrice));
        assertEquals(View.VISIBLE, visibility(tilestorm, R.id.ivNew));
        assertEquals(View.VISIBLE, visibility(cells.get("Marble Rally"), R.id.ivCheck));
        // Marble Rally is installed, so it shows a check in place of its price, which stays
        // INVISIBLE so the cell keeps its layout.
        assertEquals(View.INVISIBLE, visibility(cells.get("Marble Rally"), R.id.tvPrice));
        assertEquals(View.GONE, visibility(cells.get("Marble Rally"), R.id.ivNew));
        // Orbit Hopper is installed at version 1 and is marked as needing an update.
        assertEquals(View.VISIBLE, visibility(cells.get("Orbit Hopper"), R.id.ivUpdate));
        assertNotNull(((ViewGroup) activity.findViewById(R.id.llApps)).getChildAt(0).findViewById(R.id.llFirstRow));

        // A cell recycled for another app shows that app's state alone.
        final List<AbstractViewModel> games = new ArrayList<>(EntityManagerFactory.get(app).get(App.class, "category = ?", "Spiele"));
        // A new adapter binds the first game into Orbit Hopper's cell, which had the update icon
        // showing; no parent is passed.
        final View recycled = new AppPreviewAdapter(activity, games).getView(0, cells.get("Orbit Hopper"), null);
        assertEquals("Tilestorm", text(recycled, R.id.tvTitle));
        assertEquals(View.VISIBLE, visibility(recycled, R.id.tvPrice));
        // The price comes back and the update icon is gone, so nothing is left over from the
        // recycled cell.
        assertEquals(View.GONE, visibility(recycled, R.id.ivUpdate));
    }

    @Test
    public void myAppsGroupsInstalledAppsAndOpensUpdates() throws Exception {
        install("at.example.marblerally", 7);
        install("at.example.orbithopper", 1);
        start(TestBackend.catalogue());
        // Both installed apps appear in the count in the drop-down entry.
        select("My Apps (2)");

        assertTrue(shown() instanceof MyAppsFragment);
        final ExpandableListView list = activity.findViewById(R.id.elvApps);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Apps that need an update are grouped apart from the other installed apps, and both
        // groups start expanded.
        assertEquals("Update available", text(list.getExpandableListAdapter().getGroupView(0, true, null, list), R.id.tvTitle));
        assertEquals("Installed", text(list.getExpandableListAdapter().getGroupView(1, true, null, list), R.id.tvTitle));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals("Marble Rally", text(list.getExpandableListAdapter().getChildView(1, 0, true, null, list), R.id.tvTitle));

        final View update = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Orbit Hopper", text(update, R.id.tvTitle));
        update.performClick();
        // Clicking an app that needs an update starts an intent for its catalogue URL.
        assertEquals("https://localhost:18080/apps/at.example.orbithopper", nextStarted().getDataString());
    }

    @Test
    public void detailDialogOpensUrlOrCloses() throws Exception {
        start(TestBackend.catalogue());
        final ListView list = activity.findViewById(R.id.lvCategories);
        // The first preview cell of the first category, which is Skyglass Weather.
        final View cell = ((ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.llPreview)).getChildAt(0);

        cell.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppDetailDialog && dialog.isShowing());
        dialog.findViewById(R.id.btnPlayStore).performClick();
        assertEquals("https://localhost:18080/apps/at.example.weather", nextStarted().getDataString());
        // Starting the store intent also closes the dialog.
        assertFalse(dialog.isShowing());

        cell.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // The earlier intent was already taken from the queue, so null here means cancelling
        // started nothing.
        assertNull(nextStarted());
    }

    @Test
    public void searchListsAppsAndOffersPlayStore() throws Exception {
        start(TestBackend.catalogue());
        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        final MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        final SearchView search = (SearchView) item.getActionView();
        final ListView results = activity.findViewById(R.id.lvAppSearch);

        item.expandActionView();
        // Typing without submitting filters the results list straight away.
        search.setQuery("orbit", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppDetailDialog);
        // Opening an app's details also hides the results list.
        assertEquals(View.GONE, results.getVisibility());

        item.expandActionView();
        // Submitting text that matches no stored app brings up an alert; its positive button
        // searches the store instead.
        search.setQuery("photo editor", true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The query is URL-encoded, so the space becomes %20.
        assertEquals("market://search?q=photo%20editor", nextStarted().getDataString());

        // A search intent delivered to the running activity fills the search box and shows
        // matching results.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "torch"));
        assertEquals("torch", search.getQuery().toString());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("Pocket Torch", ((App) results.getAdapter().getItem(0)).getName());
    }

    @Test
    public void tutorialOnFirstStartOnly() {
        // No start() here, so the first-start flag keeps its default and setup launches the
        // tutorial.
        final Preferences preferences = PreferencesFactory.create(app, Preferences.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        final Intent tutorial = nextStarted();
        assertEquals(ActionActivity.class.getName(), tutorial.getComponent().getClassName());

        // The tutorial screen is built from the intent MainActivity started.
        ActionActivity screen = Robolectric.buildActivity(ActionActivity.class, tutorial).setup().get();
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.vpTutorial)).getAdapter().getCount());
        // The action button finishes the tutorial and clears the first-start flag.
        screen.findViewById(R.id.tvAction).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(preferences.isFirstStart());

        // The flag is set again so the second way out can be checked: the close button on the last
        // page.
        preferences.setFirstStart(true);
        screen = Robolectric.buildActivity(ActionActivity.class, tutorial).setup().get();
        ((ViewPager) screen.findViewById(R.id.vpTutorial)).setCurrentItem(2, false);
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvClose).getVisibility());
        screen.findViewById(R.id.tvClose).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(preferences.isFirstStart());

        Robolectric.buildActivity(MainActivity.class).setup();
        // With the flag cleared, MainActivity starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void faqAndNoticeShowAssetPages() throws Exception {
        // The tutorial is turned off so that the menu's intent is the next one in the queue.
        PreferencesFactory.create(app, Preferences.class).setFirstStart(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String[][] pages = {{"FAQ", "html/faq.html"}, {"Notice", "html/notice.html"}};
        final int[] items = {R.id.action_faq, R.id.action_notice};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            final ActionActivity screen = Robolectric.buildActivity(ActionActivity.class, nextStarted()).setup().get();
            assertEquals(pages[i][0], screen.getSupportActionBar().getTitle());
            final Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer);
            assertTrue(fragment instanceof WebFragment);
            // The web view must have loaded the page from the app's assets.
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf(findWebView(fragment.getView())).getLastLoadedUrl());
            // Opening the asset throws if the file is not packaged, so the page has to exist and
            // not just be named.
            screen.getAssets().open(pages[i][1]).close();
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        // Searches depth-first and stops at the first WebView it finds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        // Null means the view tree holds no WebView.
        return null;
    }

    @Test
    public void backReturnsHomeAndEventsReachTracker() throws Exception {
        start(TestBackend.catalogue());
        select("Spiele");
        assertTrue(shown() instanceof CategoryFragment);

        // Back from a category returns to home and sets the drop-down back to Home.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        assertEquals("Home", dropDown().getSelectedItem().toString());

        final StringBuilder hits = new StringBuilder();
        // All Tracker log lines are joined, so the assertion message shows them if a hit is
        // missing.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Tracker")) hits.append(log.msg).append('\n');
        assertTrue(hits.toString(), hits.toString().contains("category=Menu, action=Spiele"));
        assertTrue(hits.toString(), hits.toString().contains("screen=Home {type=screenview}"));
    }
}
