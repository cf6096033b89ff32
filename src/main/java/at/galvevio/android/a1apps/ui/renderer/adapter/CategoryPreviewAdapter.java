/*
 * Shows CategoryViewModel items as category preview rows. Each item is bound through a CategoryRow
 * holder kept in the row view's tag.
 */
package at.galvevio.android.a1apps.ui.renderer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.rows.CategoryRow;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.CategoryViewModel;
import at.quarenia.libraries.helper.renderer.adapter.AbstractListAdapter;

/**
 *
 * List Adapter to display all {@link at.galvevio.android.a1apps.ui.renderer.viewmodels.CategoryViewModel}
 *
 */
public class CategoryPreviewAdapter extends AbstractListAdapter {

	// View ID for {@see getItemId(int)}
	private static final long DEFAULT_VIEW_ID = 0;
	/**
	 * Equal to DEFAULT_VIEW_ID, so getView's category branch runs for every position.
	 */
	private static final long CATEGORY_VIEW_ID = 0;

	public CategoryPreviewAdapter(Context context) {
		super(context);
	}

	@Override
	public long getItemId(int position) {
		final Object item = getItem(position);

		if(item instanceof CategoryViewModel) return CATEGORY_VIEW_ID;

		return DEFAULT_VIEW_ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final long itemId = getItemId(position);

		if(itemId == CATEGORY_VIEW_ID) {
			final CategoryViewModel category = (CategoryViewModel) getItem(position);

			// A recycled view is reused without checking its tag, so every view this list hands
			// back has to carry a CategoryRow; only a missing view causes inflation.
			if(convertView == null) {
				convertView = getInflater().inflate(R.layout.list_item_category_preview, parent, false);
				convertView.setTag(new CategoryRow(convertView));
			}

			((CategoryRow) convertView.getTag()).bind(category);
			return convertView;
		}

		return convertView;
	}
}
