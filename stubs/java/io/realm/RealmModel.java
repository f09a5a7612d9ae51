// Stand-in for Realm's io.realm.RealmModel (realm-android, not served by any registry here): marks a stored class.
package io.realm;

public interface RealmModel {
}
