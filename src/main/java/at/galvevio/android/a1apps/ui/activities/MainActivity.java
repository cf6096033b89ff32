/*
 * Hosts one fragment container whose content is switched between a home view, a per-category view
 * and an installed-apps view, chosen from an action-bar drop-down list. updateNavigation builds
 * that list from the stored categories plus two entries made here. It rebuilds the list whenever
 * App entities change and on every resume. A search view in the options menu filters App rows by
 * name into an overlay list, and submitting a query offers to continue the search in the Play
 * Store. A category chosen while the activity is stopped is kept in a field and replayed in
 * onStart.
 */
package at.galvevio.android.a1apps.ui.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.persistence.Preferences;
import at.galvevio.android.a1apps.services.DataService;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.dialogs.AppDetailDialog;
import at.galvevio.android.a1apps.ui.fragments.CategoryFragment;
import at.galvevio.android.a1apps.ui.fragments.MainFragment;
import at.galvevio.android.a1apps.ui.fragments.MyAppsFragment;
import at.galvevio.android.a1apps.ui.fragments.TutorialFragment;
import at.galvevio.android.a1apps.ui.renderer.adapter.AppSearchAdapter;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.quarenia.libraries.helper.actionbuilder.ActionFactory;
import at.quarenia.libraries.helper.helper.AssetHelper;
import at.quarenia.libraries.helper.helper.GeneralHelper;
import at.quarenia.libraries.helper.persistence.orm.EntityAction;
import at.quarenia.libraries.helper.persistence.orm.EntityListener;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.persistence.orm.EntityManagerFactory;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Both asset URLs are resolved once, when the class loads, and are opened from the options
     * menu.
     */
    private static final String PATH_FAQ = AssetHelper.getAssetUrl("html/faq.html");
    private static final String PATH_NOTICE = AssetHelper.getAssetUrl("html/notice.html");
    /**
     * This is the same list instance the navigation adapter was built with, so it is only changed
     * in place (clear and add) and never reassigned.
     */
    private final List<Category> categories = new ArrayList<>();
    private EntityManager entityManager;
    private ListView lvAppSearch;
    private AppSearchAdapter searchAdapter;
    private MenuItem searchItem;
    private SearchView searchView;
    private Toolbar mToolbar;
    private ArrayAdapter<Category> navigationAdapter;
    private Preferences preferences;
    /**
     * categoryMyApps and categoryHome are built in onCreate and matched by identity in
     * navigateToCategory. category holds a pending target only while the activity is stopped.
     */
    private Category categoryMyApps;
    private Category categoryHome;
    private Category category;
    private boolean isStopped = false;
    /**
     * The position indexes straight into categories, which relies on the list matching the adapter
     * order that updateNavigation sets up.
     */
    private final ActionBar.OnNavigationListener navigationListener = new ActionBar.OnNavigationListener() {
        @Override
        public boolean onNavigationItemSelected(int position, long id) {
            final Category category = categories.get(position);
            EventHelper.event(MainActivity.this.getString(R.string.ga_category_menu), category
                    .getName());
            navigateToCategory(category);
            return true;
        }
    };
    /**
     * Any change to App entities rebuilds the drop-down, so the My Apps entry and its count follow
     * the installed apps.
     */
    private final EntityListener<App> appChangeListener = new EntityListener<App>() {
        @Override
        public void onChange(EntityManager entityManager, Class<App> type, EntityAction action) {
            updateNavigation();
        }
    };
    private final SearchView.OnQueryTextListener queryTextListener = new SearchView
            .OnQueryTextListener() {
        // An empty query shows no dialog. Returning true in both cases marks the submit as handled
        // by this listener.
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (GeneralHelper.notNullOrEmpty(query)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.dialog_playstore_search_title);
                builder.setMessage(R.string.dialog_playstore_search_message);
                // One listener serves both buttons and tells them apart by the which argument,
                // keeping the query captured at submit time.
                final PlayStoreSearchDialogListener listener = new
                        PlayStoreSearchDialogListener(query);
                builder.setPositiveButton(R.string.dialog_yes, listener);
                builder.setNegativeButton(R.string.dialog_no, listener);
                builder.create().show();
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            performSearch(query);
            return true;
        }
    };
    private final AppSearchAdapter.AppSearchListener appSearchListener = new AppSearchAdapter
            .AppSearchListener() {
        @Override
        public void onPickedApp(App app) {
            EventHelper.event(MainActivity.this.getString(R.string.ga_category_menu),
                    MainActivity.this
                    .getString(R.string.ga_action_search_selected), app.getName() + "/" + app
                    .getPackageName());
            AppDetailDialog dialog = new AppDetailDialog(MainActivity.this, app);
            dialog.show();
            performSearch(null);
            MenuItemCompat.collapseActionView(searchItem);
        }
    };

    /**
     * While stopped, only the target is recorded, because committing a fragment transaction after
     * state is saved throws. onStart replays it.
     */
    private void navigateToCategory(Category category) {
        if (isStopped) {
            this.category = category;
        } else {
            // The pending target is cleared so that a later onStart does not navigate to it a
            // second time.
            this.category = null;
            // Matching is by reference. A stored Category that merely equals the home entry still
            // opens a CategoryFragment.
            if (category == categoryHome) {
                final MainFragment mainFragment = MainFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragmentContainer,
                        mainFragment).commit();
            } else if (category == categoryMyApps) {
                final MyAppsFragment fragment = MyAppsFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragmentContainer,
                        fragment).commit();
            } else {
                final CategoryFragment fragment = CategoryFragment.newInstance(category);
                getSupportFragmentManager().beginTransaction().replace(R.id.flFragmentContainer,
                        fragment).commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLogo(R.drawable.ic_launcher_toolbar);
        setSupportActionBar(mToolbar);
        // The initial fragment is added only on a fresh start. After recreation the fragment
        // manager restores whatever was showing.
        if (savedInstanceState == null) {
            ActionFactory.transaction().replace(R.id.flFragmentContainer).with(MainFragment.class).execute(this);
        }
        // entityManager and preferences must be assigned before updateNavigation runs at the end
        // of this method, since it reads both.
        entityManager = EntityManagerFactory.get(this);
        entityManager.setEntityListener(App.class, appChangeListener);
        preferences = PreferencesFactory.create(this, Preferences.class);

        if (preferences.isFirstStart()) {
            ActionFactory.show(TutorialFragment.class).withTheme(R.style.AppTheme).execute(this);
        }

        lvAppSearch = (ListView) findViewById(R.id.lvAppSearch);

        searchAdapter = new AppSearchAdapter(this, appSearchListener);
        lvAppSearch.setAdapter(searchAdapter);


        // The adapter starts on the still-empty categories list, which updateNavigation fills.
        navigationAdapter = new ArrayAdapter<>(getSupportActionBar().getThemedContext(),
                R.layout.support_simple_spinner_dropdown_item, categories);

        // Both entries must exist before updateNavigation, which labels categoryMyApps and inserts
        // categoryHome.
        categoryHome = new Category(getString(R.string.activity_main_category_home));
        categoryMyApps = new Category(getString(R.string.activity_main_category_my_apps));

        final ActionBar supportActionBar = getSupportActionBar();
        // The title is blanked because the drop-down list takes its place in the toolbar.
        supportActionBar.setTitle("");
        supportActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        supportActionBar.setListNavigationCallbacks(navigationAdapter, navigationListener);
        updateNavigation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared first, otherwise navigateToCategory would only store the target
        // again.
        isStopped = false;
        if (category != null) {
            navigateToCategory(category);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventHelper.screenStart("Home");
        // Each resume asks DataService to update. The refresh below reads whatever is stored at
        // that moment.
        ActionFactory.start(DataService.class).withAction(DataService.ACTION_UPDATE).execute(this);
        updateNavigation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * The navigation change itself is left to the action bar's navigation listener. The index
     * comes from categories.indexOf, which relies on Category equality.
     */
    public void selectCategory(Category category) {
        int index = categories.indexOf(category);
        getSupportActionBar().setSelectedNavigationItem(index);
    }

    public void selectHome() {
        int index = categories.indexOf(categoryHome);
        getSupportActionBar().setSelectedNavigationItem(index);
    }

    /**
     * The list is ordered with Home first, then the stored categories, then My Apps only when the
     * installed count is positive. For example, with 3 installed apps the label gets " (3)"
     * appended and the entry is last. With 0 it is left out.
     */
    private void updateNavigation() {
        final int installedAppCount = preferences.getInstalledAppCount();
        categoryMyApps.setCategory(getString(R.string.activity_main_category_my_apps)
                + (installedAppCount > 0 ? (String.format(" (%d)", installedAppCount)) : ""));
        categories.clear();
        categories.addAll(entityManager.getAll(Category.class));
        // Home is inserted at index 0 after addAll, so it is always the first drop-down position.
        categories.add(0, categoryHome);
        if (installedAppCount > 0) {
            categories.add(categoryMyApps);
        }
        // Positions may have shifted, so the adapter is notified in order for the spinner to
        // redraw.
        navigationAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // searchItem and searchView exist only once the menu has been created. The pick listener,
        // the dialog listener and onNewIntent all use them.
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(queryTextListener);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // This links the view to the searchable configuration declared for this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat
                .OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view always hides the result overlay. Expanding needs no
                // extra step.
                lvAppSearch.setVisibility(View.GONE);
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A search intent delivered to this running instance fills the field without submitting
        // (false) and runs the query directly.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchView.setQuery(query, false);
            performSearch(query);
        }
    }

    /**
     * The query is bound as a parameter wrapped in wildcards, so "map" becomes "%map%" and matches
     * any name containing it. Null or empty input only hides the list.
     */
    private void performSearch(String query) {
        if (GeneralHelper.notNullOrEmpty(query)) {
            EventHelper.event(getString(R.string.ga_category_menu), getString(R.string
                    .ga_action_search), query);
            // The results are cleared before adding, so each query replaces the previous results
            // rather than adding to them.
            searchAdapter.viewmodels().clear();
            final List<App> apps = entityManager.get(App.class, "name LIKE ?", new Object[]{"%" + query +
                    "%"});
            searchAdapter.viewmodels().addAll(apps);
            searchAdapter.notifyDataSetChanged();
            lvAppSearch.setVisibility(View.VISIBLE);
        } else {
            lvAppSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both menu entries log a screen and an event, then open their bundled HTML page with the
        // app theme. Any other id falls through to the default handling.
        switch (id) {
            case R.id.action_faq:
                EventHelper.screenStart(getString(R.string.ga_action_faq));
                EventHelper.event(getString(R.string.ga_category_menu), getString(R.string
                        .ga_action_faq));
                ActionFactory.show(PATH_FAQ).withTheme(R.style.AppTheme).withTitle(R.string.faq_actionbar_title)
                        .execute(this);
                return true;
            case R.id.action_notice:
                EventHelper.screenStart(getString(R.string.ga_action_impressum));
                EventHelper.event(getString(R.string.ga_category_menu), getString(R.string
                        .ga_action_impressum));
                ActionFactory.show(PATH_NOTICE).withTheme(R.style.AppTheme).withTitle(R.string
                        .notice_actionbar_title).execute(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the home fragment. From any other fragment it swaps
        // back to a new MainFragment instead.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id
                .flFragmentContainer);
        if (fragment instanceof MainFragment) {
            super.onBackPressed();
        } else {
            final MainFragment mainFragment = MainFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.flFragmentContainer,
                    mainFragment).commit();
        }
    }

    /**
     * Receives the clicks of the Play Store dialog and handles them with the query it was created
     * for.
     */
    private class PlayStoreSearchDialogListener implements DialogInterface.OnClickListener {
        private final String text;

        public PlayStoreSearchDialogListener(String text) {
            this.text = text;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    EventHelper.event(MainActivity.this.getString(R.string.ga_category_menu),
                            MainActivity.this.getString(R.string.ga_action_search_continue_play),
                            text);
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse
                            ("market://search?q=" + Uri.encode(text)));
                    startActivity(intent);
                    dialog.dismiss();
                    // Collapsing the search view after handing off also hides the overlay through
                    // the collapse listener.
                    MenuItemCompat.collapseActionView(searchItem);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    }
}
