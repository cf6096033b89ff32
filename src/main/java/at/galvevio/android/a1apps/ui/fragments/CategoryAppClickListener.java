/*
 * Click handler that opens an AppDetailDialog for one fixed app. It takes the given
 * CategoryFragment's activity as the dialog's context at click time.
 */
package at.galvevio.android.a1apps.ui.fragments;

import android.view.View;

import at.galvevio.android.a1apps.ui.dialogs.AppDetailDialog;
import at.galvevio.android.a1apps.ui.renderer.models.App;

class CategoryAppClickListener implements View.OnClickListener {

    final CategoryFragment fragment;
    final App app;

    CategoryAppClickListener(CategoryFragment fragment, App app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        final AppDetailDialog dialog = new AppDetailDialog(fragment.getActivity(), app);
        dialog.show();

    }
}
