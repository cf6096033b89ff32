/*
 * Holds what is needed to render one category: the Category, the apps shown under it and how many
 * columns those apps take. The setters replace the category and the column count, while the app
 * list is created once and never replaced.
 */
package at.galvevio.android.a1apps.ui.renderer.viewmodels;

import at.galvevio.android.a1apps.ui.renderer.models.App;
import at.galvevio.android.a1apps.ui.renderer.models.Category;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends AbstractViewModel {

    private final List<App> appList = new ArrayList<>();
    private Category category;
    private int appColumnCount;

    /**
     * Returns the live list rather than a copy, so callers fill or clear it in place; it starts
     * empty.
     */
    public List<App> apps() {
        return appList;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getAppColumnCount() {
        return appColumnCount;
    }

    public void setAppColumnCount(int appColumnCount) {
        this.appColumnCount = appColumnCount;
    }
}
