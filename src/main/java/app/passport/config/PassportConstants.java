package app.passport.config;

/**
 * Shared colors of the passport screens, as "#rrggbb" strings (UiColorConfig hands them out).
 * Each state has its own color.
 */
public final class PassportConstants {
    public static final String PRIMARY_COLOR = "#ff6600";
    public static final String TEXT_COLOR = "#333333";
    public static final String SECONDARY_COLOR = "#999999";
    public static final String BUTTON_COLOR = "#ff6600";
    public static final String ACCENT_COLOR = "#ff136c";
    public static final String LINK_COLOR = "#3c8cff";
    public static final String HINT_COLOR = "#bbbbbb";
    public static final String ERROR_COLOR = "#e6162d";
    public static final String WARNING_COLOR = "#f5a623";
    public static final String SUCCESS_COLOR = "#2dc100";

    private PassportConstants() {
    }
}
