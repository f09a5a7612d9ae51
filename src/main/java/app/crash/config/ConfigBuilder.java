/*
 * Collects crash-reporting settings through chained setters that each return the builder. build()
 * then installs a default callback if none was set and, when a context is present, looks up a
 * missing device model. It finally copies every value into a new ConfigSnapshot through the
 * getters below. Fields without a setter here keep their initial values: empty strings, "0",
 * false, null or 0.
 */
package app.crash.config;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.utils.device.DeviceUtils;

public class ConfigBuilder {
  private String appId = "";
  private String appVersion = "";
  private String channel = "";
  private String deviceId = "";
  private String sdkVersion = "";
  private String osVersion = "";
  /**
   * Starts as null, unlike the other strings, so a snapshot's dump path stays null until
   * ConfigSnapshot.setDumpPath is called.
   */
  private String dumpPath = null;
  private String deviceModel = "";
  private String versionCode = "0";
  private boolean enableNativeCrash = false;
  private CrashCallback callback;
  private boolean enableJavaCrash = false;
  private int logLimit = 200;
  private int dumpLimit = 50;
  private boolean enableLogcat = false;
  private boolean enableNetwork = true;
  private boolean enableTombstone = false;
  private String extraInfo = "";
  /**
   * Exposed as getSignature(), and copied into the snapshot's signature field.
   */
  private String extraInfo2;
  private boolean enableJavaDump = true;
  private boolean enableAnrMonitor = false;
  private String apiToken;
  private int maxDumpSize;
  private String requestUrl;
  private int maxAnrCount;
  /**
   * Read only by build() for the device model lookup; while it is null that lookup is skipped.
   */
  private Context context;


  /**
   * Each call returns a new snapshot. A default callback installed here stays in the builder, so
   * later builds share that same instance.
   */
  public ConfigSnapshot build() {
    // Snapshots made through this method therefore never get a null callback.
    if (null == callback) {
      callback = new DefaultCrashCallback();
    }
    // isEmpty covers both null and "", so a non-empty value from setDeviceModel always wins over
    // the device lookup.
    if (TextUtils.isEmpty(deviceModel)) {
      if (null != context) {
        deviceModel = DeviceUtils.getDeviceModel(context);
      }
    }
    // The snapshot reads the getters once, so setter calls after this point affect only later
    // builds.
    ConfigSnapshot configSnapshot = new ConfigSnapshot(this);
    return configSnapshot;
  }

  /**
   * dump 限制
   */
  public ConfigBuilder setDumpLimit(int dumpLimit) {
    this.dumpLimit = dumpLimit;
    return this;
  }

  /**
   * sdk版本
   */
  public ConfigBuilder setSdkVersion(String sdkVersion) {
    this.sdkVersion = sdkVersion;
    return this;
  }

  /**
   * 是否抓取java crash
   */
  public ConfigBuilder setEnableJavaCrash(boolean enableJavaCrash) {
    this.enableJavaCrash = enableJavaCrash;
    return this;
  }

  /**
   * 日志抓取上限
   */
  public ConfigBuilder setLogLimit(int logLimit) {
    this.logLimit = logLimit;
    return this;
  }

  /**
   * app version
   */
  public ConfigBuilder setAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  /**
   * 渠道信息
   */
  public ConfigBuilder setChannel(String channel) {
    this.channel = channel;
    return this;
  }

  /**
   * 唯一appId
   */
  public ConfigBuilder setAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  public int getMaxAnrCount() {
    return maxAnrCount;
  }

  public int getMaxDumpSize() {
    return maxDumpSize;
  }

  public ConfigBuilder setApiToken(String apiToken) {
    this.apiToken = apiToken;
    return this;
  }

  public ConfigBuilder setDeviceModel(String deviceModel) {
    this.deviceModel = deviceModel;
    return this;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  public CrashCallback getCallback() {
    return callback;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public int getDumpLimit() {
    return dumpLimit;
  }

  public String getVersionCode() {
    return versionCode;
  }

  public int getLogLimit() {
    return logLimit;
  }

  public String getSdkVersion() {
    return sdkVersion;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getChannel() {
    return channel;
  }

  public String getAppId() {
    return appId;
  }

  public String getDumpPath() {
    return dumpPath;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getSignature() {
    return extraInfo2;
  }

  public String getApiToken() {
    return apiToken;
  }

  public boolean getEnableAnrMonitor() {
    return enableAnrMonitor;
  }

  public boolean getEnableNetwork() {
    return enableNetwork;
  }

  public boolean getEnableTombstone() {
    return enableTombstone;
  }

  public boolean getEnableLogcat() {
    return enableLogcat;
  }

  public boolean getEnableNativeCrash() {
    return enableNativeCrash;
  }

  public boolean getEnableJavaCrash() {
    return enableJavaCrash;
  }

  public boolean getEnableJavaDump() {
    return enableJavaDump;
  }
}
