/*
 * Theme configuration that keeps the inherited defaults except for the gray border color.
 */
package app.login.thirdparty2;

import passport.settings.ThemeConfig;

public class LiteThemeConfig extends ThemeConfig {
    public LiteThemeConfig() {
        colorBorderGray = "#141414";
    }
}
