// Stand-in for the maker's device-identity SDK (core.app.sdk): values kept as a properties file (named by file)
// in the app's files directory, the backup of the preference store.
package core.app.sdk.device.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class FileStore implements KeyValueStore {

    private static File fileOf(Context context, String file) {
        return new File(context.getFilesDir(), file + ".properties");
    }

    private static synchronized Properties load(Context context, String file) {
        Properties props = new Properties();
        File f = fileOf(context, file);
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                props.load(in);
            } catch (IOException e) {
                // an unreadable file counts as empty
            }
        }
        return props;
    }

    private static synchronized void put(Context context, String file, String key, String value) {
        Properties props = load(context, file);
        props.setProperty(key, value == null ? "" : value);
        try (OutputStream out = new FileOutputStream(fileOf(context, file))) {
            props.store(out, null);
        } catch (IOException e) {
            // the preference store still holds the value
        }
    }

    @Override
    public void putString(Context context, String file, String key, String value) {
        put(context, file, key, value);
    }

    @Override
    public String getString(Context context, String file, String key, String defaultValue) {
        return load(context, file).getProperty(key, defaultValue);
    }

    @Override
    public void putInt(Context context, String file, String key, int value) {
        put(context, file, key, String.valueOf(value));
    }

    @Override
    public int getInt(Context context, String file, String key, int defaultValue) {
        try {
            return Integer.parseInt(load(context, file).getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void putLong(Context context, String file, String key, long value) {
        put(context, file, key, String.valueOf(value));
    }

    @Override
    public long getLong(Context context, String file, String key, long defaultValue) {
        try {
            return Long.parseLong(load(context, file).getProperty(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
