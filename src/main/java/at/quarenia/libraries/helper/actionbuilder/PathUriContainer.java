/*
 * Parses a path string into a Uri once at construction and returns that same Uri for any Context.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.net.Uri;

class PathUriContainer implements IUriContainer {

    private final Uri uri;

    public PathUriContainer(String path) {
        this.uri = Uri.parse(path);
    }

    @Override
    public Uri get(Context context) {
        return uri;
    }
}
