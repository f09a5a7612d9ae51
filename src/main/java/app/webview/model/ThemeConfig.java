/*
 * Holds web page colors as hex strings plus a text size; createDefault returns a new instance with
 * the standard palette on each call.
 */
package app.webview.model;

/**
 * 全局配置
 */
public class ThemeConfig {
    public String backgroundColor;
    public String progressColor;
    public String textColor;
    public String titleColor;
    public int textSize;

    public static ThemeConfig createDefault() {
        ThemeConfig themeConfig = new ThemeConfig();
        themeConfig.backgroundColor = "#f5f5f5";
        themeConfig.progressColor = "#23D41E";
        themeConfig.textColor = "#333333";
        themeConfig.titleColor = "#FFFFFF";
        themeConfig.textSize = 15;
        return themeConfig;
    }
}
