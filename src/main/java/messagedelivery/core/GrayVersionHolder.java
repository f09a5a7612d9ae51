/*
 * Lazily installs DefaultGrayVersion on first access and returns that same source afterwards.
 */
package messagedelivery.core;

public class GrayVersionHolder {
    private static GrayVersionSource instance;

    public static GrayVersionSource getInstance() {
        if (instance == null) {
            instance = new DefaultGrayVersion();
        }
        return instance;
    }
}
