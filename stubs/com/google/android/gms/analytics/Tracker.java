// Stand-in for the Google Analytics SDK, which is not served by a package registry. It keeps only
// the members this project calls and logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * The stand-in never reports screens by itself, so the flag has no effect.
     */
    public void enableAutoActivityTracking(boolean enabled) {
    }

    /**
     * Applies to every later hit, as in the SDK.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, trackingId + " screen=" + screenName + " " + hit);
    }
}
