/*
 * Supplies the string key that identifies an item, as KeyedList uses.
 */
package download.collection;

public interface KeyedItem<T> {
    String getKey(T item);
}
