/*
 * Builds an ACTION_VIEW intent whose data Uri comes from the container, resolved with the context
 * at execute time, and starts it as an activity.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

abstract class AbstractViewIntentActionBuilderImpl<U extends IUriContainer> extends AbstractIntentActionBuilderImpl {

    private final U mUriContainer;

    AbstractViewIntentActionBuilderImpl(CoreBuilder coreBuilder, U uriContainer) {
        super(coreBuilder);
        mUriContainer = uriContainer;
    }

    @Override
    protected Intent createIntent(Context context) {
        Uri uri = null;
        // Without a container the intent carries no data Uri.
        if (mUriContainer != null) {
            uri = mUriContainer.get(context);
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public U getUriContainer() {
        return mUriContainer;
    }

    @Override
    protected void sendIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
