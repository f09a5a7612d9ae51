/*
 * Declares the three lifecycle hooks an implementer receives: create, resume and pause.
 */
package passport.core;

import passport.http.RequestExecutor;

public class PassportConfig {
    public final PassportController controller;
    public final WebHelper webHelper;
    public final DeviceInfo deviceInfo;
    public final UserInfoHolder userInfo;
    /**
     * Holds the CacheProvider passed to Builder.setTheme.
     */
    public final CacheProvider themeConfig;
    /**
     * Holds the RequestExecutor passed to Builder.setSettings.
     */
    public final RequestExecutor themeSettings;

    public PassportConfig(Builder builder) {
        this.controller = builder.controllerField;
        this.themeSettings = builder.settingsField;
        this.userInfo = builder.userInfoField;
        this.themeConfig = builder.themeField;
        this.webHelper = builder.webHelperField;
        this.deviceInfo = builder.deviceField;
    }

    /**
     * Each setter returns the same Builder, so calls can be chained, and calling a setter again
     * replaces the earlier value.
     */
    public static class Builder {
        private PassportController controllerField;
        private WebHelper webHelperField;
        private DeviceInfo deviceField;
        private UserInfoHolder userInfoField;
        private CacheProvider themeField;
        private RequestExecutor settingsField;

        public Builder setSettings(RequestExecutor settings) {
            this.settingsField = settings;
            return this;
        }

        public Builder setWebHelper(WebHelper helper) {
            this.webHelperField = helper;
            return this;
        }

        public Builder setTheme(CacheProvider theme) {
            this.themeField = theme;
            return this;
        }

        public Builder setController(PassportController controller) {
            this.controllerField = controller;
            return this;
        }

        public Builder setUserInfo(UserInfoHolder userInfo) {
            this.userInfoField = userInfo;
            return this;
        }

        public Builder setDevice(DeviceInfo device) {
            this.deviceField = device;
            return this;
        }

        /**
         * Each call makes a new PassportConfig that shares the same collaborator objects as any
         * earlier build from this Builder.
         */
        public PassportConfig build() {
            return new PassportConfig(this);
        }
    }
}
