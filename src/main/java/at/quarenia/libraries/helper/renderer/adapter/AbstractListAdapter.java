/*
 * Base for flat list adapters that keep one AbstractViewModel per row, plus the Context and a
 * LayoutInflater for subclasses that build row views. getCount and getItem read the list passed
 * in, which is kept as is, not copied, and viewmodels exposes it so callers can change the rows.
 */
package at.quarenia.libraries.helper.renderer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListAdapter extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    private final List<AbstractViewModel> viewModels;

    /**
     * The inflater is created once from the context and reused for every row.
     */
    public AbstractListAdapter(final Context context, final List<AbstractViewModel> viewModels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewModels = viewModels;
    }

    public AbstractListAdapter(final Context context) {
        this(context, new ArrayList<AbstractViewModel>());
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return viewModels.size();
    }

    @Override
    public AbstractViewModel getItem(int position) {
        return viewModels.get(position);
    }

    /**
     * Returns the backing list itself, so adding or removing entries changes getCount and getItem.
     */
    public List<AbstractViewModel> viewmodels() {
        return viewModels;
    }

    /**
     * Keeps the item given at construction, so that on a click the handler receives that item
     * together with the clicked view.
     */
    public abstract class ConvertViewClickListener<T> implements View.OnClickListener {

        private final T item;

        protected ConvertViewClickListener(final T item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            onClick(view, item);
        }

        protected abstract void onClick(View view, T item);
    }
}
