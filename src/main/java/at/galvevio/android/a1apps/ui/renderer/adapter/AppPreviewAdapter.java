/*
 * Renders App items as preview rows. It keeps an AppPreviewRow holder in each row view's tag, so
 * recycled views are rebound rather than inflated again.
 */
package at.galvevio.android.a1apps.ui.renderer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.rows.AppPreviewRow;
import at.quarenia.libraries.helper.renderer.adapter.AbstractListAdapter;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.List;

public class AppPreviewAdapter extends AbstractListAdapter {

	/**
	 * Both ids are 0, so getItemId returns 0 for every item and getView takes the preview branch
	 * at each position.
	 */
	private static final long DEFAULT_VIEW_ID = 0;
	private static final long VIEW_ID_PREVIEW = 0;

	public AppPreviewAdapter(Context context) {
		super(context);
	}

	public AppPreviewAdapter(Context context, List<AbstractViewModel> viewModels) {
		super(context, viewModels);
	}

	@Override
	public long getItemId(int position) {

		final Object item = getItem(position);

		if(item instanceof App) return VIEW_ID_PREVIEW;

		return DEFAULT_VIEW_ID;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final long itemId = getItemId(position);

		if(itemId == VIEW_ID_PREVIEW) {
			final App app = (App) getItem(position);

			// A recycled view is reused only if its tag holds an AppPreviewRow; any other view is
			// replaced by a freshly inflated preview row.
			if(convertView == null || !(convertView.getTag() instanceof AppPreviewRow)) {
				convertView = getInflater().inflate(R.layout.list_item_app_preview, parent, false);
				convertView.setTag(new AppPreviewRow(convertView));
			}

			((AppPreviewRow) convertView.getTag()).bind(app);

			return convertView;
		}

		return convertView;
	}
}
