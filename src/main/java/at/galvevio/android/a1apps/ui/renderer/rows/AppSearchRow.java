/*
 * Search-result row that shows only the bound App's name in one text view. setupView looks that
 * view up once and caches it, and bind sets its text for each App.
 */
package at.galvevio.android.a1apps.ui.renderer.rows;

import android.view.View;
import android.widget.TextView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.quarenia.libraries.helper.renderer.rows.AbstractRow;

public class AppSearchRow extends AbstractRow<App> {

    public static final int LAYOUT = R.layout.list_item_app_search_result;

    private TextView tvItem;

    public AppSearchRow(View convertView) {
        super(convertView);
    }

    @Override
    protected void setupView(View convertView) {
        tvItem = (TextView) convertView.findViewById(R.id.tvItem);
    }

    @Override
    public void bind(App appViewModel) {
        tvItem.setText(appViewModel.getName());
    }
}
