/*
 * Holds the colour strings and one int that the passport pages read, all public and mutable.
 * Colours are written as "#RRGGBB" or as "#AARRGGBB" with an alpha byte in front. Many fields
 * start as copies of earlier ones, because Java runs field initialisers from top to bottom at
 * construction. As a result, changing a base field such as buttonGreen after construction does not
 * change fields that copied it, such as linkGreen or tintGreen.
 */
package passport.settings;

public class ThemeConfig {
    public String colorWhite = "#FFFFFFFF";
    public String colorTextDark = "#222222";
    public String colorTextMedium = "#666666";
    public String colorTextLight = "#999999";
    public String colorGreen = "#00CC36";
    public String colorRed = "#e32024";
    public String colorDarkText = "#191919";
    public String colorBackground = "#FFFFFFFF";
    /**
     * This copies colorTextDark, which is already "#222222" at this point; it does not stay linked
     * to it.
     */
    public String colorPrimaryText = this.colorTextDark;
    public String colorWhiteAlt = "#FFFFFFFF";
    public String colorBorderGray = "#b0b0b0";
    public String colorTextMediumAlt = "#666666";
    public String colorGreenAlt = "#00CC36";
    public String colorWhiteBright = "#ffffff";
    public String colorLightGray = "#e6e6e6";

    /**
     * This gets colorTextLight, "#999999", declared above.
     */
    public String primaryTextColor = this.colorTextLight;
    public String secondaryTextColor = this.colorGreen;
    public String titleTextColor = "#222222";
    public String accentGreen = "#16e05a";
    public String accentGreenLight = "#16e09d";
    public int iconDensity = 160;
    public String buttonGreen = "#00CC36";
    /**
     * This is the same green as buttonGreen, with the alpha byte 4D placed in front.
     */
    public String buttonGreenTranslucent = "#4D00CC36";
    public String shadowColor = "#1A000000";
    public String overlayWhite = "#FFFFFFFF";
    public String overlayWhiteAlt = "#FFFFFFFF";
    public String panelWhite = "#FFFFFFFF";
    public String cardWhite = "#FFFFFFFF";
    public String dialogWhite = "#FFFFFFFF";
    public String shadowLight = "#08000000";
    /**
     * buttonGreen is set just above, so linkGreen starts as "#00CC36".
     */
    public String linkGreen = this.buttonGreen;
    public String linkTranslucent = this.buttonGreenTranslucent;
    public String tintGreen = this.buttonGreen;
    public String tintTranslucent = this.buttonGreenTranslucent;
    public String hintColor = this.buttonGreenTranslucent;
    public String hintColorAlt = this.buttonGreenTranslucent;
    public String iconGreen = this.buttonGreen;
    public String iconTranslucent = this.buttonGreenTranslucent;
    public String grayLight = "#cccccc";
    public String grayTranslucent = "#4dcccccc";
    public String dividerColor = "#e6e6e6";
    public String dividerColorLight = "#e3e3e3";
    public String backgroundLight = "#f1f1f1";
    public String backgroundGray = "#f0f0f0";
    public String dividerGray = "#e6e6e6";
    public String placeholderColor = this.colorGreen;
    public String pressedColor = this.colorRed;
    public String disabledColor = this.colorGreen;
    /**
     * This goes two steps: primaryTextColor was set from colorTextLight, so rippleColor also
     * starts as "#999999".
     */
    public String rippleColor = this.primaryTextColor;
    public String errorTextColor = this.colorGreen;
    public String successTextColor = this.colorGreen;
    public String warningTextColor = this.colorGreen;
    public String highlightColor = "#77F27E";
    public String fallbackColor = this.colorGreen;
    /** Dialog and link colours the passport pages read under these names. */
    public String normalButtonColor = this.colorTextDark;
    /**
     * This starts as "#00CC36", copied from buttonGreen.
     */
    public String highlightButtonColor = this.buttonGreen;
    public String dialogPositiveColor = this.buttonGreen;
    public String tipsHighlightColor = this.colorGreen;
    /** The protocol link colour when the cache holds none. */
    public String defaultColor = this.colorGreen;
    /** Text of a device row that can't be removed (this device). */
    public String textColor = this.colorTextLight;
    /** The loading circle of the passport pages. */
    public String loadingColor = this.highlightColor;
}
