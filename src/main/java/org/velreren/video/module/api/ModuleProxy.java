/*
 * Declares getters for a JSONObject and strings; fetchDeviceId delivers its String through a
 * Callback instead.
 */
package org.velreren.video.module.api;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public interface ModuleProxy {

    JSONObject getExtraJson();

    String getAuthCookie();

    String getDeviceId();

    void fetchDeviceId(Callback<String> callback);

    String getSessionAccount();

}
