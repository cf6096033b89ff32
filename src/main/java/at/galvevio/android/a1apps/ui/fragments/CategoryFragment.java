/*
 * Shows the apps of one Category in rows of three below a header view. The category comes from the
 * newInstance arguments or from saved state. onViewCreated restores it, reads the spacing and
 * calls update, which queries stored apps by category name and rebuilds the rows through an
 * AppPreviewAdapter. update runs again whenever BaseFragment reports an App change. onResume tells
 * a MainActivity host which category is shown.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.activities.MainActivity;
import at.galvevio.android.a1apps.ui.renderer.adapter.AppPreviewAdapter;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.quarenia.libraries.helper.helper.LayoutHelper;
import at.quarenia.libraries.helper.persistence.orm.EntityManager;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    public final static String EXTRA_CATEGORY = CategoryFragment.class.getSimpleName() + "_EXTRA_CATEGORY";

    public static CategoryFragment newInstance(Category category) {
        final CategoryFragment fragment = new CategoryFragment();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    private AppPreviewAdapter adapter;

    private LinearLayout llApps;
    private LinearLayout llHeader;
    private LinearLayout llFirstRow;

    private ImageView ivBanner;

    private int viewSpacing;

    private Category category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_category, container, false);
        llApps = (LinearLayout) view.findViewById(R.id.llApps);
        // The container is used only for layout params; the header is not attached by the
        // inflater. addRow runs here before onViewCreated sets viewSpacing, so the header gets a
        // top margin of 0.
        llHeader = (LinearLayout) inflater.inflate(R.layout.view_category_header, container, false);
        addRow(llHeader);
        llFirstRow = (LinearLayout) llHeader.findViewById(R.id.llFirstRow);
        ivBanner = (ImageView) llHeader.findViewById(R.id.ivBanner);

        return view;
    }

    /**
     * Each row spans the full width, wraps its height, and sits viewSpacing pixels below the
     * previous child.
     */
    private void addRow(View row) {
        final FrameLayout.LayoutParams rowLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.setMargins(0, viewSpacing, 0, 0);
        llApps.addView(row, rowLayoutParams);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before update, because addRow reads it for each row's top margin.
        viewSpacing = LayoutHelper.dpResourceToPixel(getActivity(), R.dimen.gridview_spacing);

        // Saved state takes precedence over the arguments, so a recreated fragment keeps the
        // category it saved.
        if(savedInstanceState == null) {
            final Bundle args = getArguments();
            if(args != null) {
                category = (Category) args.getSerializable(EXTRA_CATEGORY);
            }
        }
        else {
            category = (Category) savedInstanceState.getSerializable(EXTRA_CATEGORY);
        }

        update();
    }

    @Override
    protected void onAppsChanged(EntityManager manager) {
        super.onAppsChanged(manager);
        update();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a MainActivity host is told about the selection; other hosts are left as they are.
        if(getActivity() instanceof MainActivity) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.selectCategory(category);
        }
    }

    private void update() {
        // Matches apps whose category column equals the category's name, which is bound to the "?"
        // placeholder.
        final List<App> apps = getEntityManager().get(App.class, "category = ?", category.getName());

        // Every update rebuilds all app rows from scratch below the header, which keeps its
        // place and the layout params from onCreateView.
        llFirstRow.removeAllViews();
        llApps.removeAllViews();
        llApps.addView(llHeader);

        // A new adapter is built on every update from the query result, copied into a list of view
        // models.
        adapter = new AppPreviewAdapter(getActivity(), new ArrayList<AbstractViewModel>(apps));

        final int appCount = adapter.getCount();
        // Rounds up to whole rows of three, then adds one more row. For example, 7 apps give 7/3 =
        // 2 full rows plus 1 for the remainder of 1, which is 3, plus 1, so 4 rows.
        final int rowCount = (appCount / 3 + (appCount % 3 > 0 ? 1 : 0)) + 1;


        for(int r=0; r<rowCount; r++) {
            final LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            addRow(row);

            // Row r starts at adapter position r*3 and takes up to 3 items; for example, row 2
            // covers positions 6 to 8.
            LayoutHelper.distributeViews(row, adapter, r * 3, 3, viewSpacing);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the category lets onViewCreated restore it without relying on the arguments.
        outState.putSerializable(EXTRA_CATEGORY, category);
    }
}
