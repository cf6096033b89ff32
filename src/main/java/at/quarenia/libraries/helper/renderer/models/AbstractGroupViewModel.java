/*
 * A view model that holds an ordered, mutable list of child view models, used as one group in an
 * expandable list.
 */
package at.quarenia.libraries.helper.renderer.models;

import java.util.ArrayList;
import java.util.List;

public class AbstractGroupViewModel extends AbstractViewModel {

    private final List<AbstractViewModel> children;

    public AbstractGroupViewModel() {
        this.children = new ArrayList<>();
    }

    /**
     * Returns the live list, which starts empty; callers add the children to it.
     */
    public List<AbstractViewModel> children() {
        return children;
    }
}
