/*
 * Names three platform animation lengths; getMilliseconds reads the matching android.R.integer
 * resource through the context, so the value comes from the device's resources, not a fixed
 * number.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

public enum AnimationDuration {
    LONG(android.R.integer.config_longAnimTime),
    MEDIUM(android.R.integer.config_mediumAnimTime),
    SHORT(android.R.integer.config_shortAnimTime);

    private final int durationResId;

    AnimationDuration(int durationResId) {
        this.durationResId = durationResId;
    }

    public int getMilliseconds(Context context) {
        return context.getResources().getInteger(durationResId);
    }
}
