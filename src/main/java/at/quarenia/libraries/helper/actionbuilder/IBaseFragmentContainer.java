package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.os.Bundle;

/**
 * Holds a fragment source of type I (a class or an instance) and yields a fragment of type F.
 */
interface IBaseFragmentContainer<I, F> {

    F get(Context context, Bundle extras);

    void set(I value);
}
