/*
 * List of elements identified by a string key that subclasses derive through getKey. Lookups scan
 * from the front comparing keys with equals, so the first match wins. upsertAll replaces an
 * element in place when its key is present and appends it otherwise. Mutators and indexOfKey are
 * synchronized on the list, and reentrant locking lets upsertAll and removeByKeys call the
 * synchronized helpers.
 */
package download.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 key 区分元素的列表
 */
public abstract class KeyedList<T> implements KeyedItem<T> {

    protected ArrayList<T> items;

    protected KeyedList() {
        items = new ArrayList<>();
    }

    public T getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        if (items == null || items.isEmpty() || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public T getItemByKey(String key) {
        int position = indexOfKey(key);
        if (position != -1) {
            return getItem(position);
        }
        return null;
    }

    public synchronized void clear() {
        items.clear();
    }

    public void setItem(int pos, T item) {
        items.set(pos, item);
    }

    public synchronized void upsertAll(List<T> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            T item = itemList.get(i);
            // Items appended earlier in this call are found too, so for keys repeated in the input
            // the last wins: items [a] and input [b, b2], with b2 sharing b's key, give [a, b2].
            int pos = indexOfKey(getKey(item));
            if (pos == -1) {
                items.add(item);
            } else {
                setItem(pos, item);
            }
        }
    }

    public synchronized int indexOfKey(String key) {
        for (int i = 0; i < size(); i++) {
            if (getKey(getItem(i)).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized List<T> copy() {
        return new ArrayList<>(items);
    }

    public synchronized void removeAll(List<T> list) {
        items.removeAll(list);
    }

    public boolean contains(T item) {
        if (item == null) {
            return false;
        }
        String key = getKey(item);
        for (int i = 0; i < size(); i++) {
            if (getKey(getItem(i)).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the backing list, not a copy as copy() does, so changes through it bypass the lock.
     */
    public List<T> getItems() {
        return items;
    }

    public synchronized void removeByKeys(List<String> keys) {
        if (keys == null || keys.size() == 0) {
            return;
        }
        List<T> removeItems = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            T item = getItemByKey(keys.get(i));
            if (item != null) {
                removeItems.add(item);
            }
        }
        // ArrayList.removeAll matches the collected elements by equals, not by key.
        removeAll(removeItems);
    }

    public int size() {
        return items.size();
    }

}
