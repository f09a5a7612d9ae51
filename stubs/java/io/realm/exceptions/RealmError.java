// Stand-in for Realm's io.realm.exceptions.RealmError (realm-android, not served here).
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String message) {
        super(message);
    }
}
