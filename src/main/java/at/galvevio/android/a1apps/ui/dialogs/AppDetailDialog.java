/*
 * Shows a dialog with no title bar for one App. Glide loads the app's high-resolution icon with a
 * cross-fade, and the dialog offers two buttons. The store button records an event with the app's
 * name and package, opens the app's URL through an ACTION_VIEW intent, and then dismisses the
 * dialog. The cancel button only dismisses it. The App is fixed at construction, and all views are
 * looked up in onCreate after the content view is set, so the listeners and the icon load only run
 * from there.
 */
package at.galvevio.android.a1apps.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import at.galvevio.android.a1apps.R;
import at.galvevio.android.a1apps.services.analytics.EventHelper;
import at.galvevio.android.a1apps.ui.renderer.models.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AppDetailDialog extends Dialog {

    private ImageView ivAppIcon;

    private Button btnCancel;
    private Button btnPlayStore;

    /**
     * Set once by either constructor and read by both click handlers and the icon load. It is
     * never checked for null, so callers must pass an App.
     */
    private final App app;

    public AppDetailDialog(Context context, App app) {
        super(context);
        this.app = app;
    }

    /**
     * Same as the other constructor, but passes a theme resource id on to Dialog.
     */
    public AppDetailDialog(Context context, App app, int theme) {
        super(context, theme);
        this.app = app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_detail);

        ivAppIcon = (ImageView) findViewById(R.id.ivAppIcon);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnPlayStore = (Button) findViewById(R.id.btnPlayStore);

        btnPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label joins name and package with a slash, for example
                // "Notes/org.example.notes".
                EventHelper.event(
                        getContext().getString(R.string.ga_category_app_detail),
                        getContext().getString(R.string.ga_action_playstore_click),
                        app.getName() + "/" + app.getPackageName()
                );
                Log.d(getClass().getName(), "Opening " + app.getUrl());
                // The URL goes to whichever activity handles ACTION_VIEW for it, such as a
                // browser.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
                getContext().startActivity(intent);
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The load is asynchronous, so the icon appears with a cross-fade once Glide has it, after
        // the dialog is already shown.
        Glide.with(getContext())
                .load(app.getIconHighResUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivAppIcon);

    }
}
