package at.quarenia.libraries.helper.actionbuilder;

import android.view.View;
import android.view.animation.Animation;

/**
 * Because one Animation is shared across all targets, this listener is called once for each
 * animated view.
 */
public interface AnimationEndListener {

	/**
	 * Called when the animation of the {@link AnimationBuilder} ends.
	 * @param viewToAnimate The view which has been animated.
	 * @param finishedAnimation The animation which has just ended.
	 */
	void onAnimationEnd(View viewToAnimate, Animation finishedAnimation);
}
