/*
 * Preview tile for an App showing rating, name, one status slot (update icon, installed check or
 * price), a "new" badge and the icon. Clicking it logs an analytics event and opens the app's
 * detail dialog.
 */
package at.galvevio.android.a1apps.ui.renderer.rows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.dialogs.AppDetailDialog;
import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.views.RatingView;
import at.quarenia.libraries.helper.renderer.rows.AbstractRow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class AppPreviewRow extends AbstractRow<App> {

    public static final int LAYOUT = R.layout.list_item_app_preview;

    private TextView tvName;
    private TextView tvPrice;
    private ImageView ivAppIcon;
    private ImageView ivNew;
    private ImageView ivUpdate;
    private ImageView ivCheck;
    private RatingView rvRating;
    /**
     * Kept so bind can read the context and attach the click listener to the whole row.
     */
    private final View view;
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 1.5 prints as "1.5" and 2.0
     * as "2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public AppPreviewRow(View convertView) {
        super(convertView);
        view = convertView;
    }

    @Override
    protected void setupView(final View convertView) {
        ivAppIcon = (ImageView) convertView.findViewById(R.id.ivAppIcon);
        rvRating = (RatingView) convertView.findViewById(R.id.rvRating);
        ivNew = (ImageView) convertView.findViewById(R.id.ivNew);
        tvName = (TextView) convertView.findViewById(R.id.tvTitle);
        tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
        ivUpdate = (ImageView) convertView.findViewById(R.id.ivUpdate);
        ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
    }

    @Override
    public void bind(final App appViewModel) {
        Context context = view.getContext();
        rvRating.setRating(appViewModel.getRating());
        tvName.setText(appViewModel.getName());
        // Order matters: a required update wins over installed, and only apps needing neither show
        // a price. A recycled row starts from that price-only state.
        tvPrice.setVisibility(View.VISIBLE);
        ivUpdate.setVisibility(View.GONE);
        ivCheck.setVisibility(View.GONE);
        if (appViewModel.isUpdateRequired()){
            tvPrice.setVisibility(View.INVISIBLE);
            ivUpdate.setVisibility(View.VISIBLE);
        }else if (appViewModel.isInstalled()){
            tvPrice.setVisibility(View.INVISIBLE);
            ivCheck.setVisibility(View.VISIBLE);
        }else {
            // The price is divided by 100 before formatting, so 199 shows as "1.99 €" and 200 as
            // "2 €". Zero or any negative value shows the free string instead.
            double price = appViewModel.getPrice();
            if (price <= 0) {
                tvPrice.setText(R.string.app_price_free);
            } else {
                tvPrice.setText(String.format("%s €", decimalFormat.format(price / 100)));
                tvPrice.setTextColor(context.getResources().getColor(R.color.grey));
            }
        }
        // Cutoff is exactly seven days before now. The badge shows only when validFrom is strictly
        // after that instant and hides when validFrom is null.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -7);
        Date nowMinus7 = calendar.getTime();
        if(appViewModel.getValidFrom() != null && appViewModel.getValidFrom().after(nowMinus7)){
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }

        Glide
            .with(getContext())
            .load(appViewModel.getIconLowResUrl())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(ivAppIcon);

        // The listener is replaced on each bind, so a click always acts on the App bound last. The
        // parameter is final so the anonymous class can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the app's own category as the event category and "name/packageName" as the
                // label.
                EventHelper.event(
                        appViewModel.getCategory(),
                        getContext().getString(R.string.ga_action_game_click),
                        appViewModel.getName() + '/' + appViewModel.getPackageName()
                );

                AppDetailDialog appDetailDialog = new AppDetailDialog(view.getContext(), appViewModel);
                appDetailDialog.show();
            }
        });
    }
}
