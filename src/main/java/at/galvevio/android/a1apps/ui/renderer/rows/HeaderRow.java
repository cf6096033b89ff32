/*
 * Section header row whose one title view takes its text from a string resource id given by
 * HeaderViewModel; setText with an int treats it as a resource id, so an unknown id throws
 * Resources.NotFoundException.
 */
package at.galvevio.android.a1apps.ui.renderer.rows;

import android.view.View;
import android.widget.TextView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.HeaderViewModel;
import at.quarenia.libraries.helper.renderer.rows.AbstractRow;

public class HeaderRow extends AbstractRow<HeaderViewModel> {

    public static final int LAYOUT = R.layout.list_item_header;

    private TextView tvTitle;

    public HeaderRow(View mainView) {
        super(mainView);
    }

    @Override
    protected void setupView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    @Override
    public void bind(HeaderViewModel headerViewModel) {
        tvTitle.setText(headerViewModel.getTitleTextResId());
    }
}
