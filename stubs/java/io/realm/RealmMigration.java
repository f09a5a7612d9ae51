// Stand-in for Realm's io.realm.RealmMigration (realm-android, not served here).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
