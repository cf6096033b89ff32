package at.quarenia.libraries.helper.actionbuilder;

import android.view.View;
import android.view.animation.Animation;

/**
 * Because one Animation is shared across all targets, this listener is called once for each
 * animated view when the animation starts.
 */
public interface AnimationStartListener {

    /**
     * Called when the animation of the {@link AnimationBuilder} starts.
     * @param viewToAnimate The view which has been animated.
     * @param startedAnimation The animation which has just started.
     */
    void onAnimationStart(View viewToAnimate, Animation startedAnimation);
}
