/*
 * Collects device, network, account and app values for statistic reports as static strings. Many
 * values are computed on first request and cached in static fields, while getDeviceId, getUserKey
 * and getClientVersion read SystemInfoService on every call. The network code stays current
 * through a listener created on the first getNetworkStatus call. It registers with EventBus and
 * recomputes the cached code whenever a SystemInfoService.NetworkType event arrives.
 */
package app.statistic;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.net.util.NetworkUtils;
import app.login.thirdparty2.PassportDataHelper;
import app.system.SystemInfoService;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.utils.DisplayUtils;
import com.velreren.security.crypto.Md5Utils;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.identity.DeviceIdentity;

public class DeviceInfo {

  private static NetworkStatusListener networkListener;
  private static String resolution;
  private static String deviceUuid;
  private static String appVersionTag;
  private static String iqid;
  private static String osVersion;
  private static String networkType;
  private static String deviceModel;
  private static String wifiBssid;

  public static String getDeviceUuid() {
    // Cached after the first call. If DeviceIdentity returns null the field stays null, so the
    // lookup repeats on the next call.
    if (deviceUuid == null) {
      deviceUuid = DeviceIdentity.getIdfv(SnapApplication.getInstance());
    }
    return deviceUuid;
  }

  public static String nullToEmpty(String str) {
    return str == null ? "" : str;
  }

  /**
   * @return 签名
   */
  public static String getSign() {
    // Hashes the device key, the current time in milliseconds and a random int joined as text, so
    // the input changes on every call.
    return Md5Utils.md5(
        (getDeviceKey() + SystemInfoService.getInstance().currentTimeMillis()) + SystemUtil
            .randomInt());
  }

  public static String getPassportUid() {
    return SystemInfoService.getInstance().getDeviceId();
  }

  public static String getUserName() {
    return SystemInfoService.getInstance().getDeviceKey();
  }

  /**
   * 获取用户状态
   */
  public static String getMembershipType() {
    // Decision order: flag 100 false gives "-1". With 100 true and 107 false, the result is "0" if
    // any of 113, 114 or 115 is set, else "-1". With 107 true, 108 gives "3", then 111 gives "2",
    // then 112 gives "4", and otherwise "1". Example: 100, 107 and 111 true with 108 false returns
    // "2".
    if (PassportDataHelper.getBooleanData100()) {
      if (!PassportDataHelper.getBooleanData107()) {
        return (PassportDataHelper.getBooleanData113() || PassportDataHelper.getBooleanData114() || PassportDataHelper.getBooleanData115()) ? "0" : "-1";
      }
      if (PassportDataHelper.getBooleanData108()) {
        return "3";
      }
      if (PassportDataHelper.getBooleanData111()) {
        return "2";
      }
      if (PassportDataHelper.getBooleanData112()) {
        return "4";
      }
      PassportDataHelper.getBooleanData109();
      return "1";
    }

    return "-1";
  }

  public static String getIqid() {
    // Only a non-empty id is cached. When DeviceIdentity throws or returns empty, the device info
    // string is returned without being cached, so the lookup is retried on the next call.
    if (StringUtil.isEmpty(iqid)) {
      try {
        iqid = DeviceIdentity.getQiyiId(SnapApplication.getInstance());
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (StringUtil.isEmpty(iqid)) {
        Logger.logWarning("StatisticUtil", "getIqid : iqid empty, use deviceId instead");
        return SystemInfoService.getInstance().getDeviceInfo();
      }
    }
    return iqid;
  }

  public static String getUserKey() {
    return SystemInfoService.getInstance().getMkey();
  }

  public static String getNetworkStatus() {
    // The code is computed once, then kept current by the listener, which is created only while
    // networkListener is null.
    if (StringUtil.isEmpty(networkType)) {
      networkType = detectNetworkType();
    }
    if (networkListener == null) {
      networkListener = new NetworkStatusListener();
    }
    Logger.logDebug("StatisticUtil", "getNtwk : " + networkType);
    return networkType;
  }

  public static String getOsBuild() {
    if (osVersion == null) {
      // Built once, in the shape "Android OS <release> / API-<sdk> (<display>/<incremental>)".
      osVersion = "Android OS "
          + Build.VERSION.RELEASE
          + " / API-"
          + Build.VERSION.SDK_INT
          + " ("
          + Build.DISPLAY
          + "/"
          + Build.VERSION.INCREMENTAL
          + ")";
    }
    return osVersion;
  }

  public static String getOsRelease() {
    return Build.VERSION.RELEASE;
  }

  public static String getAppVersion() {
    if (appVersionTag == null) {
      appVersionTag = "2_22"
          + "_"
          + "337";
    }
    return appVersionTag;
  }

  public static String getPlaceholder() {
    return "";
  }

  public static String getChannelId() {
    return PassportDataHelper.getStringData103();
  }

  public static String getScreenResolution() {
    if (resolution == null) {
      // Width comes before height, for example "1080x2340". The value is cached, so the first
      // measured size is kept.
      resolution = DisplayUtils.getScreenWidth(SnapApplication.getInstance()) + "x" + DisplayUtils
          .getScreenHeight(SnapApplication.getInstance());
    }
    return resolution;
  }

  public static String getDeviceId() {
    return SystemInfoService.getInstance().getDeviceInfo();
  }

  public static String getTimestamp() {
    // Returns a random integer as text, not a clock reading. getTimeSeconds gives the time.
    return String.valueOf(SystemUtil.randomInt());
  }

  public static String getTimeSeconds() {
    // Integer division truncates, so 1699999999999 ms becomes "1699999999".
    return String.valueOf(SystemInfoService.getInstance().currentTimeMillis() / 1000);
  }

  public static String getDeviceKey() {
    return SystemInfoService.getInstance().getDeviceInfo();
  }

  public static String getDeviceModelName() {
    if (deviceModel == null) {
      deviceModel = String.format("%s %s", new Object[]{Build.MANUFACTURER, Build.MODEL});
    }
    return deviceModel;
  }

  public static String getClientVersion() {
    return SystemInfoService.getInstance().getVersionName();
  }

  public static String getWifiBssid() {
    // Only a non-empty BSSID is cached. If the WifiManager lookup throws, the field keeps its old
    // value, which may be null.
    if (StringUtil.isEmpty(wifiBssid)) {
      try {
        wifiBssid = ((WifiManager) SnapApplication.getInstance().getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE))
            .getConnectionInfo()
            .getBSSID();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    Logger.logDebug("StatisticUtil", "getWifiMAC : " + wifiBssid);
    return wifiBssid;
  }

  private static String detectNetworkType() {
    // Return codes: "10" when not connected, "13" for connectivity type 9 (ethernet), "11" or "12"
    // for Wi-Fi (type 1), "14", "15" or "16" for mobile (type 0), and "18" for anything else. That
    // includes null network info and an unlisted mobile type.
    if (!NetworkUtils.isConnected()) {
      return "10";
    } else {
      final NetworkInfo networkInfo = SystemUtil.getActiveNetworkInfo3(SnapApplication.getInstance());
      if (networkInfo != null) {
        if (networkInfo.getType() == 9) {
          return "13";
        } else if (networkInfo.getType() == 1) {
          try {
            WifiManager wifiManager = (WifiManager)
                SnapApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            // The frequency check runs only on API 21 and above. Below that, or if the lookup
            // throws, Wi-Fi reports "11". Example: 5180 MHz gives "12" and 2437 MHz gives "11".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && is5GHzFrequency(mWifiInfo.getFrequency())) {
              return "12";
            }
            return "11";
          } catch (Exception e) {
            e.printStackTrace();

            return "11";
          }
        } else if (networkInfo.getType() == 0) {
          TelephonyManager systemService = (TelephonyManager)SnapApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
          if (systemService != null) {
            // Sorts TelephonyManager network types into three groups; 13 is the LTE constant. A
            // type not listed, such as 0, skips every case and falls through to "18".
            switch (systemService.getNetworkType()) {
              case 1:
              case 2:
              case 4:
              case 7:
              case 11:
                return "14";
              case 3:
              case 5:
              case 6:
              case 8:
              case 9:
              case 10:
              case 12:
              case 14:
              case 15:
                return "15";
              case 13:
                return "16";
            }
          }
        }
      }
      return "18";
    }
  }

  private static boolean is5GHzFrequency(int freq) {
    // Exclusive bounds in MHz, so 4900 and 5900 themselves do not count as 5 GHz.
    return freq > 4900 && freq < 5900;
  }

  /**
   * Registers itself with EventBus when constructed. Each NetworkType event is delivered on the
   * main thread and recomputes the shared networkType; the event's contents are not read.
   */
  private static class NetworkStatusListener {
    private NetworkStatusListener() {
      EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStatusChanged(SystemInfoService.NetworkType event) {
      networkType = detectNetworkType();
    }
  }
}
