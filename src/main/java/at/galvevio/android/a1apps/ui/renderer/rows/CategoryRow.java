/*
 * Category block showing a title, a strip of app previews and a show-all control. Each row owns
 * one AppPreviewAdapter, refilled from the view model on every bind. LayoutHelper.distributeViews
 * then places the adapter's views into llPreview using the model's column count and a pixel
 * spacing.
 */
package at.galvevio.android.a1apps.ui.renderer.rows;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.adapter.AppPreviewAdapter;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.galvevio.android.a1apps.ui.renderer.viewmodels.CategoryViewModel;
import at.quarenia.libraries.helper.helper.LayoutHelper;
import at.quarenia.libraries.helper.renderer.rows.AbstractRow;

import java.util.List;

public class CategoryRow extends AbstractRow<CategoryViewModel> {

    public static final int LAYOUT = R.layout.list_item_category_preview;

    private TextView tvCategory;

    private LinearLayout llPreview;
    private RelativeLayout rlShowAll;

    private final AppPreviewAdapter adapter;
    private final int viewSpacing;

    public CategoryRow(View view) {
        super(view);
        Context context = view.getContext();
        // The dimension resource is converted from dp to pixels once per row, not on every bind.
        viewSpacing = LayoutHelper.dpResourceToPixel(context, R.dimen.gridview_spacing);
        // One adapter per row, created with the row and reused across binds.
        adapter = new AppPreviewAdapter(context);
    }


    @Override
    protected void setupView(View view) {
        llPreview = (LinearLayout) view.findViewById(R.id.llPreview);
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        rlShowAll = (RelativeLayout) view.findViewById(R.id.rlShowAll);
    }

    @Override
    public void bind(CategoryViewModel viewModel) {
        Category category = viewModel.getCategory();
        List<App> apps = viewModel.apps();
        int appColumnCount = viewModel.getAppColumnCount();

        // With a null category the title is left untouched, so a reused row keeps its earlier
        // text.
        if (category != null) {
            tvCategory.setText(viewModel.getCategory().getName());
        }

        // With a null app list neither the previews nor the show-all control are touched.
        if (apps != null) {
            // Clearing first means the adapter holds exactly this category's apps, with none left
            // from an earlier bind.
            adapter.viewmodels().clear();
            adapter.viewmodels().addAll(apps);
            LayoutHelper.distributeViews(llPreview, adapter, 0, appColumnCount, viewSpacing);

            //show the show-all button only when the category has more than three apps
            rlShowAll.setVisibility(apps.size() <= 3 ? View.GONE : View.VISIBLE);
        }
    }
}
