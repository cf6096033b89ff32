/*
 * Collects animations and listeners for a list of target views and plays them on every target when
 * executed. Each chooser call wraps its request in a container that yields an Animation only at
 * run time. onExecute turns the containers into one Animation through getAnimation, applies the
 * chosen duration, attaches a listener and starts that same instance on each view. The listeners
 * are fields read when callbacks fire, so they can be set in any order before execution. The
 * no-argument onAnimationStart and onAnimationEnd return a child builder over the same targets,
 * run from those callbacks.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

class AnimationBuilderImpl extends AbstractActionBuilderImpl implements AnimationBuilder {

    /**
     * The list-taking constructors keep the caller's list itself, so later changes to it show up
     * here and in child builders.
     */
    private final List<View> targets;
    /**
     * Requests in the order added; getAnimation needs at least one.
     */
    private final List<IAnimationContainer> animations = new ArrayList<IAnimationContainer>();
	private AnimationEndListener animationEndListener = null;
    private AnimationStartListener animationStartListener = null;
    /**
     * Used when withDuration is never called; turned into milliseconds only at execution, because
     * the value comes from context resources.
     */
    private AnimationDuration duration = AnimationDuration.MEDIUM;

    public AnimationBuilderImpl(CoreBuilder builder, List<View> targets) {
        super(builder);
        this.targets = targets;
    }

    public AnimationBuilderImpl(CoreBuilder builder, boolean isImmediatelyExecuted, List<View> targets) {
        super(builder, isImmediatelyExecuted);
        this.targets = targets;
    }

    /**
     * Copies the varargs into a new list, so later edits to the array do not change the targets.
     */
    public AnimationBuilderImpl(CoreBuilder builder, View... targets) {
        super(builder);
        this.targets = new ArrayList<View>();
        for (View view : targets) {
            this.targets.add(view);
        }
    }

    @Override
    public AnimationBuilder scaleX(float startX, float endX) {
        // Y scale stays at 1.0 so only width changes; for example scaleX(0f, 1f) grows the view
        // horizontally from nothing to full width.
        animations.add(new ScaleAnimationContainer(startX, endX, 1.0f, 1.0f));
        return this;
    }

    @Override
    public AnimationBuilder scaleY(float startY, float endY) {
        animations.add(new ScaleAnimationContainer(1.0f, 1.0f, startY, endY));
        return this;
    }

    @Override
    public AnimationBuilder scale(float startX, float endX, float startY, float endY) {
        animations.add(new ScaleAnimationContainer(startX, endX, startY, endY));
        return this;
    }

    @Override
    public AnimationBuilder alpha(float startAlpha, float endAlpha) {
        animations.add(new AlphaAnimationContainer(startAlpha, endAlpha));
        return this;
    }

    @Override
	public AnimationBuilder onAnimationEnd(AnimationEndListener animationEndListener) {
		// Replaces any earlier end listener, including the one set by onAnimationEnd(), whose
		// child builder would then never run.
		this.animationEndListener = animationEndListener;
    	return this;
    }

    @Override
    public AnimationBuilder onAnimationStart(final AnimationStartListener animationStartListener) {
        this.animationStartListener = animationStartListener;
        return this;
    }

    @Override
	public AnimationBuilder onAnimationEnd() {
    	// The child shares the same targets list. Its listener hears every target view, and the
    	// child animates them all, so it executes once, for the first target.
    	final AnimationBuilderImpl builder = new AnimationBuilderImpl(getCoreBuilder(), false, targets);
    	// Overwrites any listener given to onAnimationEnd(listener); the identity check works
    	// because onExecute reports each target view in turn.
    	animationEndListener = new AnimationEndListener() {
			@Override
			public void onAnimationEnd(View viewToAnimate, Animation finishedAnimation) {
				if (viewToAnimate == targets.get(0)) {
					builder.onExecute(viewToAnimate.getContext());
				}
			}
		};
    	return builder;
    }

    @Override
	public AnimationBuilder onAnimationStart() {
	    	// As with onAnimationEnd(), this replaces any start listener, and the child runs once,
	    	// for the first target view.
	    	final AnimationBuilderImpl builder = new AnimationBuilderImpl(getCoreBuilder(), false, targets);
	    	animationStartListener = new AnimationStartListener() {
				@Override
				public void onAnimationStart(View viewToAnimate, Animation startedAnimation) {
					if (viewToAnimate == targets.get(0)) {
						builder.onExecute(viewToAnimate.getContext());
					}
				}
			};
	    	return builder;
    	}

    @Override
    public AnimationBuilder withAnimations(int... animationResIds) {
        for (int animationResId : animationResIds) {
            // Resources are loaded again on each execution, so every run gets fresh Animation
            // instances.
            animations.add(new AnimationResourceContainer(animationResId));
        }
        return this;
    }

    @Override
    public AnimationBuilder withAnimations(Animation... animations) {
        for (Animation animation : animations) {
            // The same instance is returned on every execution, so its duration, and its listener
            // when it is the only animation, are set again each run.
            this.animations.add(new AnimationInstanceContainer(animation));
        }
        return this;
    }

    @Override
    public AnimationBuilder withDuration(AnimationDuration duration) {
        this.duration = duration;
        return this;
    }

    @Override
	public void onExecute(Context context) {
        final Animation animation = getAnimation(context);

        // Each callback walks the whole target list, so a user listener is called once per view;
        // three targets give three onAnimationEnd calls per end callback.
        animation.setAnimationListener(new ViewAnimationListener(targets) {

            @Override
            protected void onAnimationStart(List<View> viewsToAnimate, Animation startedAnimation) {
                if (animationStartListener != null) {
                    for (View viewToAnimate : viewsToAnimate) {
                        animationStartListener.onAnimationStart(viewToAnimate, startedAnimation);
                    }
                }
            }

            @Override
            protected void onAnimationEnd(List<View> viewsToAnimate, Animation finishedAnimation) {
                if (animationEndListener != null) {
                    for (View viewToAnimate : viewsToAnimate) {
                        animationEndListener.onAnimationEnd(viewToAnimate, finishedAnimation);
                    }
                }
            }
        });

        // The same Animation object is started on every target, so all views share its timing and
        // its single listener.
        for (View view : targets) {
            view.startAnimation(animation);
        }
    }

    private Animation getAnimation(Context context) {
        // Read from platform resources on each run; MEDIUM gives whatever config_mediumAnimTime
        // holds on the device.
        final int durationMillis = duration.getMilliseconds(context);
        if (animations.size() > 1) {
            // false lets each child keep its own interpolator; the duration set on the set is
            // pushed down to every child, overriding durations from resources.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setDuration(durationMillis);
            for (IAnimationContainer container : animations) {
                animationSet.addAnimation(container.get(context));
            }
            return animationSet;
        } else {
            // With no animations added, get(0) throws IndexOutOfBoundsException; a single
            // animation is used directly, without an AnimationSet.
            final Animation animation = animations.get(0).get(context);
            animation.setDuration(durationMillis);
            return animation;
        }
    }

    private interface IAnimationContainer {
        Animation get(Context context);
    }

    private class AnimationResourceContainer implements IAnimationContainer {

        private final int animationResId;

        public AnimationResourceContainer(int animationResId) {
            this.animationResId = animationResId;
        }

        @Override
        public Animation get(Context context) {
            return AnimationUtils.loadAnimation(context, animationResId);
        }
    }

    private class AnimationInstanceContainer implements IAnimationContainer {

        private final Animation animation;

        public AnimationInstanceContainer(Animation animation) {
            this.animation = animation;
        }

        @Override
        public Animation get(Context context) {
            return animation;
        }
    }

    private class ScaleAnimationContainer implements IAnimationContainer {

        private final float startX;
        private final float endX;
        private final float startY;
        private final float endY;

        public ScaleAnimationContainer(float startX, float endX, float startY, float endY) {
            this.startX = startX;
            this.endX = endX;
            this.startY = startY;
            this.endY = endY;
        }

        @Override
        public Animation get(Context context) {
            // Without pivot arguments, ScaleAnimation scales around the view's top-left corner.
            return new ScaleAnimation(startX, endX, startY, endY);
        }
    }

    private class AlphaAnimationContainer implements IAnimationContainer {

        private final float from;
        private final float to;

        public AlphaAnimationContainer(float from, float to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public Animation get(Context context) {
            return new AlphaAnimation(from, to);
        }
    }

    /**
     * Turns the platform's per-animation callbacks into calls that get the whole target list;
     * repeat callbacks are ignored.
     */
    private abstract class ViewAnimationListener implements Animation.AnimationListener {

        private final List<View> views;

        protected ViewAnimationListener(List<View> views) {
            this.views = views;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            onAnimationStart(views, animation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            onAnimationEnd(views, animation);
        }

        protected abstract void onAnimationEnd(List<View> views, Animation finishedAnimation);

        protected abstract void onAnimationStart(List<View> views, Animation startedAnimation);
    }
}
