/*
 * Fragment container that holds only an androidx Fragment class and creates the instance on
 * demand. The base class supplies the Context and the arguments. The instance is created through
 * Fragment.instantiate, using the class name.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

class SupportClassFragmentContainer extends AbstractBaseClassFragmentContainer<Fragment> implements ISupportFragmentContainer<Class<?>> {

    public SupportClassFragmentContainer(Class<?> fragmentClass) {
        super(fragmentClass);
    }

    @Override
    protected Fragment getFragmentFromClass(Context context, Class<?> fragmentClass, Bundle arguments) {
        return Fragment.instantiate(context, fragmentClass.getName(), arguments);
    }


}
