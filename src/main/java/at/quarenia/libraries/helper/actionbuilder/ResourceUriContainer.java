/*
 * Stores a string resource id; on each get it reads that string from the Context and parses it
 * into a Uri.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.net.Uri;

class ResourceUriContainer implements IUriContainer {

    private final int uriResId;

    public ResourceUriContainer(int uriResId) {
        this.uriResId = uriResId;
    }

    @Override
    public Uri get(Context context) {
        return Uri.parse(context.getString(uriResId));
    }
}
