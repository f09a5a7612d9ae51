/*
 * Realm-persisted record holding a string key and value plus an int size, with a plain setter for
 * each field.
 */
package app.cache.realm;

import io.realm.RealmObject;

public class CacheRecord extends RealmObject {
    public String key;
    public String value;
    public int size;

    public void setSize(int size) {
        this.size = size;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
