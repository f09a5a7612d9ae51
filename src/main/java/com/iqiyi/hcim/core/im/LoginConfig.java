/*
 * Holds the settings for logging in to the message connector, built with chained setters or from
 * JSON, and read back through getters and a few derived values such as the bundle id and client
 * token. fromJson copies each known key that is present and non-null into a new instance, then
 * always replaces the custom headers with hosts kept in ImPrefs, so headers never come from the
 * JSON itself. toString writes most fields back as JSON, leaving out port, custom headers and
 * extra info.
 */
package com.iqiyi.hcim.core.im;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import im.connector.Connector;
import im.util.ImPrefs;

public class LoginConfig {
    private String business;

    private String directory;

    private Map<String, String> customHeaders;

    private String resource;

    private String serviceName;

    private boolean debuggerEnable;

    private String clientVersion;

    private String uniqueId;

    /**
     * Always kept in milliseconds, whatever unit the setter was given.
     */
    private long senderQueueTimeout;

    /**
     * Keep-alive and offline auto receive start true, so JSON without those keys leaves them on;
     * the other booleans start false.
     */
    private boolean alwaysKeepAlive = true;

    private String qypid;

    private boolean offlineMessagesAutoReceive = true;

    private boolean allowBackup;

    private String extraInfo; // 额外信息

    private Connector.AuthType authType;

    /**
     * A key that is absent or JSON null is skipped, which leaves the field's default rather than
     * clearing it; senderQueueTimeout is read as milliseconds. An authType name that matches no
     * Connector.AuthType constant makes valueOf throw IllegalArgumentException, which escapes this
     * method.
     */
    public static LoginConfig fromJson(JSONObject json) {
        LoginConfig conf = new LoginConfig();
        if (!json.isNull("senderQueueTimeout")) {
            conf.setSenderQueueTimeout(json.optLong("senderQueueTimeout"), TimeUnit.MILLISECONDS);
        }
        if (!json.isNull("offlineMessagesAutoReceive")) {
            conf.setOfflineMessagesAutoReceive(json.optBoolean("offlineMessagesAutoReceive"));
        }
        if (!json.isNull("resource")) {
            conf.setResource(json.optString("resource"));
        }
        if (!json.isNull("qypid")) {
            conf.setQypid(json.optString("qypid"));
        }
        if (!json.isNull("business")) {
            conf.setBusiness(json.optString("business"));
        }
        if (!json.isNull("uniqueId")) {
            conf.setUniqueId(json.optString("uniqueId"));
        }
        if (!json.isNull("serviceName")) {
            conf.setServiceName(json.optString("serviceName"));
        }
        if (!json.isNull("alwaysKeepAlive")) {
            conf.setAlwaysKeepAlive(json.optBoolean("alwaysKeepAlive"));
        }
        if (!json.isNull("debuggerEnable")) {
            conf.setDebuggerEnable(json.optBoolean("debuggerEnable"));
        }
        if (!json.isNull("directory")) {
            conf.setDirectory(json.optString("directory"));
        }
        if (!json.isNull("authType")) {
            conf.setAuthType(Connector.AuthType.valueOf(json.optString("authType")));
        }
        if (!json.isNull("clientVersion")) {
            conf.setClientVersion(json.optString("clientVersion"));
        }
        if (!json.isNull("allowBackup")) {
            conf.setAllowBackup(json.optBoolean("allowBackup"));
        }
        // Reads the hosts through ImSdk's current context, so the result depends on the SDK's
        // context at call time and not on the JSON.
        conf.setCustomHeaders(ImPrefs.getKeplerHosts(ImSdk.INSTANCE.getContext()));
        return conf;
    }

    // Port of the message connector; the connection uses it in place of the address list's port.
    private int port = 5333;

    public int getPort() {
        return port;
    }

    public LoginConfig setPort(int port) {
        this.port = port;
        return this;
    }

    /** The host app's package name. */
    public String getBundleId() {
        android.content.Context context = ImSdk.INSTANCE.getContext();
        // Gives an empty string instead of failing when the SDK has no context yet.
        return context == null ? "" : context.getPackageName();
    }

    /** The client is known to the connector by its unique (device) id. */
    public String getClientId() {
        return uniqueId;
    }

    /** The platform id (qypid) goes with the login as the client's token; empty when none is set. */
    public String getClientToken() {
        return qypid == null ? "" : qypid;
    }

    public Connector.AuthType getAuthType() {
        return authType;
    }

    /**
     * Converts to milliseconds at once, e.g. (5, SECONDS) stores 5000.
     */
    public LoginConfig setSenderQueueTimeout(long senderQueueTimeout, TimeUnit timeUnit) {
        this.senderQueueTimeout = timeUnit.toMillis(senderQueueTimeout);
        return this;
    }

    public LoginConfig setAuthType(Connector.AuthType authType) {
        this.authType = authType;
        return this;
    }

    public LoginConfig setBusiness(String business) {
        this.business = business;
        return this;
    }

    /**
     * The map is stored as given, so later changes the caller makes to it show through
     * getCustomHeaders.
     */
    public LoginConfig setCustomHeaders(Map<String, String> customHeaders) {
        this.customHeaders = customHeaders;
        return this;
    }

    public LoginConfig setAllowBackup(boolean allowBackup) {
        this.allowBackup = allowBackup;
        return this;
    }

    public LoginConfig setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public LoginConfig setAlwaysKeepAlive(boolean alwaysKeepAlive) {
        this.alwaysKeepAlive = alwaysKeepAlive;
        return this;
    }

    public String getBusiness() {
        return business;
    }

    public LoginConfig setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public LoginConfig setDebuggerEnable(boolean debuggerEnable) {
        this.debuggerEnable = debuggerEnable;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public LoginConfig setQypid(String qypid) {
        this.qypid = qypid;
        return this;
    }

    public LoginConfig setOfflineMessagesAutoReceive(boolean offlineMessagesAutoReceive) {
        this.offlineMessagesAutoReceive = offlineMessagesAutoReceive;
        return this;
    }

    public String getDirectory() {
        return directory;
    }

    public LoginConfig setResource(String resource) {
        this.resource = resource;
        return this;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public LoginConfig setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public LoginConfig setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    /**
     * Unlike getClientToken, returns null when no qypid was set.
     */
    public String getQypid() {
        return qypid;
    }

    public String getResource() {
        return resource;
    }

    /**
     * Milliseconds, as stored by setSenderQueueTimeout; 0 when never set.
     */
    public long getSenderQueueTimeout() {
        return senderQueueTimeout;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Returns the same field as getClientId.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isAllowBackup() {
        return allowBackup;
    }

    public boolean isAlwaysKeepAlive() {
        return alwaysKeepAlive;
    }

    public boolean isDebuggerEnable() {
        return debuggerEnable;
    }

    public boolean isOfflineMessagesAutoReceive() {
        return offlineMessagesAutoReceive;
    }

    /**
     * org.json drops a key whose value is put as null, so unset strings and a null authType are
     * absent from the output, and fromJson then skips them too.
     */
    @Override
    public String toString() {
        JSONObject root = new JSONObject();
        try {
            // Booleans and the timeout are always written, since primitives are never null.
            root.put("business", business)
                    .put("directory", directory)
                    .put("resource", resource)
                    .put("serviceName", serviceName)
                    .put("debuggerEnable", debuggerEnable)
                    .put("clientVersion", clientVersion)
                    .put("uniqueId", uniqueId)
                    .put("senderQueueTimeout", senderQueueTimeout)
                    .put("alwaysKeepAlive", alwaysKeepAlive)
                    .put("authType", authType)
                    .put("offlineMessagesAutoReceive", offlineMessagesAutoReceive)
                    .put("qypid", qypid)
                    .put("allowBackup", allowBackup);
        } catch (JSONException e) {
            // On a JSONException, the keys put before the failure are still returned.
            e.printStackTrace();
        }
        return root.toString();
    }
}
