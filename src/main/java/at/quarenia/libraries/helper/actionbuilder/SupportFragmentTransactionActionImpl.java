/*
 * Writes one configured add or replace operation into an androidx FragmentTransaction that the
 * caller owns and commits. Animations are set first. Then each fragment returned by getFragments
 * is added or replaced in the target container. The back stack entry, if requested, is recorded
 * last. The two factory methods let the base class wrap fragment instances or classes in androidx
 * containers.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.quarenia.libraries.helper.helper.GeneralHelper;

class SupportFragmentTransactionActionImpl extends AbstractFragmentTransactionAction<ISupportFragmentContainer<?>, Fragment> implements ISupportFragmentTransactionAction {

    @Override
    public void performTransaction(Context context, FragmentTransaction transaction) {
        // Custom animations apply only to operations added after this call, so this call must come
        // before the loop.
        transaction.setCustomAnimations(getAnimationIn(), getAnimationOut());
        for(Fragment fragment : getFragments(context)) {
            final String tag = getTag();
            switch (getActionType()) {
                case ADD:
                    // A null or empty tag falls back to the overload without a tag.
                    if(GeneralHelper.notNullOrEmpty(tag)) {
                        transaction.add(getTargetContainerId(), fragment, tag);
                    } else {
                        transaction.add(getTargetContainerId(), fragment);
                    }
                    break;
                case REPLACE:
                    if(GeneralHelper.notNullOrEmpty(tag)) {
                        transaction.replace(getTargetContainerId(), fragment, tag);
                    } else {
                        transaction.replace(getTargetContainerId(), fragment);
                    }
                    break;
            }
        }

        // Called only once, after all of this action's fragment operations have been added.
        if(isAddingToBackStack()) {
            transaction.addToBackStack(getBackStackTag());
        }
    }

    @Override
    protected ISupportFragmentContainer<?> createContainerFromInstance(Fragment fragment) {
        return new SupportInstanceFragmentContainer(fragment);
    }

    @Override
    protected ISupportFragmentContainer<?> createContainerFromClass(Class<?> fragmentClass) {
        return new SupportClassFragmentContainer(fragmentClass);
    }
}
