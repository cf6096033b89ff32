/*
 * Holds a fragment class and creates the fragment on every get by passing the class, context and
 * extras to getFragmentFromClass; set changes the class used by later calls.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.os.Bundle;

abstract class AbstractBaseClassFragmentContainer<F> implements IBaseFragmentContainer<Class<?>, F> {

    private Class<?> mCls;

    public AbstractBaseClassFragmentContainer(Class<?> cls) {
        mCls = cls;
    }

    @Override
    public F get(Context context, Bundle extras) {
        return getFragmentFromClass(context, mCls, extras);
    }

    @Override
    public void set(Class<?> cls) {
        mCls = cls;
    }

    protected abstract F getFragmentFromClass(Context context, Class<?> cls, Bundle extras);
}
