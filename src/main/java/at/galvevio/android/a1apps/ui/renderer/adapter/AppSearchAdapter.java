package at.galvevio.android.a1apps.ui.renderer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.rows.AppSearchRow;
import at.quarenia.libraries.helper.renderer.adapter.AbstractListAdapter;

/**
 * List Adapter to display a ListView of {@link at.galvevio.android.a1apps.ui.renderer.models.App}s
 * as search results.
 *
 */
public class AppSearchAdapter extends AbstractListAdapter {

	// View ID for {@see getItemId(int)}
	private static final long DEFAULT_VIEW_ID = 0;
	/**
	 * Equal to DEFAULT_VIEW_ID, so every item goes through the App branch in getView and must be
	 * an App.
	 */
	private static final long APP_RESULT_VIEW_ID = 0;

	/**
	 * Callback for a picked search result.
	 */
	public interface AppSearchListener {
		public void onPickedApp(App app);
	}

	private final AppSearchListener searchListener;

	/**
	 * Creates the Adapter to display {@code App}s as search results
	 *
	 * @param context
	 * @param searchListener notified when an item gets clicked
	 */
	public AppSearchAdapter(Context context, AppSearchListener searchListener) {
		super(context);
		this.searchListener = searchListener;
	}

	@Override
	public long getItemId(int position) {

		final Object item = getItem(position);

		if(item instanceof App) return APP_RESULT_VIEW_ID;

		return DEFAULT_VIEW_ID;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final long itemId = getItemId(position);

		if(itemId == APP_RESULT_VIEW_ID) {
			final App app = (App) getItem(position);

			// Every view this adapter inflates carries an AppSearchRow tag, so any recycled view
			// is assumed to hold one.
			if(convertView == null) {
				convertView = getInflater().inflate(R.layout.list_item_app_search_result, parent, false);
				convertView.setTag(new AppSearchRow(convertView));
			}

			// The listener is replaced on every bind, so a recycled row reports the app it
			// currently shows and not the one it was first built for.
			convertView.setOnClickListener(new ConvertViewClickListener<App>(app) {
				@Override
				protected void onClick(View view, App app) {
					notifySearchListener(app);
				}
			});

			((AppSearchRow) convertView.getTag()).bind(app);
			return convertView;
		}

		return convertView;
	}

	/**
	 * Internal method to notify that an item of the Adapter got clicked.
	 *
	 * @param app the item that got clicked
	 */
	protected void notifySearchListener(App app) {
		// A null listener is allowed. Clicks are then ignored.
		if(searchListener != null) {
			searchListener.onPickedApp(app);
		}
	}
}
