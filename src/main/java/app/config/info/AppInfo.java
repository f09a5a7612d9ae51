/*
 * Two global, mutable channel name fields: channelName starts empty and legacyChannelName starts
 * null.
 */
package app.config.info;

public final class AppInfo  {

    @Deprecated
    public static String legacyChannelName;
    public static String channelName = "";
}
