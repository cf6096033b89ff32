package at.quarenia.libraries.helper.actionbuilder;

import android.view.animation.Animation;

/**
 * This interface describes the possible animations that can be chosen on an {@link AnimationBuilder}.
 *
 */
public interface AnimationChooser {

    /**
     * Adds a {@link android.view.animation.ScaleAnimation} to this {@link AnimationBuilder} which animates the x
     * scale of the view to animate after the {@link AnimationBuilder} is executed.
     * @param startX The x scale at the start of the animation.
     * @param endX The x scale at the end of the animation.
     * @return The {@link AnimationBuilder} instance to continue configuring.
     */
    public AnimationBuilder scaleX(float startX, float endX);

    /**
     * Adds a {@link android.view.animation.ScaleAnimation} to this {@link AnimationBuilder} which animates the y
     * scale of the view to animate after the {@link AnimationBuilder} is executed.
     * @param startY The y scale at the start of the animation.
     * @param endY The y scale at the end of the animation.
     * @return The {@link AnimationBuilder} instance to continue configuring.
     */
    public AnimationBuilder scaleY(float startY, float endY);

    /**
     * Adds a {@link android.view.animation.ScaleAnimation} to this {@link AnimationBuilder} which animates the x
     * and y scale of the view to animate after the {@link AnimationBuilder} is executed.
     * @param startX The x scale at the start of the animation.
     * @param endX The x scale at the end of the animation.
     * @param startY The y scale at the start of the animation.
     * @param endY The y scale at the end of the animation.
     * @return The {@link AnimationBuilder} instance to continue configuring.
     */
    public AnimationBuilder scale(float startX, float endX, float startY, float endY);

    /**
     * Adds a {@link android.view.animation.AlphaAnimation} to this {@link AnimationBuilder} which animates the alpha
     * value of the view to animate after the {@link AnimationBuilder} is executed.
     * @param startAlpha The alpha value at the start of the animation.
     * @param endAlpha The alpha value at the end of the animation.
     * @return The {@link AnimationBuilder} instance to continue configuring.
     */
    public AnimationBuilder alpha(float startAlpha, float endAlpha);

    /**
     * Add the animations with the resource ids specified in animationIds to this builder.
     * @param animationResIds The resource ids of the animations to add.
     * @return The {@link AnimationBuilder} instance to continue configuring.
     */
	AnimationBuilder withAnimations(int... animationResIds);

    /**
     * Add the specified animations to this builder.
     * @param animations The animations to add.
     * @return The {@link AnimationBuilder} instance to continue configuring.
     */
    public AnimationBuilder withAnimations(Animation...animations);
}
