/*
 * Checks what DataService's update stores, using a local HTTP server that serves the catalogue
 * file and running the update synchronously. Each test reads the results back through the ORM's
 * EntityManager and the app's preferences. Packages installed on the shadow package manager
 * beforehand decide install and update flags. App ids, read by reflection, show whether a later
 * update rewrote the stored apps or left them alone. Errors are detected in the log lines written
 * under the tag EventHelper.
 */
package at.galvevio.android.a1apps.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.TestBackend;
import at.galvevio.android.a1apps.persistence.Preferences;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.persistence.orm.EntityManagerFactory;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads what the update stored.
     */
    private final EntityManager entityManager = EntityManagerFactory.get(app);

    @Test
    public void updateStoresTheCatalogueWithInstallStateAndDefaults() throws Exception {
        // Installed at 10 against 12 in the catalogue, so the app counts as installed and needing
        // an update; at 5 against 5 it is installed and current.
        install("at.example.weather", 10); // catalogue has 12
        install("at.example.notes", 5);    // catalogue has 5
        // The server is closed when the block ends, so the next serve can bind the same port.
        try (TestBackend backend = TestBackend.serve(TestBackend.catalogue())) {
            TestBackend.update();
        }

        final List<Category> categories = entityManager.getAll(Category.class);
        assertEquals("[A1 empfiehlt, Spiele, Werkzeuge, Nachrichten]", categories.toString());
        // Ids are given in catalogue order from zero: the first category has id 0 and the fourth
        // has id 3.
        for (int i = 0; i < categories.size(); i++) assertEquals(Long.valueOf(i), categories.get(i).getId());

        assertEquals(9, entityManager.getAll(App.class).size());
        final App weather = find("Skyglass Weather");
        assertTrue(weather.isInstalled());
        assertTrue(weather.isUpdateRequired());
        assertEquals("https://localhost:18080/apps/at.example.weather", weather.getUrl());
        assertEquals("https://localhost:18443/images/weather-banner.png", weather.getBannerIconUrl());
        // The catalogue's date string is parsed to the minute in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-01 12:30"), weather.getValidFrom());
        assertEquals(4.5, weather.getRating(), 0);

        final App notes = find("Quillpad Notes");
        assertTrue(notes.isInstalled());
        assertFalse(notes.isUpdateRequired());
        assertEquals(199, notes.getPrice(), 0);
        assertFalse(find("Tilestorm").isInstalled());

        // An app that gives only its name and category gets defaults: empty URL, version 0, price
        // 0 and no start date.
        final App bare = find("Stub Scanner");
        assertEquals("Werkzeuge", bare.getCategory());
        assertEquals("", bare.getUrl());
        assertEquals(0, bare.getCurrentVersion());
        assertEquals(0, bare.getPrice(), 0);
        assertNull(bare.getValidFrom());

        // Only two catalogue apps were installed beforehand, so the stored count is 2.
        assertEquals(2, PreferencesFactory.create(app, Preferences.class).getInstalledAppCount());
    }

    @Test
    public void onlyAChangedDownloadReplacesTheStoredApps() throws Exception {
        final String catalogue = TestBackend.catalogue();
        try (TestBackend backend = TestBackend.serve(catalogue)) {
            TestBackend.update();
        }
        final List<Long> stored = ids();

        // The same JSON again must not rewrite the table, so every id stays the same.
        try (TestBackend backend = TestBackend.serve(catalogue)) {
            TestBackend.update();
        }
        assertEquals(stored, ids());

        // One changed name is enough to count as a changed download: the ids change, the count
        // stays at 9, and the new name is stored once.
        try (TestBackend backend = TestBackend.serve(catalogue.replace("Tilestorm", "Tilestorm Deluxe"))) {
            TestBackend.update();
        }
        assertNotEquals(stored, ids());
        assertEquals(9, entityManager.getAll(App.class).size());
        assertEquals(1, entityManager.get(App.class, "name = ?", "Tilestorm Deluxe").size());
    }

    @Test
    public void unreachableBackendOrBadJsonKeepsTheDataAndReportsAnError() throws Exception {
        try (TestBackend backend = TestBackend.serve(TestBackend.catalogue())) {
            TestBackend.update();
        }
        final List<Long> stored = ids();

        // No server is listening now, so the download fails and a no-internet error must be
        // logged.
        TestBackend.update();
        assertTrue(errorReported(R.string.ga_action_no_internet));

        // A JSON string where an app object is expected must count as unexpected data.
        try (TestBackend backend = TestBackend.serve("{\"content\": {\"applications\": [\"not an app\"]}}")) {
            TestBackend.update();
        }
        assertTrue(errorReported(R.string.ga_action_unexpected_data));
        // Neither failure may touch what the first update stored.
        assertEquals(stored, ids());
    }

    private void install(String packageName, int versionCode) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private App find(String name) {
        // Throws if no stored app has that name, so a missing app fails the test.
        return entityManager.get(App.class, "name = ?", name).get(0);
    }

    /**
     * The stored apps' ids, which a rewrite renews.
     */
    private List<Long> ids() throws Exception {
        // The id field is private, so it is read through reflection.
        final Field id = App.class.getDeclaredField("id");
        id.setAccessible(true);
        final List<Long> ids = new ArrayList<>();
        for (App stored : entityManager.getAll(App.class)) ids.add((Long) id.get(stored));
        return ids;
    }

    private boolean errorReported(int action) {
        // Matches the start of the logged line, for example Event: '<error category>' -
        // '<action>', built from the same string resources the service uses.
        final String event = "Event: '" + app.getString(R.string.ga_category_error) + "' - '" + app.getString(action) + "'";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventHelper")) {
            if (item.msg.startsWith(event)) return true;
        }
        return false;
    }
}
