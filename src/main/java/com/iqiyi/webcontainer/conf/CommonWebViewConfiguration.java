/*
 * Holds the configuration of a common web page on top of QYWebContainerConf and moves it through a
 * Parcel. The parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * after the superclass's part, so the two lists must change together. Booleans travel as ints, 1
 * for true and 0 for false. Builder fills one instance through chained setters, and build returns
 * that same instance, so a setter called after build changes an already built configuration.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.webcontainer.interactive.QYWebContainerConf;

/**
 * The container configuration of a common web page: its ad and download data, what the page may
 * use (camera, recording) and how the frame is coloured. Made by {@link Builder}.
 */
public class CommonWebViewConfiguration extends QYWebContainerConf {

    /**
     * Android rebuilds instances through this static CREATOR. createFromParcel delegates to the
     * parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CommonWebViewConfiguration> CREATOR = new Parcelable.Creator<CommonWebViewConfiguration>() {
        @Override
        public CommonWebViewConfiguration createFromParcel(Parcel source) {
            return new CommonWebViewConfiguration(source);
        }

        @Override
        public CommonWebViewConfiguration[] newArray(int size) {
            return new CommonWebViewConfiguration[size];
        }
    };

    public String adExtrasInfo;
    public String packageName;
    public String proxyFlags;
    public String jsUrl;
    public String injectJson;
    public String extraInfo;
    public String adAppName;
    public String adAppIconUrl;
    public String adMonitorExtra;
    public String downLoadApkUrl;
    public String playsource;
    public String serverId;
    public String pairFirst;
    public String pairSecond;
    /**
     * isCommercial starts at 0, and Builder.setAdPage stores 1 or 0 here.
     */
    public int isCommercial = 0;
    public int adClickIntercept = 0;
    /**
     * catchJSError, filterToNativePlayer, showHeadView and scrollEnabled default to true. A
     * no-argument instance keeps these defaults, while one read from a parcel takes whatever was
     * written.
     */
    public boolean catchJSError = true;
    public boolean filterToNativePlayer = true;
    public boolean showHeadView = true;
    public boolean transparentBackground;
    public boolean bottomBarVisible;
    public boolean isDefaultCamera;
    public boolean isOnlyInvokeVideo;
    public boolean openCameraDirectly;
    public boolean recordVideo;
    public boolean checkAudioPermission;
    public boolean keepTimers;
    public boolean releaseAfterOpenApp;
    public boolean forcePortrait;
    public boolean forceBackState;
    public boolean scrollEnabled = true;
    public boolean skipInitialLoad;
    public boolean skipAppendParams;
    public boolean useCustomNavigationColors;
    public boolean useSearchPopupBackground;
    public int navigationIconColor = 0;
    public int gradientStartColor = 0;
    public int gradientEndColor = 0;
    public int statusBarFontMode = 0;
    public String title;
    public String subtitle;
    /**
     * state is also filled from a flag by Builder.setState(boolean), which stores 1 or 0.
     */
    public int state = 0;
    public String path;
    public String mark;
    public String message;
    public String source;
    public String activityName;
    public String className;
    public String fullClassName;
    public String theme;
    public String version;
    public String extra;
    public String scheme;
    public String flag;
    public String tag;
    public String icon;
    public String header;
    public String menu;
    public String page;
    /**
     * webUrl is a separate field from the inherited url that setUrl and setLoadUrl fill.
     */
    public String webUrl;
    public boolean standalone;

    /**
     * Fields keep the initializer defaults declared above.
     */
    public CommonWebViewConfiguration() {
    }

    /**
     * Reads must match writeToParcel's order and types exactly, because a skipped or swapped read
     * shifts every later value. For example, dropping the read of proxyFlags would put jsUrl's
     * string into proxyFlags, and so on down the list.
     */
    protected CommonWebViewConfiguration(Parcel in) {
        // The superclass reads its part first, which mirrors super.writeToParcel running first in
        // writeToParcel.
        super(in);
        adExtrasInfo = in.readString();
        packageName = in.readString();
        proxyFlags = in.readString();
        jsUrl = in.readString();
        injectJson = in.readString();
        extraInfo = in.readString();
        adAppName = in.readString();
        adAppIconUrl = in.readString();
        adMonitorExtra = in.readString();
        downLoadApkUrl = in.readString();
        playsource = in.readString();
        serverId = in.readString();
        pairFirst = in.readString();
        pairSecond = in.readString();
        isCommercial = in.readInt();
        adClickIntercept = in.readInt();
        // Any nonzero int reads as true, so the 1 or 0 written by writeToParcel round-trips.
        catchJSError = in.readInt() != 0;
        filterToNativePlayer = in.readInt() != 0;
        showHeadView = in.readInt() != 0;
        transparentBackground = in.readInt() != 0;
        bottomBarVisible = in.readInt() != 0;
        isDefaultCamera = in.readInt() != 0;
        isOnlyInvokeVideo = in.readInt() != 0;
        openCameraDirectly = in.readInt() != 0;
        recordVideo = in.readInt() != 0;
        checkAudioPermission = in.readInt() != 0;
        keepTimers = in.readInt() != 0;
        releaseAfterOpenApp = in.readInt() != 0;
        forcePortrait = in.readInt() != 0;
        forceBackState = in.readInt() != 0;
        scrollEnabled = in.readInt() != 0;
        skipInitialLoad = in.readInt() != 0;
        skipAppendParams = in.readInt() != 0;
        useCustomNavigationColors = in.readInt() != 0;
        useSearchPopupBackground = in.readInt() != 0;
        // These colour and mode ints travel as raw values, with no check of their range.
        navigationIconColor = in.readInt();
        gradientStartColor = in.readInt();
        gradientEndColor = in.readInt();
        statusBarFontMode = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        // state is an int read between two strings, in the same position as it is written.
        state = in.readInt();
        path = in.readString();
        mark = in.readString();
        message = in.readString();
        source = in.readString();
        activityName = in.readString();
        className = in.readString();
        fullClassName = in.readString();
        theme = in.readString();
        version = in.readString();
        extra = in.readString();
        scheme = in.readString();
        flag = in.readString();
        tag = in.readString();
        icon = in.readString();
        header = in.readString();
        menu = in.readString();
        page = in.readString();
        webUrl = in.readString();
        // standalone comes last on both sides, so a new field goes after it in both methods.
        standalone = in.readInt() != 0;
    }

    /**
     * Writes the superclass's part first, then every field in the constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(adExtrasInfo);
        dest.writeString(packageName);
        dest.writeString(proxyFlags);
        dest.writeString(jsUrl);
        dest.writeString(injectJson);
        dest.writeString(extraInfo);
        dest.writeString(adAppName);
        dest.writeString(adAppIconUrl);
        dest.writeString(adMonitorExtra);
        dest.writeString(downLoadApkUrl);
        dest.writeString(playsource);
        dest.writeString(serverId);
        dest.writeString(pairFirst);
        dest.writeString(pairSecond);
        dest.writeInt(isCommercial);
        dest.writeInt(adClickIntercept);
        // Booleans go out as 1 or 0; for example, the default catchJSError of true writes 1.
        dest.writeInt(catchJSError ? 1 : 0);
        dest.writeInt(filterToNativePlayer ? 1 : 0);
        dest.writeInt(showHeadView ? 1 : 0);
        dest.writeInt(transparentBackground ? 1 : 0);
        dest.writeInt(bottomBarVisible ? 1 : 0);
        dest.writeInt(isDefaultCamera ? 1 : 0);
        dest.writeInt(isOnlyInvokeVideo ? 1 : 0);
        dest.writeInt(openCameraDirectly ? 1 : 0);
        dest.writeInt(recordVideo ? 1 : 0);
        dest.writeInt(checkAudioPermission ? 1 : 0);
        dest.writeInt(keepTimers ? 1 : 0);
        dest.writeInt(releaseAfterOpenApp ? 1 : 0);
        dest.writeInt(forcePortrait ? 1 : 0);
        dest.writeInt(forceBackState ? 1 : 0);
        dest.writeInt(scrollEnabled ? 1 : 0);
        dest.writeInt(skipInitialLoad ? 1 : 0);
        dest.writeInt(skipAppendParams ? 1 : 0);
        dest.writeInt(useCustomNavigationColors ? 1 : 0);
        dest.writeInt(useSearchPopupBackground ? 1 : 0);
        dest.writeInt(navigationIconColor);
        dest.writeInt(gradientStartColor);
        dest.writeInt(gradientEndColor);
        dest.writeInt(statusBarFontMode);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(state);
        dest.writeString(path);
        dest.writeString(mark);
        dest.writeString(message);
        dest.writeString(source);
        dest.writeString(activityName);
        dest.writeString(className);
        dest.writeString(fullClassName);
        dest.writeString(theme);
        dest.writeString(version);
        dest.writeString(extra);
        dest.writeString(scheme);
        dest.writeString(flag);
        dest.writeString(tag);
        dest.writeString(icon);
        dest.writeString(header);
        dest.writeString(menu);
        dest.writeString(page);
        dest.writeString(webUrl);
        dest.writeInt(standalone ? 1 : 0);
    }

    /**
     * Each setter writes one field of a single configuration and returns the builder so calls can
     * chain.
     */
    public static class Builder {
        /**
         * Created once per builder. build hands out this object itself rather than a copy, so two
         * build calls return the same instance.
         */
        private final CommonWebViewConfiguration conf = new CommonWebViewConfiguration();

        public Builder setTitle(String value) {
            conf.title = value;
            return this;
        }

        public Builder setSubtitle(String value) {
            conf.subtitle = value;
            return this;
        }

        /**
         * Stores the raw value. The boolean overload below writes 1 or 0 to the same field, so
         * whichever is called last wins.
         */
        public Builder setState(int value) {
            conf.state = value;
            return this;
        }

        /**
         * setUrl and setLoadUrl both write the inherited url field, so whichever runs last decides
         * the url.
         */
        public Builder setUrl(String value) {
            conf.url = value;
            return this;
        }

        public Builder setLoadUrl(String value) {
            conf.url = value;
            return this;
        }

        public Builder setPath(String value) {
            conf.path = value;
            return this;
        }

        public Builder setMark(String value) {
            conf.mark = value;
            return this;
        }

        public Builder setMessage(String value) {
            conf.message = value;
            return this;
        }

        public Builder setSource(String value) {
            conf.source = value;
            return this;
        }

        public Builder setActivityName(String value) {
            conf.activityName = value;
            return this;
        }

        public Builder setClassName(String value) {
            conf.className = value;
            return this;
        }

        public Builder setFullClassName(String value) {
            conf.fullClassName = value;
            return this;
        }

        public Builder setTheme(String value) {
            conf.theme = value;
            return this;
        }

        public Builder setVersion(String value) {
            conf.version = value;
            return this;
        }

        public Builder setExtra(String value) {
            conf.extra = value;
            return this;
        }

        public Builder setScheme(String value) {
            conf.scheme = value;
            return this;
        }

        public Builder setFlag(String value) {
            conf.flag = value;
            return this;
        }

        public Builder setTag(String value) {
            conf.tag = value;
            return this;
        }

        public Builder setIcon(String value) {
            conf.icon = value;
            return this;
        }

        public Builder setHeader(String value) {
            conf.header = value;
            return this;
        }

        public Builder setMenu(String value) {
            conf.menu = value;
            return this;
        }

        public Builder setPage(String value) {
            conf.page = value;
            return this;
        }

        /**
         * Writes only webUrl and leaves url unchanged.
         */
        public Builder setWebUrl(String value) {
            conf.webUrl = value;
            return this;
        }

        public Builder setStandalone(boolean value) {
            conf.standalone = value;
            return this;
        }

        /** A state given as a flag: 1 when set, 0 when not. */
        public Builder setState(boolean value) {
            // For example, setState(true) after setState(5) leaves state at 1.
            conf.state = value ? 1 : 0;
            return this;
        }

        /** An ad page counts as commercial: isCommercial 1. */
        public Builder setAdPage(boolean value) {
            conf.isCommercial = value ? 1 : 0;
            return this;
        }

        /**
         * Returns the builder's own instance, so a setter called afterwards still changes the
         * returned configuration.
         */
        public CommonWebViewConfiguration build() {
            return conf;
        }
    }
}
