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
}
