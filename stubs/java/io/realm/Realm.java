// Stand-in for Realm's io.realm.Realm (realm-android, not served by any registry here). The objects of each realm
// file live in memory for the life of the process, keyed by the file's path; writes must run inside a transaction,
// as in Realm, and queries match fields by name.
package io.realm;

import android.content.Context;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static String baseDir;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean inTransaction;

    /** The objects and schema version of one realm file. */
    static class Store {
        final List<RealmModel> objects = new ArrayList<>();
        final RealmSchema schema = new RealmSchema();
        long version;
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        baseDir = context.getFilesDir().getAbsolutePath();
    }

    /** Runs the configuration's migration on an existing realm whose schema version is older. */
    public static synchronized void migrateRealm(RealmConfiguration configuration) throws FileNotFoundException {
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            throw new FileNotFoundException(configuration.getPath());
        }
        if (store.version < configuration.schemaVersion && configuration.migration != null) {
            configuration.migration.migrate(new DynamicRealm(store.schema), store.version, configuration.schemaVersion);
        }
        store.version = configuration.schemaVersion;
    }

    /**
     * Unlike Realm, which runs the configured migration on opening when the schema version is
     * newer than the file's, an existing store here keeps its version; only migrateRealm runs the
     * migration.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (baseDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new Store();
            store.version = configuration.schemaVersion;
            STORES.put(configuration.getPath(), store);
        }
        return new Realm(configuration, store);
    }

    public String getPath() {
        return configuration.getPath();
    }

    /**
     * Realm throws when this instance is already in a transaction; here a nested begin is not
     * checked.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores the passed instance itself and marks it managed; Realm writes a copy matched by
     * primary key and leaves the passed object unmanaged.
     */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        synchronized (store) {
            if (!store.objects.contains(object)) {
                store.objects.add(object);
            }
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm = this;
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        insertOrUpdate(object);
        return object;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            for (int i = store.objects.size() - 1; i >= 0; i--) {
                if (clazz.isInstance(store.objects.get(i))) {
                    store.objects.remove(i);
                }
            }
        }
    }

    void remove(RealmModel object) {
        checkInTransaction();
        synchronized (store) {
            store.objects.remove(object);
        }
    }

    List<RealmModel> objectsOf(Class<?> clazz) {
        List<RealmModel> found = new ArrayList<>();
        synchronized (store) {
            for (RealmModel o : store.objects) {
                if (clazz.isInstance(o)) {
                    found.add(o);
                }
            }
        }
        return found;
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
