/*
 * Push registration settings that are read from and written to JSON. The constructor sets sentinel
 * values that mean unset: -1 for platform, pushCount and accessTime, and -2 for silencePush.
 * toJson leaves out any field still at its sentinel and any null string. os starts at 1, so it is
 * written unless set to -1. fromJson reads only non-null keys, so any key that is missing keeps
 * these defaults.
 */
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushConfig {
	private int os;

	private int platform;

	/**
	 * Its sentinel is -2 rather than -1, so -1 is a real value that toJson still writes.
	 */
	private int silencePush;

	private int pushCount;

	private long accessTime;

	private String deviceId;

	private String pushToken;

	private String version;

	private String channel;

	public static PushConfig fromJson(JSONObject json) {
		PushConfig config = new PushConfig();

		if (!json.isNull("os")) {
			config.setOs(json.optInt("os"));
		}

		if (!json.isNull("platform")) {
			config.setPlatform(json.optInt("platform"));
		}

		if (!json.isNull("silencePush")) {
			config.setSilencePush(json.optInt("silencePush"));
		}

		if (!json.isNull("pushCount")) {
			config.setPushCount(json.optInt("pushCount"));
		}

		if (!json.isNull("accessTime")) {
			// accessTime is the only long field and is read with optLong, so larger values are
			// kept in full.
			config.setAccessTime(json.optLong("accessTime"));
		}

		if (!json.isNull("deviceId")) {
			config.setDeviceId(json.optString("deviceId"));
		}

		if (!json.isNull("pushToken")) {
			config.setPushToken(json.optString("pushToken"));
		}

		if (!json.isNull("channel")) {
			config.setChannel(json.optString("channel"));
		}

		if (!json.isNull("version")) {
			config.setVersion(json.optString("version"));
		}

		return config;
	}

	public PushConfig() {
		os = 1;
		platform = -1;
		silencePush = -2;
		pushCount = -1;
		accessTime = -1;
	}

	/**
	 * Private, so os can only change through fromJson; outside callers keep the default 1.
	 */
	private void setOs(int os) {
		this.os = os;
	}

	public String toJson() {
		try {
			JSONObject json = new JSONObject();
			if (deviceId != null) {
				json.put("deviceId", deviceId);
			}

			if (pushToken != null) {
				json.put("pushToken", pushToken);
			}

			if (os != -1) {
				json.put("os", os);
			}

			if (platform != -1) {
				json.put("platform", platform);
			}

			if (channel != null) {
				json.put("channel", channel);
			}

			if (silencePush != -2) {
				json.put("silencePush", silencePush);
			}

			if (accessTime != -1) {
				json.put("accessTime", accessTime);
			}

			if (pushCount != -1) {
				json.put("pushCount", pushCount);
			}

			if (version != null) {
				json.put("version", version);
			}

			return json.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setAccessTime(long accessTime) {
		this.accessTime = accessTime;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setPushCount(int pushCount) {
		this.pushCount = pushCount;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSilencePush(int silencePush) {
		this.silencePush = silencePush;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
