/*
 * Holds one public, mutable static default string, initially "0".
 */
package crash.log;

public class LogDefaults {

    public static String defaultValue = "0";

}
