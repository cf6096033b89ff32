/*
 * Renders one banner page. The App arrives as a Serializable argument from newInstance, or from
 * the saved state after recreation, and is kept in model. Once the view exists, Glide loads the
 * app's banner image into ivBanner, and a badge view is shown only for one fixed category name.
 * Tapping anywhere on the page records an event and opens an AppDetailDialog for the app.
 * onSaveInstanceState writes model back under the same key, so the same app survives recreation.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.dialogs.AppDetailDialog;
import at.galvevio.android.a1apps.ui.renderer.models.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class BannerFragment extends Fragment {

    /**
     * Key for the App in both the arguments and the saved state. It is prefixed with the class's
     * simple name so it does not clash with other keys.
     */
    public static final String EXTRA_APP = BannerFragment.class.getSimpleName() + "_EXTRA_APP";

    public static BannerFragment newInstance(App app) {
        final BannerFragment fragment = new BannerFragment();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_APP, app);
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView ivBanner;

    private View ivBadgeBanner;

    private App model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.view_banner, container, false);
        ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        ivBadgeBanner = view.findViewById(R.id.ivBadgeBanner);
        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments when present. If neither holds an App, model stays
        // null, and the page shows no image and gets no click handler.
        if(savedInstanceState == null) {
            final Bundle args = getArguments();
            if(args != null) {
                model = (App) args.getSerializable(EXTRA_APP);
            }
        }
        else {
            model = (App) savedInstanceState.getSerializable(EXTRA_APP);
        }

        if(model != null) {
            Glide.with(this)
                    .load(model.getBannerIconUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivBanner);

            // INVISIBLE rather than GONE keeps the badge's space in the layout. The comparison
            // ignores case, and a null category gives false.
            ivBadgeBanner.setVisibility("A1 empfiehlt".equalsIgnoreCase(model.getCategory()) ? View.VISIBLE : View.INVISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EventHelper.event(
                            getString(R.string.ga_category_home),
                            getString(R.string.ga_action_banner_click),
                            model.getName() + "/" + model.getPackageName()
                    );

                    // The hosting activity is the dialog's context, so the dialog shows over it.
                    final AppDetailDialog dialog = new AppDetailDialog(getActivity(), model);
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // model may still be null here, in which case null is saved and restored.
        outState.putSerializable(EXTRA_APP, model);
    }
}
