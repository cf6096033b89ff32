/*
 * Declares the typed preferences read and written through PreferencesFactory: a first-start flag,
 * and the installed app count that DataService stores.
 */
package at.galvevio.android.a1apps.persistence;

import at.quarenia.libraries.helper.persistence.preferences.annoations.BooleanDefaultValue;

public interface Preferences {

    /**
     * The annotation makes the flag read as true until false is stored.
     */
    @BooleanDefaultValue(defaultValue = true)
    boolean isFirstStart();
    void setFirstStart(boolean firstStart);

    int getInstalledAppCount();
    void setInstalledAppCount(int count);
}
