package at.galvevio.android.a1apps.helper.lists;

import java.util.List;

/**
 * Result of ListHelper.compare: the items only the second list has, and those only the first has.
 */
public class Difference<T> {

    private final List<T> notContains1;
    private final List<T> notContains2;

    public Difference(List<T> notContains1, List<T> notContains2) {
        this.notContains1 = notContains1;
        this.notContains2 = notContains2;
    }

    /**
     * True when neither list has an item the other lacks.
     */
    public boolean isIdentical() {
        return notContains1.isEmpty() && notContains2.isEmpty();
    }
}
