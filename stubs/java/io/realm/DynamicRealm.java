// Stand-in for Realm's io.realm.DynamicRealm (realm-android, not served here): a realm seen through its schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
