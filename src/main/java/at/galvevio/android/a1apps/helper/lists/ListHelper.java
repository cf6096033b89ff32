/*
 * Gives list utilities: compare computes both one-sided differences between two lists, and create
 * copies varargs into a new ArrayList.
 */
package at.galvevio.android.a1apps.helper.lists;

import java.util.ArrayList;
import java.util.List;

public class ListHelper {

    public static <T> Difference<T> compare(List<T> l1, List<T> l2) {
        // Items of l2 missing from l1 go first and items of l1 missing from l2 go second, matched
        // by equals, so l1=[a,b] and l2=[b,c] give [c] and [a].
        final List<T> notContains1 = new ArrayList<>(l2);
        notContains1.removeAll(l1);

        final List<T> notContains2 = new ArrayList<>(l1);
        notContains2.removeAll(l2);

        return new Difference<>(notContains1, notContains2);
    }

    public static <T>List<T> create(Class<T> type, T... input) {
        final List<T> result = new ArrayList<>();
        for(T item: input) {
            result.add(item);
        }
        return result;
    }
}
