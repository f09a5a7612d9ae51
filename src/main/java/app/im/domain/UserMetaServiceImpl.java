/*
 * Sends a user's mute configuration to the user-meta API through a lazily created singleton. The
 * private constructor reads the client version, business and service name from the login config
 * once, and builds an ApiUrl over a host chosen by business type. Config changes after first use
 * are therefore not picked up. updateUserMeta posts the token and the config as JSON through that
 * requester, and UserMetaResponseParser parses the reply.
 */
package app.im.domain;

import android.os.Bundle;

import app.im.business.ChannelType;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.MuteConfig;

import org.json.JSONObject;

public class UserMetaServiceImpl implements UserMetaService {

  /**
   * Kept as a field because each update builds the config's JSON with the service name.
   */
  private final String appKey;
  private final ApiUrl requester;

  public static UserMetaService getInstance() {
    return InstanceHolder.instance;
  }

  private UserMetaServiceImpl() {
    LoginConfig loginConfig = ImSdk.getInstance().getConfig();
    String appVersion = loginConfig.getClientVersion();
    String bizType = loginConfig.getBusiness();
    this.appKey = loginConfig.getServiceName();
    String host = resolveHost(bizType);
    String url = "https://@host()/api/public/usermeta/@path(domain)/";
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
  public ApiResponse<MuteConfig> updateUserMeta(String token, String uid, final MuteConfig config) {
    Bundle parms = new Bundle();
    parms.putString("token", token);
    JSONObject json = requester.request(uid, parms, config.toJson(appKey));
    return ApiResponse.fromJson(json, new UserMetaResponseParser(this));
  }

  private static class InstanceHolder {
    private static final UserMetaService instance = new UserMetaServiceImpl();
  }

}
