/*
 * Keeps one shared ThemeConfig for the whole process. The instance is created when the class loads
 * and starts with a default ThemeConfig. setConfig replaces it, and getConfig returns whatever was
 * set last, which includes null.
 */
package passport.settings;

public class ConfigHolder {
    private static final ConfigHolder instance = new ConfigHolder();
    private ThemeConfig config;

    private ConfigHolder() {
        this.config = new ThemeConfig();
    }

    public static ConfigHolder getInstance() {
        return instance;
    }

    public void setConfig(ThemeConfig config) {
        this.config = config;
    }

    public ThemeConfig getConfig() {
        return config;
    }
}
