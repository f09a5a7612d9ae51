// Stand-in for the maker's device-identity SDK (core.app.sdk): a store of values by file and key.
package core.app.sdk.device.store;

import android.content.Context;

public interface KeyValueStore {

    void putString(Context context, String file, String key, String value);

    String getString(Context context, String file, String key, String defaultValue);

    void putInt(Context context, String file, String key, int value);

    int getInt(Context context, String file, String key, int defaultValue);

    void putLong(Context context, String file, String key, long value);

    long getLong(Context context, String file, String key, long defaultValue);
}
