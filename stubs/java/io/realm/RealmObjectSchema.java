// Stand-in for Realm's io.realm.RealmObjectSchema (realm-android, not served here): the fields of one dynamic
// class and its rows, which transform walks.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    final String className;
    final Map<String, Class<?>> fields = new LinkedHashMap<>();
    final List<DynamicRealmObject> rows = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String name, Class<?> type) {
        if (fields.containsKey(name)) {
            throw new IllegalArgumentException("Field already exists: " + name);
        }
        fields.put(name, type);
        return this;
    }

    /**
     * A missing field is ignored here; Realm throws IllegalArgumentException.
     */
    public RealmObjectSchema removeField(String name) {
        fields.remove(name);
        for (DynamicRealmObject row : rows) {
            row.values.remove(name);
        }
        return this;
    }

    /**
     * Realm throws if from is missing or to already exists; here neither is checked.
     */
    public RealmObjectSchema renameField(String from, String to) {
        fields.put(to, fields.remove(from));
        for (DynamicRealmObject row : rows) {
            row.values.put(to, row.values.remove(from));
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : rows) {
            function.apply(row);
        }
        return this;
    }

    public boolean hasField(String name) {
        return fields.containsKey(name);
    }
}
