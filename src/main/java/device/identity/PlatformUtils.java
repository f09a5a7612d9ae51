/*
 * Holds the process-wide platform type and derives channel codes and a device name from it. An
 * optional ChannelProvider and a custom channel string take precedence when present. Otherwise,
 * fixed defaults are chosen by package checks or by whether the platform is GPAD.
 */
package device.identity;

import android.content.Context;
import android.text.TextUtils;

public class PlatformUtils {
    public enum PlatformType {
        GPHONE,
        GPAD,
        GPLAY,
        PPS,
        OTHER;
    }

    /**
     * Defaults to GPHONE until setPlatform is called. isPad and isGPlay both read it.
     */
    private static PlatformType platform = PlatformType.GPHONE;
    private static ChannelProvider provider;
    private static String customChannel;

    public static PlatformType getPlatform() {
        return platform;
    }

    public static void setPlatform(PlatformType type) {
        platform = type;
    }

    /**
     * A non-empty provider channel wins. Otherwise, the first matching PackageChecks test picks a
     * fixed code.
     */
    public static String getChannelCode(Context context) {
        if (provider != null) {
            String channel = provider.getChannel(context);
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        }
        if (PackageChecks.isPadApp(context)) {
            return "2_21_212";
        } else if (PackageChecks.isPpsApp(context)) {
            return "202_22_222";
        } else if (PackageChecks.isI18nApp(context)) {
            return "2_22_334";
        } else {
            return "2_22_222";
        }
    }

    public static boolean hasCustomChannel() {
        return !TextUtils.isEmpty(customChannel);
    }

    public static String[] getChannelParts(Context context) {
        String channel = getChannelCode(context);
        String[] channelParts = channel.split("_");
        // A code with fewer than three underscore-separated parts, such as "2_22", is replaced by
        // the default, so callers can always index parts 0 to 2. For example, "2_21_212" yields
        // "2", "21" and "212".
        if (channelParts.length < 3) {
            channelParts = "2_22_222".split("_");
        }
        return channelParts;
    }

    /**
     * Precedence is the custom channel, then a non-empty provider name, then "GPad" or "GPhone"
     * depending on the platform type.
     */
    public static String getDeviceName(Context context) {
        if (hasCustomChannel()) {
            return customChannel;
        }
        if (provider != null) {
            String deviceName = provider.getDeviceName(context);
            if (!TextUtils.isEmpty(deviceName)) {
                return deviceName;
            }
        }
        if (isPad()) {
            return "GPad";
        }
        return "GPhone";
    }

    public static boolean isGPlay() {
        return getPlatform() == PlatformType.GPLAY;
    }

    public static boolean isPad() {
        return getPlatform() == PlatformType.GPAD;
    }

    public interface ChannelProvider {
        String getChannel(Context context);

        String getDeviceName(Context context);
    }
}
