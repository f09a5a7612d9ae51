/*
 * Sends a user's push configuration to the user-device API through a lazily created singleton. The
 * private constructor reads the client version, business and service name from the login config
 * once, and builds an ApiUrl over a host chosen by business type. Config changes after first use
 * are therefore not picked up. updateUserDevice posts the token and the config as JSON through
 * that requester, and UserDeviceResponseParser parses the reply.
 */
package app.im.domain;

import android.os.Bundle;

import app.im.business.ChannelType;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.PushConfig;

import org.json.JSONObject;

public class UserDeviceServiceImpl implements UserDeviceService {

  private final ApiUrl requester;

  public static UserDeviceService getInstance() {
    return InstanceHolder.instance;
  }

  private UserDeviceServiceImpl() {
    LoginConfig loginConfig = ImSdk.getInstance().getConfig();
    String appVersion = loginConfig.getClientVersion();
    String bizType = loginConfig.getBusiness();
    final String appKey = loginConfig.getServiceName();
    String host = resolveHost(bizType);
    String url = "https://@host()/api/public/userdevice/@path(domain)/";
    this.requester = new ApiUrl(url, host, appVersion, appKey);
  }

  /**
   * A business type not listed gives a null host, which is passed to ApiUrl as is.
   */
  private String resolveHost(String bizType) {
    ChannelType chType = ChannelType.fromString(bizType);
    switch (chType) {
      case PAOPAO:
      case CMC:
      case TOUTIAO:
        return ServerEnvironment.getOpenExtHost();
      case ITALK:
        return "italk-extend.if.example";
    }
    return null;
  }

  @Override
  public ApiResponse updateUserDevice(String token, String uid, PushConfig pushConfig) {
    // parms
    Bundle parms = new Bundle();
    parms.putString("token", token);
    // response
    JSONObject json = requester.request(uid, parms, pushConfig.toJson());
    return ApiResponse.fromJson(json, new UserDeviceResponseParser(this));
  }

  private static class InstanceHolder {
    private static final UserDeviceService instance = new UserDeviceServiceImpl();
  }

}
