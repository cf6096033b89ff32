/*
 * Base for a row holder that wraps one inflated view and binds a view model of type T into it. The
 * constructor saves the view's Context and then calls setupView, and bind later fills the view
 * with an item.
 */
package at.quarenia.libraries.helper.renderer.rows;

import android.content.Context;
import android.view.View;

import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

public abstract class AbstractRow<T extends AbstractViewModel> {

    private final Context context;

    /**
     * setupView runs inside this constructor, before any subclass field initializers have run, so
     * it must not depend on fields of the subclass.
     */
    public AbstractRow(final View view) {
        this.context = view.getContext();
        setupView(view);
    }

    protected abstract void setupView(View view);

    public Context getContext() {
        return context;
    }

    public abstract void bind(T item);
}
