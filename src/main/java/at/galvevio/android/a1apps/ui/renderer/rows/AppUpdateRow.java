/*
 * List row for an App with an update, showing its name, rating and icon. Clicking it logs an
 * analytics event and fires an ACTION_VIEW intent for the app's URL, so the system picks the
 * activity that opens it.
 */
package at.galvevio.android.a1apps.ui.renderer.rows;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.views.RatingView;
import at.quarenia.libraries.helper.renderer.rows.AbstractRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AppUpdateRow extends AbstractRow<App> {

    public static final int LAYOUT = R.layout.list_item_app_update;

    private TextView tvTitle;
    private ImageView ivAppIcon;
    private RatingView rvRating;
    /**
     * Kept so bind can attach the click listener to the whole row.
     */
    private final View convertView;

    public AppUpdateRow(View convertView) {
        super(convertView);
        this.convertView = convertView;
    }

    @Override
    protected void setupView(View convertView) {
        tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        ivAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
        rvRating = (RatingView) convertView.findViewById(R.id.rvRating);
    }

    @Override
    public void bind(final App app) {
        tvTitle.setText(app.getName());
        rvRating.setRating(app.getRating());

        // Set again on each bind, so the captured App is always the one currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventHelper.event(
                    getContext().getString(R.string.ga_category_app_detail),
                    getContext().getString(R.string.ga_action_playstore_click),
                    app.getName() + '/' + app.getPackageName()
                );
                // getClass() runs inside the anonymous listener, so the log tag is that inner
                // class's name rather than AppUpdateRow's.
                Log.d(getClass().getName(), "Opening " + app.getUrl());
                // If no installed activity can handle the parsed URI, startActivity throws
                // ActivityNotFoundException, and nothing here catches it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
                getContext().startActivity(intent);
            }
        });

        Glide
                .with(getContext())
                .load(app.getIconLowResUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivAppIcon);
    }
}
