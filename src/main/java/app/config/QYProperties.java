/*
 * Holds one Properties table, created eagerly and empty until init loads it. init is synchronized
 * and can run more than once; each load adds keys and overwrites the ones already held.
 * getProperty returns the given default for any key that was not loaded.
 */
package app.config;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import app.config.info.AppInfo;

/**
 * The app's build properties from assets/qiyi.properties (plain key=value); init copies the channel name
 * into AppInfo. Without the file nothing changes.
 */
public class QYProperties {

    private static final QYProperties INSTANCE = new QYProperties();

    private final Properties properties = new Properties();

    public static QYProperties getInstance() {
        return INSTANCE;
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open("qiyi.properties")) {
            properties.load(in);
        } catch (Exception e) {
            return;
        }
        String channel = properties.getProperty("channel_name");
        // Both channel fields get the same value; a file without channel_name leaves them as they
        // were.
        if (channel != null) {
            AppInfo.legacyChannelName = channel;
            AppInfo.channelName = channel;
        }
    }
}
