/*
 * Holds the partner app's package name, turning each '|' into '.'.
 */
package passport.interflow;

public class InterflowConstants {
    public static final String PACKAGE_NAME = "com|qiyi|video".replace('|', '.');
}
