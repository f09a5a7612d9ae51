// Stand-in for Realm's io.realm.RealmQuery (realm-android, not served here): equality filters on field names,
// read by reflection from the stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> filters = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        filters.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        filters.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        filters.put(fieldName, value);
        return this;
    }

    /**
     * Returns a list fixed when the query runs, not results that update as Realm's do.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (Object o : realm.objectsOf(clazz)) {
            if (matches(o)) {
                found.add(clazz.cast(o));
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(Object o) {
        for (Map.Entry<String, Object> f : filters.entrySet()) {
            Object v = fieldValue(o, f.getKey());
            Object want = f.getValue();
            if (v instanceof Number && want instanceof Number) {
                if (((Number) v).longValue() != ((Number) want).longValue()) {
                    return false;
                }
            } else if (v == null ? want != null : !v.equals(want)) {
                return false;
            }
        }
        return true;
    }

    static Object fieldValue(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        // An unknown field throws only once a stored object is checked, not at equalTo as in
        // Realm, so a query on a class with no objects succeeds.
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + o.getClass().getSimpleName());
    }
}
