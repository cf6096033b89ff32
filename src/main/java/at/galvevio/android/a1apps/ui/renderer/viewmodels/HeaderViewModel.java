/*
 * Carries a header's title as a string resource id, which stays 0 until setTitleTextResId is
 * called.
 */
package at.galvevio.android.a1apps.ui.renderer.viewmodels;

import at.quarenia.libraries.helper.renderer.models.AbstractGroupViewModel;

public class HeaderViewModel extends AbstractGroupViewModel {

    private int titleTextResId;

    public int getTitleTextResId() {
        return titleTextResId;
    }

    public void setTitleTextResId(int titleTextResId) {
        this.titleTextResId = titleTextResId;
    }
}
