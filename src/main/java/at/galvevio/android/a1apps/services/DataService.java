/*
 * Downloads the backend's app catalogue as JSON and turns each entry into an App tagged with a
 * category id and its install and update state. When the result differs from what is stored, it
 * replaces the stored apps and categories. Intents are handled on the IntentService worker thread,
 * and only ACTION_UPDATE triggers performJsonUpdate. onCreate sets up the entity manager and
 * preferences before any intent arrives. A failed download or malformed JSON is logged and sent as
 * an analytics error event, and it stops the run before anything is deleted.
 */
package at.galvevio.android.a1apps.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.helper.DateHelper;
import at.galvevio.android.a1apps.helper.PackageHelper;
import at.galvevio.android.a1apps.helper.lists.Difference;
import at.galvevio.android.a1apps.helper.lists.ListHelper;
import at.galvevio.android.a1apps.persistence.Preferences;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.quarenia.libraries.helper.helper.NetworkHelper;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.persistence.orm.EntityManagerFactory;
import at.quarenia.libraries.helper.persistence.preferences.PreferencesFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataService extends IntentService {

    /**
     * The action string is derived from the class name, and intents with any other action are
     * ignored.
     */
    public static final String ACTION_UPDATE = DataService.class.getSimpleName() + "_ACTION_UPDATE";

    private static final String LOG_TAG = DataService.class.getSimpleName();

    /**
     * Holds the JSON node and key names the backend response is read with, plus the pattern used
     * to parse validFrom dates.
     */
    private static class JsonContract {

        public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

        public static final String NODE_CONTENT = "content";
        public static final String NODE_APPLICATIONS = "applications";

        public static final String KEY_VENDOR = "vendor";
        public static final String KEY_NAME = "name";
        public static final String KEY_RATING = "rating";
        public static final String KEY_BANNER_ICON_URL = "bannerIcon";
        public static final String KEY_DESCRIPTION = "description";
        public static final String KEY_PRICE = "price";
        public static final String KEY_PRIORITY = "priority";
        public static final String KEY_CATEGORY = "category";
        public static final String KEY_PACKAGE_NAME = "packageName";
        public static final String KEY_CURRENT_VERSION = "currentVersion";
        public static final String KEY_TYPE = "type";
        public static final String KEY_URL = "url";
        public static final String KEY_VALID_FROM = "validFrom";
        public static final String KEY_APP_ICON_LOW_URL = "icon-mid-url";
        public static final String KEY_APP_ICON_HIGH_URL = "icon-high-url";
        public static final String KEY_APP_ICON_PLAYSTORE_URL = "icon-url";
    }

    /**
     * Both are set in onCreate and used only from the worker thread that runs onHandleIntent.
     */
    private Preferences mPreferences;
    private EntityManager mEntityManager;

    public DataService() {
        super(DataService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEntityManager = EntityManagerFactory.get(this);
        mPreferences = PreferencesFactory.create(this, Preferences.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        if (ACTION_UPDATE.equals(action)) {
            performJsonUpdate();
        }
    }

    private void performJsonUpdate() {
        final String jsonUrl = getString(R.string.backend_url);
        try {
            final String json = NetworkHelper.read(jsonUrl);
            final List<App> allApps = new ArrayList<>();
            // A LinkedHashMap keeps categories in first-seen order, which matches the ids handed
            // out from its size.
            final Map<String, Category> categoryMap = new LinkedHashMap<>();

            // The response must be a root object whose content object holds an applications array;
            // a missing node throws JSONException and aborts the whole update.
            final JSONObject object = new JSONObject(json);
            final JSONObject contentNode = object.getJSONObject(JsonContract.NODE_CONTENT);
            final JSONArray applicationsNode = contentNode.getJSONArray(JsonContract.NODE_APPLICATIONS);

            int installedApps = 0;
            for (int i = 0; i < applicationsNode.length(); i++) {
                final JSONObject jsonObject = applicationsNode.getJSONObject(i);
                final App app = parseAppModel(jsonObject);
                allApps.add(app);

                final Category category;
                final String categoryName = app.getCategory();
                // Entries with the same category name share one Category object.
                if(categoryMap.containsKey(categoryName)) {
                    category = categoryMap.get(categoryName);
                } else {
                    category = new Category();
                    category.setCategory(categoryName);
                    // Ids run 0, 1, 2 in order of first appearance, so the categories Games,
                    // Tools, Games get the ids 0, 1, 0.
                    category.setId(categoryMap.size());
                    categoryMap.put(categoryName, category);
                }

                final String packageName = app.getPackageName();
                // Every app is checked against the packages on this device, and the number found
                // is stored after the loop.
                final boolean isInstalled = PackageHelper.isPackageInstalled(this, packageName);

                app.setInstalled(isInstalled);

                if (isInstalled) {
                    installedApps++;

                    try {
                        final int installedVersion = PackageHelper.getVersionCode(this, packageName);
                        final int availableVersion = app.getCurrentVersion();
                        // An update is flagged only when the installed version code is strictly
                        // lower, so installed 12 against available 13 gives true, and 13 against
                        // 13 gives false; setUpdateRequired is not called for apps that are not
                        // installed.
                        app.setUpdateRequired(installedVersion < availableVersion);

                    } catch (PackageManager.NameNotFoundException e) {
                        // This would mean the package vanished after the install check, and the
                        // app stays marked installed without an update flag being set.
                        Log.w(LOG_TAG, "Unknown error.", e);
                    }
                }

                // The id belongs to this run's numbering, which is why the categories below are
                // always rewritten together with the apps.
                app.setCategoryId(category.getId());
            }

            // The count is stored after every successful parse, even when the catalogue turns out
            // to be unchanged.
            mPreferences.setInstalledAppCount(installedApps);

            final List<App> existingApps = mEntityManager.getAll(App.class);
            // The stored apps are l1, so the Difference holds new apps first and apps dropped by
            // the backend second, matched by App.equals.
            final Difference<App> difference = ListHelper.compare(existingApps, allApps);

            if(difference.isIdentical() == false) {
                // Categories and apps are wiped and saved again as a whole, so the stored category
                // ids always match the ones assigned in this run.
                mEntityManager.deleteAll(Category.class);
                mEntityManager.deleteAll(App.class);

                //noinspection unchecked
                mEntityManager.save(new ArrayList(categoryMap.values()));
                mEntityManager.save(allApps);
            }

        } catch (IOException e) {
            // A network failure is reported to both analytics trackers through EventHelper.error.
            Log.e(LOG_TAG, "Error while downloading the JSON from the backend!", e);
            final String gaNoInternet = getString(R.string.ga_action_no_internet);
            final String gaError = getString(R.string.ga_category_error);
            EventHelper.error(gaError, gaNoInternet);

        } catch (JSONException e) {
            // Unexpected JSON is reported the same way under its own action.
            final String gaUnexpectedData = getString(R.string.ga_action_unexpected_data);
            final String gaError = getString(R.string.ga_category_error);
            EventHelper.error(gaError, gaUnexpectedData);

            Log.e(LOG_TAG, "Error while parsing the JSON response!", e);
        }
    }

    /**
     * Missing keys fall back to empty text or zero, so a sparse entry still yields an App, and
     * every URL field goes through checkHttps.
     */
    private App parseAppModel(JSONObject appNode) {
        final App app = new App();
        app.setBannerIconUrl(checkHttps(appNode.optString(JsonContract.KEY_BANNER_ICON_URL, "")));
        app.setCategory(appNode.optString(JsonContract.KEY_CATEGORY, ""));
        app.setCurrentVersion(appNode.optInt(JsonContract.KEY_CURRENT_VERSION, 0));
        app.setDescription(appNode.optString(JsonContract.KEY_DESCRIPTION, ""));
        app.setIconHighResUrl(checkHttps(appNode.optString(JsonContract.KEY_APP_ICON_HIGH_URL, "")));
        app.setIconLowResUrl(checkHttps(appNode.optString(JsonContract.KEY_APP_ICON_LOW_URL, "")));
        app.setIconPlaystoreUrl(checkHttps(appNode.optString(JsonContract.KEY_APP_ICON_PLAYSTORE_URL, "")));
        app.setName(appNode.optString(JsonContract.KEY_NAME, ""));
        // An absent or malformed validFrom makes DateHelper.parse log a warning and store null.
        app.setValidFrom(DateHelper.parse(JsonContract.DATE_PATTERN, appNode.optString(JsonContract.KEY_VALID_FROM, "")));
        app.setPackageName(appNode.optString(JsonContract.KEY_PACKAGE_NAME, ""));
        // 0.f is a float literal widened to the double default.
        app.setPrice(appNode.optDouble(JsonContract.KEY_PRICE, 0.f));
        app.setPriority(appNode.optInt(JsonContract.KEY_PRIORITY, 0));
        app.setRating(appNode.optDouble(JsonContract.KEY_RATING, 0.f));
        app.setType(appNode.optString(JsonContract.KEY_TYPE, ""));
        app.setUrl(checkHttps(appNode.optString(JsonContract.KEY_URL, "")));
        app.setVendor(appNode.optString(JsonContract.KEY_VENDOR, ""));

        return app;
    }

    private String checkHttps(String httpUrl) {
        if (httpUrl != null && httpUrl.startsWith("http:")) {
            return "https:" + httpUrl.substring(5);
        } else {
            return httpUrl;
        }
    }
}
