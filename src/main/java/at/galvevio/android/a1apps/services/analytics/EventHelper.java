package at.galvevio.android.a1apps.services.analytics;

import android.util.Log;

import at.galvevio.android.a1apps.ui.A1Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EventHelper {

    private static final String TAG = EventHelper.class.getSimpleName();

    /**
     * Copied once when this class first loads; A1Application.onCreate must have created the
     * trackers before then, or these stay null.
     */
    private static Tracker sTracker = A1Application.getTracker();
    private static Tracker sGlobalTracker = A1Application.getGlobalTracker();

    /**
     * Sends an event to the global tracker.
     */
    public static void globalEvent(String category, String action, String label) {
        // The global tracker uses its own tracking id, so these hits land apart from those of
        // event().
        Log.v(TAG, "Event: '" + category + "' - '" + action + "' - '" + label + "'");
        sGlobalTracker.send(new HitBuilders.EventBuilder(category, action)
                .setLabel(label)
                .build());
    }

    /**
     * Sends an event
     *
     * @param category The category
     * @param action The action
     * @param label The label (can be empty)
     * @param value The value (can be used for i.e. Hit count). Can be 0
     */
    public static void event(String category, String action, String label, long value) {
        Log.v(TAG, "Event: '" + category + "' - '" + action + "' - '" + label + "' - " + value);
        sTracker.send(new HitBuilders.EventBuilder(category, action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * Sends an event without a value
     * @param category The category
     * @param action The action
     * @param label The label (can be empty)
     */
    public static void event(String category, String action, String label) {
        Log.v(TAG, "Event: '" + category + "' - '" + action + "' - '" + label + "'");
        sTracker.send(new HitBuilders.EventBuilder(category, action)
                .setLabel(label)
                .build());
    }

    /**
     * Sends an event with an empty label and without a value
     * @param category The Category
     * @param action The Action
     */
    public static void event(String category, String action) {
        // Empty label rather than null.
        event(category, action, "");
    }

    /**
     * Send a start for a screen to register it in google analytics.
     * If you dont use the auto-reporting of screens, DO NOT Forget this method!
     *
     * @param screenName The name of the screen
     */
    public static void screenStart(String screenName) {
        Log.v(TAG, "Start: " + screenName);
        // The screen name stays set on the tracker and applies to later hits as well.
        sTracker.setScreenName(screenName);
        sTracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Reports the error to both trackers, with an empty label and no value.
     */
    public static void error(String gaCategory, String gaAction) {
        event(gaCategory, gaAction);
        globalEvent(gaCategory, gaAction, "");
    }
}
