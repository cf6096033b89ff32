/*
 * Maps three orientation choices to the platform's ActivityInfo screen orientation constants,
 * which getOrientationCode returns unchanged.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.pm.ActivityInfo;

public enum ActivityOrientation {
    SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    private final int orientationCode;

    ActivityOrientation(int orientationCode) {
        this.orientationCode = orientationCode;
    }

    public int getOrientationCode() {
        return orientationCode;
    }
}
