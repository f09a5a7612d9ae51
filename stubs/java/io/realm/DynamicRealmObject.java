// Stand-in for Realm's io.realm.DynamicRealmObject (realm-android, not served here): one row read by field name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {
    final Map<String, Object> values = new HashMap<>();

    public String getString(String field) {
        Object v = values.get(field);
        return v == null ? null : String.valueOf(v);
    }

    public int getInt(String field) {
        Object v = values.get(field);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public void setInt(String field, int value) {
        values.put(field, value);
    }

    public void setString(String field, String value) {
        values.put(field, value);
    }
}
