/*
 * Holds web page settings as public, mutable fields: 53 strings, three booleans and two ints.
 * writeToParcel writes them in declaration order, strings first and then the ints, and the Parcel
 * constructor reads them back in the same order. The Builder fills only the title, the address and
 * the option flag.
 */
package org.velreren.basecore.widget.commonwebview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The older web page configuration, passed in intents; app.ads.WebViewConfigConverter maps it
 * onto a CommonWebViewConfiguration.
 */
public class WebViewConfiguration implements Parcelable {

    /**
     * Android rebuilds Parcelable objects from a Parcel through this static CREATOR field, which
     * every Parcelable class needs.
     */
    public static final Parcelable.Creator<WebViewConfiguration> CREATOR = new WebViewConfigurationCreator();

    /**
     * Any string field may be null, and Parcel.writeString and readString carry null through.
     */
    public String title;
    public String subtitle;
    public String url;
    public String path;
    public String mark;
    public String message;
    public String className;
    public String theme;
    public String subtitleText;
    public String version;
    public String pagePath;
    public String extra;
    public String scheme;
    public String fallbackUrl;
    public String flag;
    public String tag;
    public String extraData;
    public String icon;
    public String header;
    public String menu;
    public String flagValue;
    public String targetUrl;
    public String headerText;
    public String couponKey;
    public String couponValue;
    public String customSource;
    public String customActivityName;
    public String customClassName;
    public String customFullClassName;
    public String menuOption;
    public String tagName;
    public String flagOption;
    public String themeName;
    public String extraInfo;
    public String messageText;
    public String markValue;
    public String schemeUrl;
    public String page;
    public String themeStyle;
    public String menuStyle;
    public String sourceName;
    public String titleText;
    public String webUrl;
    public String fullClassNameOption;
    public String iconUrl;
    public String headerStyle;
    public String pageName;
    public String tagValue;
    public String fullClassNameValue;
    public String classNameValue;
    public String iconStyle;
    public String activityNameValue;
    public String reactNativeConfig;
    public boolean stateEnabled;
    /**
     * A new instance starts with both ints at 0, and a parcelled copy takes whatever value was
     * written.
     */
    public int stateMode = 0;
    public int stateValue = 0;
    public boolean backToMainPage;
    public boolean bottomBarVisible;

    /**
     * Leaves every string null, every boolean false and both ints 0.
     */
    public WebViewConfiguration() {
    }

    /**
     * Reads must match writeToParcel field for field: dropping the subtitle read, for example,
     * would load subtitle's value into url and shift every later field by one.
     */
    protected WebViewConfiguration(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        path = in.readString();
        mark = in.readString();
        message = in.readString();
        className = in.readString();
        theme = in.readString();
        subtitleText = in.readString();
        version = in.readString();
        pagePath = in.readString();
        extra = in.readString();
        scheme = in.readString();
        fallbackUrl = in.readString();
        flag = in.readString();
        tag = in.readString();
        extraData = in.readString();
        icon = in.readString();
        header = in.readString();
        menu = in.readString();
        flagValue = in.readString();
        targetUrl = in.readString();
        headerText = in.readString();
        couponKey = in.readString();
        couponValue = in.readString();
        customSource = in.readString();
        customActivityName = in.readString();
        customClassName = in.readString();
        customFullClassName = in.readString();
        menuOption = in.readString();
        tagName = in.readString();
        flagOption = in.readString();
        themeName = in.readString();
        extraInfo = in.readString();
        messageText = in.readString();
        markValue = in.readString();
        schemeUrl = in.readString();
        page = in.readString();
        themeStyle = in.readString();
        menuStyle = in.readString();
        sourceName = in.readString();
        titleText = in.readString();
        webUrl = in.readString();
        fullClassNameOption = in.readString();
        iconUrl = in.readString();
        headerStyle = in.readString();
        pageName = in.readString();
        tagValue = in.readString();
        fullClassNameValue = in.readString();
        classNameValue = in.readString();
        iconStyle = in.readString();
        activityNameValue = in.readString();
        reactNativeConfig = in.readString();
        // Booleans travel as ints, and any non-zero value reads back as true.
        stateEnabled = in.readInt() != 0;
        stateMode = in.readInt();
        stateValue = in.readInt();
        backToMainPage = in.readInt() != 0;
        // A new field must go at the same place here and in writeToParcel.
        bottomBarVisible = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout, which the Parcel constructor
        // mirrors.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(mark);
        dest.writeString(message);
        dest.writeString(className);
        dest.writeString(theme);
        dest.writeString(subtitleText);
        dest.writeString(version);
        dest.writeString(pagePath);
        dest.writeString(extra);
        dest.writeString(scheme);
        dest.writeString(fallbackUrl);
        dest.writeString(flag);
        dest.writeString(tag);
        dest.writeString(extraData);
        dest.writeString(icon);
        dest.writeString(header);
        dest.writeString(menu);
        dest.writeString(flagValue);
        dest.writeString(targetUrl);
        dest.writeString(headerText);
        dest.writeString(couponKey);
        dest.writeString(couponValue);
        dest.writeString(customSource);
        dest.writeString(customActivityName);
        dest.writeString(customClassName);
        dest.writeString(customFullClassName);
        dest.writeString(menuOption);
        dest.writeString(tagName);
        dest.writeString(flagOption);
        dest.writeString(themeName);
        dest.writeString(extraInfo);
        dest.writeString(messageText);
        dest.writeString(markValue);
        dest.writeString(schemeUrl);
        dest.writeString(page);
        dest.writeString(themeStyle);
        dest.writeString(menuStyle);
        dest.writeString(sourceName);
        dest.writeString(titleText);
        dest.writeString(webUrl);
        dest.writeString(fullClassNameOption);
        dest.writeString(iconUrl);
        dest.writeString(headerStyle);
        dest.writeString(pageName);
        dest.writeString(tagValue);
        dest.writeString(fullClassNameValue);
        dest.writeString(classNameValue);
        dest.writeString(iconStyle);
        dest.writeString(activityNameValue);
        dest.writeString(reactNativeConfig);
        // Each boolean is written as 1 or 0.
        dest.writeInt(stateEnabled ? 1 : 0);
        dest.writeInt(stateMode);
        dest.writeInt(stateValue);
        dest.writeInt(backToMainPage ? 1 : 0);
        dest.writeInt(bottomBarVisible ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no contents flag is set.
        return 0;
    }

    /** Builds a configuration from a page address, a title and whether the option menu shows. */
    public static class Builder {
        /**
         * The same instance lives for the whole life of the Builder; build returns it, not a copy,
         * so setters called after build change the configuration already returned.
         */
        private final WebViewConfiguration configuration = new WebViewConfiguration();

        public Builder setTitle(String title) {
            configuration.title = title;
            return this;
        }

        /** The converter takes the address last from targetUrl. */
        public Builder setLoadUrl(String url) {
            configuration.url = url;
            configuration.targetUrl = url;
            return this;
        }

        public Builder setOptionEnabled(boolean enabled) {
            // The option flag is stored in stateEnabled, so it becomes the first int in the
            // parcel.
            configuration.stateEnabled = enabled;
            return this;
        }

        public WebViewConfiguration build() {
            // Fields the Builder doesn't set stay null, false or 0.
            return configuration;
        }
    }
}
