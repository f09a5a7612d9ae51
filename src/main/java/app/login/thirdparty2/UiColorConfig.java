/*
 * Fixed UI settings for the passport screens. Boolean switches cover features such as animation,
 * titles, back, help and feedback, and the remaining methods supply colors. Most colors come from
 * PassportConstants, a few are hex strings written inline, and the title bar color alone is an
 * int. Every method returns a constant, so the values cannot change at runtime.
 */
package app.login.thirdparty2;

import android.graphics.drawable.Drawable;

import app.passport.config.PassportConstants;
import passport.core.CacheProvider;

public class UiColorConfig extends CacheProvider {

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public boolean isShadowEnabled() {
        return true;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Returns null, so no background drawable is provided from here.
        return null;
    }

    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public String getPrimaryColor() {
        return PassportConstants.PRIMARY_COLOR;
    }

    @Override
    public int getTitleBarColor() {
        // Unlike the string colors, this is a packed ARGB int, and its leading FF alpha byte makes
        // it fully opaque.
        return 0xFFFF6600;
    }

    @Override
    public String getTextColor() {
        return PassportConstants.TEXT_COLOR;
    }

    @Override
    public boolean isShareEnabled() {
        return true;
    }

    @Override
    public String getSecondaryColor() {
        return PassportConstants.SECONDARY_COLOR;
    }

    @Override
    public String getButtonColor() {
        return PassportConstants.BUTTON_COLOR;
    }

    @Override
    public boolean isCloseEnabled() {
        return false;
    }

    @Override
    public boolean isLoginEnabled() {
        return true;
    }

    @Override
    public boolean isRegisterEnabled() {
        // Registration is switched off while login stays on.
        return false;
    }

    @Override
    public boolean isHelpEnabled() {
        return true;
    }

    @Override
    public boolean isFeedbackEnabled() {
        return true;
    }

    @Override
    public boolean isLogoutEnabled() {
        return true;
    }

    @Override
    public String getAccentColor() {
        return PassportConstants.ACCENT_COLOR;
    }

    /**
     * The border, divider and highlight colors are inline hex strings rather than
     * PassportConstants, so changing the shared constants does not affect them.
     */
    @Override
    public String getBorderColor() {
        return "#ffffff";
    }

    @Override
    public String getLinkColor() {
        return PassportConstants.LINK_COLOR;
    }

    @Override
    public String getHintColor() {
        return PassportConstants.HINT_COLOR;
    }

    @Override
    public String getDividerColor() {
        return "#333333";
    }

    @Override
    public String getErrorColor() {
        return PassportConstants.ERROR_COLOR;
    }

    @Override
    public String getWarningColor() {
        return PassportConstants.WARNING_COLOR;
    }

    @Override
    public String getSuccessColor() {
        return PassportConstants.SUCCESS_COLOR;
    }

    @Override
    public String getHighlightColor() {
        return "#ff136c";
    }

    @Override
    public boolean isRoundedCorners() {
        return true;
    }
}
