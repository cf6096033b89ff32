package at.quarenia.libraries.helper.actionbuilder;

/**
 *
 * This interface describes a builder which builds a set of actions which is performed when the
 * affected animations are finished.
 * 
 */
public interface AnimationBuilder extends AnimationChooser, ActionBuilder {

	/**
	 * Register an {@link AnimationEndListener} which will be called when the animation ends.
	 * @param animationEndListener The {@link AnimationEndListener} to be registered.
	 * @return The {@link AnimationBuilder} instance to continue building.
	 */
	AnimationBuilder onAnimationEnd(AnimationEndListener animationEndListener);

    /**
     * Register an {@link AnimationStartListener} which will be called when the animation starts.
     * @param animationStartListener The {@link AnimationStartListener} to be registered.
     * @return The {@link AnimationBuilder} instance to continue building.
     */
    AnimationBuilder onAnimationStart(AnimationStartListener animationStartListener);

	/**
	 * Register a new {@link AnimationBuilder} which will be executed after the animation ends.
	 * @return The newly created {@link AnimationBuilder}.
	 */
	AnimationBuilder onAnimationEnd();

	/**
	 * Register a new {@link AnimationBuilder} which will be executed when the animation starts.
	 * @return The newly created {@link AnimationBuilder}.
	 */
	AnimationBuilder onAnimationStart();

    /**
     * Sets the duration which should be used by this animation.
     * @param duration The duration to use for the animation.
     * @return The {@link AnimationBuilder} instance to continue building.
     */
    AnimationBuilder withDuration(AnimationDuration duration);
}
