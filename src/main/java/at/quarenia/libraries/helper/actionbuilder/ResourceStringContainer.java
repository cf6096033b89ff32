/*
 * Keeps only a string resource id and looks the text up through the given Context on every get
 * call.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

class ResourceStringContainer implements IStringContainer {

    private final int stringResId;

    public ResourceStringContainer(int stringResId) {
        this.stringResId = stringResId;
    }

    @Override
    public String get(Context context) {
        return context.getString(stringResId);
    }
}
