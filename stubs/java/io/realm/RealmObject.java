// Stand-in for Realm's io.realm.RealmObject (realm-android, not served here): a stored object that knows its realm.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    /** Removes this object from the realm that holds it. */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realm.remove(this);
        realm = null;
    }

    public final boolean isManaged() {
        return realm != null;
    }
}
