/*
 * Creates two analytics trackers, one from ga_trackingId and one from ga_globalTrackingId, and
 * exposes them statically for EventHelper. Automatic activity tracking is off on both, so screens
 * are reported only through explicit calls.
 */
package at.galvevio.android.a1apps.ui;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.quarenia.libraries.helper.persistence.orm.PersistenceApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class A1Application extends PersistenceApplication {

    /**
     * These stay null until onCreate runs, and EventHelper copies them into its own static fields
     * when that class first initializes, so EventHelper must not be loaded before they are
     * assigned.
     */
    private static Tracker tracker;
    private static Tracker globalTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker(getString(R.string.ga_trackingId));
        tracker.enableAutoActivityTracking(false);

        globalTracker = analytics.newTracker(getString(R.string.ga_globalTrackingId));
        globalTracker.enableAutoActivityTracking(false);

        // This call comes after both trackers are assigned, so EventHelper picks up non-null
        // trackers if this is its first use.
        EventHelper.globalEvent("AppStart", "Start", "A1 Apps");
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static Tracker getGlobalTracker() {
        return globalTracker;
    }



}
