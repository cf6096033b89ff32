/*
 * Shows an installed App in a list row with its name, rating and low-resolution icon. setupView
 * looks up the child views and caches them in fields, and bind fills those fields for each App the
 * row shows.
 */
package at.galvevio.android.a1apps.ui.renderer.rows;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.views.RatingView;
import at.quarenia.libraries.helper.renderer.rows.AbstractRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AppInstalledRow extends AbstractRow<App> {

    /**
     * Layout resource this row is built from; it must contain the tvTitle, ivAppIcon and rvRating
     * ids that setupView looks up.
     */
    public static final int LAYOUT = R.layout.list_item_app_installed;

    private TextView tvTitle;
    private ImageView ivAppIcon;
    private RatingView rvRating;

    public AppInstalledRow(View convertView) {
        super(convertView);
    }

    @Override
    protected void setupView(View convertView) {
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        ivAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
        rvRating = (RatingView) convertView.findViewById(R.id.rvRating);
    }

    @Override
    public void bind(App app) {
        tvTitle.setText(app.getName());
        rvRating.setRating(app.getRating());

        // Glide loads the icon asynchronously and crossfades it in; a new into() on the same
        // ImageView replaces any earlier request, so a reused row does not keep a stale icon.
        Glide
            .with(getContext())
            .load(app.getIconLowResUrl())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(ivAppIcon);
    }
}
