/*
 * Fetches offline messages over HTTP through a lazily created singleton. fetchOfflineMessages
 * checks the token and files it under a parameter name chosen from the configured auth type. It
 * then adds the optional date tag and a fixed protocol value. requestJson adds the client version
 * and posts to a URL built from the history host and the business name. OfflineMessageParser turns
 * the reply into a SyncResult.
 */
package app.im.domain;

import android.os.Bundle;
import android.text.TextUtils;

import im.connector.Connector;
import app.im.runtime.DomainManager;
import im.util.HcTools;
import im.util.ImLog;
import app.net.http.HttpUtils;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.entity.ApiResponse;
import com.iqiyi.hcim.entity.SyncResult;

import org.json.JSONObject;

public class HistoryServiceImpl implements HistoryService {

  public static HistoryService getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Maps the configured auth type to the parameter name the token is sent under. A null type falls
   * back to atoken, and a type not listed gives an empty name.
   */
  private String getAuthKey() {
    Connector.AuthType type = ImSdk.INSTANCE.getConfig().getAuthType();
    if (type == null) {
      return "atoken";
    }
    switch (type) {
      case ATOKEN:
        return "atoken";
      case DEMO:
      case PASSPORT:
        return "authcookie";
      case OPEN_APP:
        return "token";
      default:
        return "";
    }
  }

  private String getHistoryUrl() {
    String url = "@path(scheme)://@path(host)/apis/@path(domain)/";
    final String scheme = "@path(scheme)";
    final String method = "@path(domain)";
    String domain = ImSdk.INSTANCE.getConfig().getBusiness().toLowerCase();
    final String host = "@path(host)";
    try {
      String historyHost = DomainManager.getInstance().getHistoryHost();
      // 根据 host 决定是否使用 https
      url = url.replace(scheme, HcTools.isIpAddress(historyHost) ? "http" : "https")
              .replace(method, domain)
              .replace(host, historyHost);
    } catch (Exception e) {
        e.printStackTrace();
        ImLog.logInfo("HistoryServiceImpl getHistoryUrl, business:" + domain
          + ", history:" + DomainManager.getInstance().getHistoryHost());
        url = "";
      }
    return url;
  }

  @Override
  public ApiResponse<SyncResult> fetchOfflineMessages(String authToken, String dateTag) {
    // An empty or null token returns a response that carries only a message, and no request is
    // made.
    if (TextUtils.isEmpty(authToken)) {
      return new ApiResponse<SyncResult>().setMsg("authToken为空！");
    }
    Bundle param = new Bundle();
    String authKey = getAuthKey();
    param.putString(authKey, authToken);
    // dateTag可为空
    if (!TextUtils.isEmpty(dateTag)) {
      param.putString("timestamp", String.valueOf(dateTag));
    }
    String protocol = "qim";
    param.putString("protocol", protocol);
    JSONObject json = requestJson("getRevokeMessage", param);
    return ApiResponse.fromJson(json, new OfflineMessageParser(this));
  }

  /**
   * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
   */
  private static class InstanceHolder {
    private static final HistoryService instance = new HistoryServiceImpl();
  }

  /**
   * Adds the client version to the caller's bundle, which is changed in place, then posts to the
   * base URL followed by the action name.
   */
  protected JSONObject requestJson(String action, Bundle param) {
    param.putString("version", ImSdk.getInstance().getConfig().getClientVersion());
    String url = getHistoryUrl() + action;
    return HttpUtils.postRequest(url, param);
  }
}
