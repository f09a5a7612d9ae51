/*
 * Exposes a public sparse array from integer keys to arbitrary objects.
 */
package app.cache.store;

import android.util.SparseArray;

public class ValueHolder {
    public SparseArray<Object> values = new SparseArray<>();
}
