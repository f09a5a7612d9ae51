package passport.core;

import android.graphics.drawable.Drawable;

/**
 * How the host customises the passport pages: colours, logo and which entries they offer. This
 * base keeps the SDK's own look (empty colours fall back to the ThemeConfig) and offers every
 * entry except e-mail sign-in, skipping the password step and the guide; a host registers a
 * subclass with its own choices.
 */
public class CacheProvider {

    public String getColor() {
        return "";
    }

    public String getProtocolColor() {
        return "";
    }

    public String getProtocolTipsColor() {
        return "";
    }

    /** 0 keeps the theme's loading colour. */
    public int getLoadingColor() {
        return 0;
    }

    /** No logo of the host's own. */
    public Drawable getLogoDrawable() {
        return null;
    }

    public boolean canSkipSetPassword() {
        return false;
    }

    public boolean isAvatarEditable() {
        return true;
    }

    public boolean isNicknameEditable() {
        return true;
    }

    public boolean isGenderEditable() {
        return true;
    }

    public boolean isBirthdayEditable() {
        return true;
    }

    public boolean isSignEditable() {
        return true;
    }

    public boolean isEmailEnabled() {
        return false;
    }

    public boolean isFeedbackEnabled() {
        return true;
    }

    public boolean isFindPwdEnabled() {
        return true;
    }

    public boolean isHelpEnabled() {
        return true;
    }

    public boolean isGuideEnabled() {
        return false;
    }

    public boolean isLogoutVisible() {
        return true;
    }

    // The page look a host may set besides: empty colours and 0 keep the theme's, no background
    // drawable of its own, the light theme with square corners and no shadow.
    public boolean isAnimationEnabled() {
        return true;
    }

    public boolean isShadowEnabled() {
        return false;
    }

    public Drawable getBackgroundDrawable() {
        return null;
    }

    public boolean isTitleVisible() {
        return true;
    }

    public boolean isDarkTheme() {
        return false;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public String getPrimaryColor() {
        return "";
    }

    public int getTitleBarColor() {
        return 0;
    }

    public String getTextColor() {
        return "";
    }

    public boolean isShareEnabled() {
        return true;
    }

    public String getSecondaryColor() {
        return "";
    }

    public String getButtonColor() {
        return "";
    }

    public boolean isCloseEnabled() {
        return true;
    }

    public boolean isLoginEnabled() {
        return true;
    }

    public boolean isRegisterEnabled() {
        return true;
    }

    public boolean isLogoutEnabled() {
        return true;
    }

    public String getAccentColor() {
        return "";
    }

    public String getBorderColor() {
        return "";
    }

    public String getLinkColor() {
        return "";
    }

    public String getHintColor() {
        return "";
    }

    public String getDividerColor() {
        return "";
    }

    public String getErrorColor() {
        return "";
    }

    public String getWarningColor() {
        return "";
    }

    public String getSuccessColor() {
        return "";
    }

    public String getHighlightColor() {
        return "";
    }

    public boolean isRoundedCorners() {
        return false;
    }
}
