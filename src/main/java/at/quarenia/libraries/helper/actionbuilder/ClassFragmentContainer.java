/*
 * Creates a platform Fragment from its class name with Fragment.instantiate, which calls the
 * class's no-argument constructor and attaches the args bundle.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

class ClassFragmentContainer extends AbstractBaseClassFragmentContainer<Fragment> implements IFragmentContainer<Class<?>> {

	public ClassFragmentContainer(Class<?> fragmentClass) {
		super(fragmentClass);
	}

	@Override
	protected Fragment getFragmentFromClass(Context context, Class<?> fragmentClass, Bundle args) {
		return Fragment.instantiate(context, fragmentClass.getName(), args);
	}
}
