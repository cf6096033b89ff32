/*
 * Image options step. Its placeholder setters return the plain ActionBuilder type, so these
 * options can no longer be chained after them.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.graphics.drawable.Drawable;

public interface ImageOptionsBuilder extends ActionBuilder {
    ActionBuilder withPlaceholder(int resId);
    ActionBuilder withPlaceholder(Drawable drawable);
}
