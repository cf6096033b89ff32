package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;

import java.util.List;

/**
 * Settings and fragments of one operation in a fragment transaction.
 */
interface IBaseFragmentTransactionAction<C extends IBaseFragmentContainer<?, F>, F> {

    void setActionType(FragmentTransactionActionType type);

    FragmentTransactionActionType getActionType();

    void setTargetContainerId(int containerId);

    int getTargetContainerId();

    /**
     * Extras that become the arguments of every fragment of this action.
     */
    ExtrasBuilder getExtrasBuilder();

    void setAnimations(int animationIn, int animationOut);

    void setAnimationIn(int animationIn);

    int getAnimationIn();

    void setAnimationOut(int animationOut);

    int getAnimationOut();

    void addToBackStack(String tag);

    boolean isAddingToBackStack();

    String getTag();

    String getBackStackTag();

    void setTag(String tag);

    void addFragments(Class<?>... classes);

    void addFragments(F... fragments);

    void addFragmentContainer(C... containers);

    List<F> getFragments(Context context);
}
