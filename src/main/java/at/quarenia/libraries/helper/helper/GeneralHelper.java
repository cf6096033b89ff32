/*
 * Provides static checks over values, strings and lists: null or empty tests, whether a list holds
 * several elements, filtering through a callback, and an item(x) wrapper that tests one value
 * against a set of values or a list. The methods keep no state, and item() only wraps its argument
 * in an ItemActionImpl.
 */
package at.quarenia.libraries.helper.helper;

import java.util.ArrayList;
import java.util.List;

public class GeneralHelper {

  public interface IFilter<T> {
    boolean onFilter(T item);
  }

  public interface ItemAction {
    boolean isOneOf(Object... items);

    boolean isContainedIn(List<?> items);
  }

  public static ItemAction item(Object item) {
    return new ItemActionImpl(item);
  }

  /**
   * With no arguments the loop never runs and the result is true; the same holds for both
   * notNullOrEmpty overloads and for containsElements.
   */
  public static boolean notNull(Object... values) {
    for (Object value : values) {
      if (value == null) {
        return false;
      }
    }
    return true;
  }

  public static boolean notNullOrEmpty(String... strings) {
    for (String string : strings) {
      if (string == null || string.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  public static boolean notNullOrEmpty(List<?>... lists) {
    for (List<?> list : lists) {
      if (list == null || list.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Each element is checked with list.contains, so matching uses equals; the result is true only
   * if every element is present, in any order, and duplicates among the elements are simply
   * checked again.
   */
  public static boolean containsElements(List<?> list, Object... elements) {
    for (Object element : elements) {
      if (!list.contains(element)) {
        return false;
      }
    }
    return true;
  }

  public static boolean containsElements(List<?> list, List<?> otherList) {
    return containsElements(list, otherList.toArray());
  }

  public static <T> List<T> filterElements(List<T> list, IFilter<T> filter) {
    final ArrayList<T> result = new ArrayList<T>();
    for (T item : list) {
      // Keeps the items for which the callback returns true, in their original order, in a new
      // list; the input list is not changed.
      if (filter.onFilter(item)) {
        result.add(item);
      }
    }
    return result;
  }

  private static class ItemActionImpl implements ItemAction {

    private final Object item;

    private ItemActionImpl(Object item) {
      this.item = item;
    }

    @Override
    public boolean isOneOf(Object... items) {
      for (Object current : items) {
        // Compares by reference, not equals, so two equal but distinct objects do not match here,
        // unlike isContainedIn, which relies on the list's contains.
        if (current == item) {
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean isContainedIn(List<?> items) {
      return items.contains(item);
    }
  }

}
