/*
 * Records an optional placeholder for a target ImageView and shows it when the action executes.
 * Each withPlaceholder call wraps its argument in a small Placeholder strategy, so a resource id
 * and a Drawable share one apply step. A later call overwrites the placeholder set by an earlier
 * one. Nothing touches the view until onExecute runs.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageOptionsBuilderImpl extends AbstractActionBuilderImpl implements ImageOptionsBuilder {

    private final ImageView target;
    private Placeholder placeholder;

    public ImageOptionsBuilderImpl(CoreBuilder builder, ImageView target) {
        super(builder);
        this.target = target;
    }

    @Override
    public void onExecute(Context context) {
        // If no placeholder was set, executing leaves the view untouched.
        if(placeholder != null) {
            placeholder.apply(target);
        }
    }

    @Override
    public ActionBuilder withPlaceholder(int resId) {
        placeholder = new ResourcePlaceholder(resId);
        return this;
    }

    @Override
    public ActionBuilder withPlaceholder(Drawable drawable) {
        placeholder = new DrawablePlaceholder(drawable);
        return this;
    }

    private class ResourcePlaceholder implements Placeholder {

        private final int resId;

        private ResourcePlaceholder(int resId) {
            this.resId = resId;
        }

        @Override
        public void apply(ImageView view) {
            view.setImageResource(resId);
        }
    }

    private class DrawablePlaceholder implements Placeholder {

        private final Drawable drawable;

        private DrawablePlaceholder(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void apply(ImageView view) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Strategy that lets onExecute work the same whether the placeholder came from a resource id
     * or a Drawable.
     */
    private interface Placeholder {
        void apply(ImageView view);
    }
}
