/*
 * Wraps an existing framework android.app.Fragment instance, as opposed to an androidx one.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.app.Fragment;

class InstanceFragmentContainer extends AbstractBaseInstanceFragmentContainer<Fragment> implements IFragmentContainer<Fragment> {

    public InstanceFragmentContainer(Fragment fragment) {
        super(fragment);
    }
}
