/*
 * Holds a fixed String and returns it as is, ignoring the Context passed to get.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

class InstanceStringContainer implements IStringContainer {

    private final String text;

    public InstanceStringContainer(String text) {
        this.text = text;
    }

    @Override
    public String get(Context context) {
        return text;
    }
}
