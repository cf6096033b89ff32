/*
 * Holds one ready-made fragment and returns that same instance from every get, ignoring the
 * context and extras; set swaps it.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.os.Bundle;

abstract class AbstractBaseInstanceFragmentContainer<F> implements IBaseFragmentContainer<F, F> {

    private F mFragment;

    public AbstractBaseInstanceFragmentContainer(F fragment) {
        mFragment = fragment;
    }

    @Override
    public F get(Context context, Bundle extras) {
        return mFragment;
    }

    @Override
    public void set(F fragment) {
        mFragment = fragment;
    }
}
