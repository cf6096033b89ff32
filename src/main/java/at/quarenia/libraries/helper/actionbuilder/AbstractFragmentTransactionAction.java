/*
 * Collects the settings of one fragment transaction: type, target container, animations, back
 * stack use, tag, extras and an ordered list of fragment containers. Fragments are added as
 * classes, instances or ready containers, and the subclass wraps the first two into containers.
 * getFragments later resolves every container into a fragment, in the order added, using one
 * extras bundle built at that moment.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class AbstractFragmentTransactionAction<C extends IBaseFragmentContainer<?, F>, F> implements IBaseFragmentTransactionAction<C, F> {

    private String mTag;
    /**
     * Keeps insertion order across all three add methods, which fixes the order of the list that
     * getFragments returns.
     */
    private final List<C> mFragmentContainer = new ArrayList<C>();
    private final ExtrasBuilder mExtrasBuilder = new ExtrasBuilder();
    /**
     * Without a call to setActionType, the transaction replaces.
     */
    private FragmentTransactionActionType mType = FragmentTransactionActionType.REPLACE;
    /**
     * 0 means no container id has been set; the animations use 0 the same way.
     */
    private int mContainerId = 0;
    private int mAnimationIn = 0;
    private int mAnimationOut = 0;
    private boolean mAddToBackStack = false;
    private String mBackStackTag = null;

    @Override
    public void setActionType(FragmentTransactionActionType type) {
        mType = type;
    }

    @Override
    public FragmentTransactionActionType getActionType() {
        return mType;
    }

    @Override
    public void setTargetContainerId(int containerId) {
        mContainerId = containerId;
    }

    @Override
    public int getTargetContainerId() {
        return mContainerId;
    }

    @Override
    public ExtrasBuilder getExtrasBuilder() {
        return mExtrasBuilder;
    }

    @Override
    public void setAnimations(int animationIn, int animationOut) {
        mAnimationIn = animationIn;
        mAnimationOut = animationOut;
    }

    @Override
    public void setAnimationIn(int animationIn) {
        mAnimationIn = animationIn;
    }

    @Override
    public int getAnimationIn() {
        return mAnimationIn;
    }

    @Override
    public void setAnimationOut(int animationOut) {
        mAnimationOut = animationOut;
    }

    @Override
    public int getAnimationOut() {
        return mAnimationOut;
    }

    @Override
    public void addToBackStack(String tag) {
        // Once this is called the flag stays set, and a later call only replaces the tag; a null
        // tag still turns back stack use on.
        mAddToBackStack = true;
        mBackStackTag = tag;
    }

    @Override
    public boolean isAddingToBackStack() {
        return mAddToBackStack;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public String getBackStackTag() {
        return mBackStackTag;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void addFragments(Class<?>... classes) {
        for (Class<?> cls : classes) {
            C container = createContainerFromClass(cls);
            mFragmentContainer.add(container);
        }
    }

    @Override
    public void addFragments(F... fragments) {
        for (F fragment : fragments) {
            C container = createContainerFromInstance(fragment);
            mFragmentContainer.add(container);
        }
    }

    @Override
    public void addFragmentContainer(C... containers) {
        Collections.addAll(mFragmentContainer, containers);
    }

    @Override
    public List<F> getFragments(Context context) {
        // The bundle is built once per call, and the same object goes to every container. Class
        // containers receive it, but instance containers ignore it, so extras only reach fragments
        // given by class. Calling twice yields fresh fragments from class containers but the same
        // objects from instance containers.
        List<F> result = new ArrayList<F>();
        Bundle extras = mExtrasBuilder.toBundle(context);
        for (C container : mFragmentContainer) {
            result.add(container.get(context, extras));
        }
        return result;
    }

    protected abstract C createContainerFromClass(Class<?> cls);

    protected abstract C createContainerFromInstance(F fragment);
}
