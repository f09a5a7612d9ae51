/*
 * Resolves the connector, history and API host names for the IM client from fixed defaults, a
 * stored host map, ServerEnvironment values or a remotely refreshed list. Every getter goes
 * through loadConfig, which rebuilds on each call unless the service is hot chat with backup
 * allowed; in that case it prefers the static cachedConfig, then hosts stored in preferences.
 * refreshDomains fetches new hosts, decodes them through HostParser into parseHostConfig, and on
 * success stores them in preferences and in the cache.
 */
package app.im.runtime;

import android.content.Context;
import android.text.TextUtils;

import im.connector.Connector;
import app.im.domain.ServerEnvironment;
import app.im.business.ChannelType;

import app.net.http.HttpUtils;

import com.iqiyi.hcim.core.im.ImSdk;
import com.iqiyi.hcim.core.im.LoginConfig;
import com.iqiyi.hcim.entity.ApiResponse;

import im.util.ImLog;
import im.util.ImPrefs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {

	private static final String[] KEYS = {"connector", "history", "api"};
	private static HostConfig cachedConfig;

	public static DomainManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public String getApiHost() {
		return loadConfig().apiHost;
	}

	public String getConnectorHost() {
		return loadConfig().connectorHost;
	}

	/**
	 * Falls back to the PaoPao key when reading the service name throws, so isHotChat then reports
	 * false.
	 */
	String getDomainKey() {
		try {
			return ImSdk.INSTANCE.getConfig().getServiceName();
		} catch (Exception e) {
			return ChannelType.PAOPAO.getKey();
		}
	}

	public String getHistoryHost() {
		return loadConfig().historyHost;
	}

	public boolean isHotChat() {
		return ChannelType.HOTCHAT.getKey().equals(getDomainKey());
	}

	/**
	 * Returns false without a request unless hot chat with backup is on. Any successful response
	 * returns true, even one without a payload; in that case the cache and preferences stay
	 * unchanged.
	 */
	public boolean refreshDomains() {
		LoginConfig loginConfig = ImSdk.INSTANCE.getConfig();
		if (!isHotChatEnabled(loginConfig.isAllowBackup())) {
			return false;
		}
		String oldIp = loadConfig().connectorHost;
		String url = String.format("https://%s/apis/public/hosts/dc?domain=%s&ip=%s", "im-dc.example", loginConfig.getServiceName(), oldIp);
		ImLog.logDebug("DomainManager update, url: " + url);
		String res = HttpUtils.httpGet(url);
		ImLog.logDebug("DomainManager update, res: " + res);


		try {
			ApiResponse<HostConfig> response = ApiResponse.fromJson(new JSONObject(res), new HostParser(this));
			if (!response.isSuccess()) {
				return false;
			}
			if (response.getPayload() != null) {
				ImPrefs.setDomainJson(ImSdk.INSTANCE.getContext(), response.getData());
				cachedConfig = response.getPayload();
			}
			return true;
		} catch (Exception e) {
			ImLog.logWarningThrowable(e);
			return false;
		}
	}

	/**
	 * OPEN_APP auth uses the open-platform hosts from ServerEnvironment. Otherwise a missing or
	 * empty stored host map gives the three fixed defaults. A non-empty map is read key by key: a
	 * non-empty value wins; if there is none, business "sns" takes the ServerEnvironment host and
	 * any other business takes the fixed default. Example: map {api: h1} with business sns gives
	 * api h1, connector getHotchatHost() and history getHistoryHost().
	 */
	private HostConfig buildHostConfig(final Context context) {
		final HostConfig config = new HostConfig();
		LoginConfig authConfig = ImSdk.INSTANCE.getConfig();
        Map<String, String> hostmap = ImPrefs.getKeplerHosts(context);
		if (Connector.AuthType.OPEN_APP.equals(authConfig.getAuthType())) {
			config.connectorHost = ServerEnvironment.getOpenAtHost();
			config.historyHost = ServerEnvironment.getOpenHistHost();
			config.apiHost = ServerEnvironment.getOpenExtHost();
		} else {
            if(hostmap == null || hostmap.isEmpty()) {
                ImLog.logDebug("hostmap is null");
                config.connectorHost = "im-connector.example";
                config.historyHost = "im-hist.example";
                config.apiHost = "im-api.example";
                return config;
            }

            if(hostmap.containsKey("api") && hostmap.get("api")!=null && !"".equals(hostmap.get("api"))) {
                config.apiHost = hostmap.get("api");
            } else {
                config.apiHost = "sns".equals(authConfig.getBusiness()) ? ServerEnvironment.getApiHost() : "im-api.example";
            }

            if(hostmap.containsKey("connector") && hostmap.get("connector")!=null && !"".equals(hostmap.get("connector"))) {
                config.connectorHost = hostmap.get("connector");
            } else {
                config.connectorHost = "sns".equals(authConfig.getBusiness())
                        ? ServerEnvironment.getHotchatHost() : "im-connector.example";
            }

            if(hostmap.containsKey("history") && hostmap.get("history")!=null && !"".equals(hostmap.get("history"))) {
                config.historyHost = hostmap.get("history");
            } else {
                config.historyHost = "sns".equals(authConfig.getBusiness())
                        ? ServerEnvironment.getHistoryHost() : "im-hist.example";
            }

		}
		return config;
	}

	/**
	 * Returns null for null or empty text and for malformed JSON. optString turns absent keys into
	 * empty strings, so {"api":"a"} yields connector "" and history "", not null, and loadConfig
	 * does not fall back for them.
	 */
	HostConfig parseHostConfig(String json) {
		try {
			if (!TextUtils.isEmpty(json)) {
				HostConfig config = new HostConfig();
				JSONObject jJsonObject = new JSONObject(json);
				config.connectorHost = jJsonObject.optString("connector");
				config.apiHost = jJsonObject.optString("api");
				config.historyHost = jJsonObject.optString("history");
				return config;
			}
		} catch (JSONException e) {
			ImLog.logWarningThrowable(e);
		}
		return null;
	}

	private boolean isHotChatEnabled(boolean allowBackup) {
		return isHotChat() && allowBackup;
	}

	private HostConfig loadConfig() {
		LoginConfig loginConfig = ImSdk.INSTANCE.getConfig();
		Context context = ImSdk.INSTANCE.getContext();
		if (!isHotChatEnabled(loginConfig.isAllowBackup())) {
			cachedConfig = buildHostConfig(context);
			return cachedConfig;
		}

		// An allowed package rebuilds on every call without touching the cache. Otherwise the
		// first call parses the stored JSON, or builds when that gives null, and caches the
		// result.
		HostConfig result = null;
		if (ServerEnvironment.isAllowedPackage(context)) {
			result = buildHostConfig(context);
		} else if (cachedConfig != null) {
			result = cachedConfig;
		} else {
			String json = ImPrefs.getDomainJson(context);
			result = parseHostConfig(json);

			if (result == null) {
				result = buildHostConfig(context);
			}
			cachedConfig = result;
		}
		return result;
	}

	static class HostConfig {
		private String connectorHost;
		private String apiHost;
		private String historyHost;

		private HostConfig() {
		}
	}

	private static class SingletonHolder {
		private static DomainManager INSTANCE = new DomainManager();
	}
}
