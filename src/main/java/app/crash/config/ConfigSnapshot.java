/*
 * Holds crash-reporting settings copied from a ConfigBuilder when it is constructed, and exposes
 * them through getters. Values the builder does not supply start fixed: the custom key and value,
 * report key, tag and secret as empty strings, and the uploading and dumping flags as false. No
 * method here changes them afterwards. The dump path is the only value that can be replaced later.
 */
package app.crash.config;

public class ConfigSnapshot {
  private String appId;
  private String appVersion;
  private String channel;
  private String deviceId;
  private String sdkVersion;
  private String osVersion;
  private String dumpPath;
  private String deviceModel;
  private String versionCode;
  private boolean enableNativeCrash;
  private CrashCallback callback;
  private boolean enableJavaCrash;
  private int logLimit;
  private int dumpLimit;
  private boolean enableLogcat;
  private boolean enableNetwork;
  private boolean enableTombstone;
  private String extraInfo;
  private boolean enableJavaDump;
  private boolean enableAnrMonitor;
  private String customKey;
  private String customValue;
  private boolean uploading;
  private boolean dumping;
  private String reportKey;
  private String signature;
  private String apiToken;
  private int maxDumpSize;
  private String requestUrl;
  private int maxAnrCount;
  private String reportTag;
  private String reportSecret;

  /**
   * Reads each builder getter exactly once. Primitives are copied, while strings and the callback
   * are shared by reference, so later builder changes don't reach this object. A null builder
   * throws NullPointerException on the first line.
   */
  public ConfigSnapshot(ConfigBuilder builder) {
    appId = builder.getAppId();
    appVersion = builder.getAppVersion();
    channel = builder.getChannel();
    deviceId = builder.getDeviceId();
    sdkVersion = builder.getSdkVersion();
    osVersion = builder.getOsVersion();
    dumpPath = builder.getDumpPath();
    deviceModel = builder.getDeviceModel();
    versionCode = builder.getVersionCode();
    enableNativeCrash = builder.getEnableNativeCrash();
    // This is non-null when the builder went through build(), which installs DefaultCrashCallback.
    // Calling this constructor directly on a fresh builder passes null through.
    callback = builder.getCallback();
    enableJavaCrash = builder.getEnableJavaCrash();
    logLimit = builder.getLogLimit();
    dumpLimit = builder.getDumpLimit();
    enableLogcat = builder.getEnableLogcat();
    enableNetwork = builder.getEnableNetwork();
    enableTombstone = builder.getEnableTombstone();
    extraInfo = builder.getExtraInfo();
    enableJavaDump = builder.getEnableJavaDump();
    enableAnrMonitor = builder.getEnableAnrMonitor();
    // These have no counterpart in the builder, so they start empty rather than null.
    customKey = "";
    customValue = "";
    uploading = false;
    dumping = false;
    apiToken = builder.getApiToken();
    maxDumpSize = builder.getMaxDumpSize();
    // The builder keeps this value in its extraInfo2 field.
    signature = builder.getSignature();
    requestUrl = builder.getRequestUrl();
    maxAnrCount = builder.getMaxAnrCount();
    reportKey = "";
    reportTag = "";
    reportSecret = "";
  }

  public boolean getEnableLogcat() {
    return enableLogcat;
  }

  public boolean getEnableNativeCrash() {
    return enableNativeCrash;
  }

  public boolean getUploading() {
    return uploading;
  }

  public boolean getDumping() {
    return dumping;
  }

  public String getReportKey() {
    return reportKey;
  }

  /**
   * Overrides the value copied from the builder, which is null by default there. Readers of
   * getDumpPath before this call see the builder's value.
   */
  public void setDumpPath(String dumpPath) {
    this.dumpPath = dumpPath;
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

  public String getExtraInfo() {
    return extraInfo;
  }

  public CrashCallback getCallback() {
    return callback;
  }

  public int getDumpLimit() {
    return dumpLimit;
  }

  public String getCustomKey() {
    return customKey;
  }

  public String getCustomValue() {
    return customValue;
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

  public String getReportTag() {
    return reportTag;
  }

  public String getReportSecret() {
    return reportSecret;
  }

  public String getSignature() {
    return signature;
  }

  public String getApiToken() {
    return apiToken;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public boolean getEnableAnrMonitor() {
    return enableAnrMonitor;
  }

  public boolean getEnableNetwork() {
    return enableNetwork;
  }

  public boolean getEnableJavaCrash() {
    return enableJavaCrash;
  }
}
