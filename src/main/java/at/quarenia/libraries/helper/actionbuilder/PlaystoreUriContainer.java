package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.net.Uri;

class PlaystoreUriContainer implements IUriContainer {

    private static final String PLAYSTORE_APP_URI = "market://details?id=";

    public static PlaystoreUriContainer newInstance(String packageName) {
        return new PlaystoreUriContainer(new InstanceStringContainer(packageName));
    }

    public static PlaystoreUriContainer newInstance(int stringResId) {
        return new PlaystoreUriContainer(new ResourceStringContainer(stringResId));
    }

    public static PlaystoreUriContainer newInstance(IStringContainer packageNameContainer) {
        return new PlaystoreUriContainer(packageNameContainer);
    }

    private final IStringContainer packageNameContainer;

    public PlaystoreUriContainer(IStringContainer packageNameContainer) {
        this.packageNameContainer = packageNameContainer;
    }

    @Override
    public Uri get(Context context) {
        // Built anew on every call, so a resource-based package name uses the given Context.
        return Uri.parse(String.format("%s%s", PLAYSTORE_APP_URI, packageNameContainer.get(context)));
    }
}
