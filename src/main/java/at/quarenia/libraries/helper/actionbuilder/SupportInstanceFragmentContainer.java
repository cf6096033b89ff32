/*
 * Wraps an already created androidx Fragment instance for support fragment transaction actions.
 */
package at.quarenia.libraries.helper.actionbuilder;

import androidx.fragment.app.Fragment;

class SupportInstanceFragmentContainer extends AbstractBaseInstanceFragmentContainer<Fragment> implements ISupportFragmentContainer<Fragment> {

    public SupportInstanceFragmentContainer(Fragment fragment) {
        super(fragment);
    }
}
