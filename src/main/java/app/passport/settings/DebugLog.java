/*
 * Forwards debug messages, tagged by module, to the WebHelper taken from PassportSdk.getConfig()
 * once when the class loads, by calling its removeValue. Every overload does nothing while that
 * helper is null. The varargs form concatenates its parts first and then delegates.
 */
package app.passport.settings;

import passport.core.WebHelper;
import passport.api2.PassportSdk;

public class DebugLog {
    private static WebHelper logger = PassportSdk.getConfig();

    public static void log(String module, String content) {
        if (logger != null) {
            logger.removeValue(module, content);
        }
    }

    /** The parts are joined with no separator, so ("a", "=", 1) logs "a=1". */
    public static void log(String module, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        log(module, sb.toString());
    }

    public static void logFormat(String module, String format, Object... args) {
        if (logger != null) {
            logger.removeValue(module, String.format(format, args));
        }
    }
}
