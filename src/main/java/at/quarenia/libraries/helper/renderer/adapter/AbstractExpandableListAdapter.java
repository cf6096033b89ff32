/*
 * Base for expandable-list adapters built over a list of AbstractGroupViewModel, where each
 * group's children list supplies the child rows. Group and child counts and lookups read that list
 * directly, so subclasses only need to supply views and ids. The list is stored as given, not
 * copied, and viewmodels exposes it, so changes to it, or to any group's children, show up in the
 * counts.
 */
package at.quarenia.libraries.helper.renderer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import at.quarenia.libraries.helper.renderer.models.AbstractGroupViewModel;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;

    private final List<AbstractGroupViewModel> viewModels;

    /**
     * The list must not be null, because every count and lookup calls methods on it.
     */
    public AbstractExpandableListAdapter(final Context context, final List<AbstractGroupViewModel> viewModels) {
        this.inflater = LayoutInflater.from(context);
        this.viewModels = viewModels;
    }

    public AbstractExpandableListAdapter(final Context context) {
        this(context, new ArrayList<AbstractGroupViewModel>());
    }

    @Override
    public int getGroupCount() {
        return viewModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, a group with 3 children gives 3; a groupPosition outside the list throws
        // IndexOutOfBoundsException.
        return viewModels.get(groupPosition).children().size();
    }

    @Override
    public AbstractGroupViewModel getGroup(int groupPosition) {
        return viewModels.get(groupPosition);
    }

    @Override
    public AbstractViewModel getChild(int groupPosition, int childPosition) {
        return viewModels.get(groupPosition).children().get(childPosition);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<AbstractGroupViewModel> viewmodels() {
        return viewModels;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Children are never selectable, whatever the position.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Captures an item when it is created, so a reused convert view reports the item it was last
     * bound to instead of looking it up by position.
     */
    protected abstract class ConvertViewClickListener<T> implements View.OnClickListener {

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
