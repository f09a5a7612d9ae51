/*
 * Describes one device signed in to the account. fromJson builds it from a JSON object and sets
 * each field only when its key is present and non-null. Identity is the device id alone: equals
 * and hashCode ignore every other field. Two entries with the same id are equal in sets and maps
 * even when their name or last active time differ, and two entries with null ids are also equal.
 * The class can be written with Java serialization.
 */
package com.iqiyi.hcim.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class OnlineDevice implements Serializable {
	private String deviceId;

	private String deviceName;

	private String deviceModel;

	private String devicePlatform;

	private String deviceOs;

	/**
	 * Stays 0 when the key is absent or null, since the field is a primitive and fromJson then
	 * skips it.
	 */
	private int lastActiveTime;

	public static OnlineDevice fromJson(JSONObject json) {
		OnlineDevice device = new OnlineDevice();

		if (!json.isNull("deviceId")) {
			device.setDeviceId(json.optString("deviceId"));
		}

		if (!json.isNull("deviceName")) {
			device.setDeviceName(json.optString("deviceName"));
		}

		if (!json.isNull("deviceModel")) {
			device.setDeviceModel(json.optString("deviceModel"));
		}

		if (!json.isNull("devicePlatform")) {
			device.setDevicePlatform(json.optString("devicePlatform"));
		}

		if (!json.isNull("deviceOs")) {
			device.setDeviceOs(json.optString("deviceOs"));
		}

		if (!json.isNull("lastActiveTime")) {
			device.setLastActiveTime(json.optInt("lastActiveTime"));
		}

		return device;
	}

	public OnlineDevice() {

	}

	public void setLastActiveTime(int lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceName(final String deviceName) {
		this.deviceName = deviceName;
	}

	public OnlineDevice setDeviceOs(final String deviceOs) {
		this.deviceOs = deviceOs;
		return this;
	}

	public OnlineDevice setDevicePlatform(final String devicePlatform) {
		this.devicePlatform = devicePlatform;
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An exact class match rather than instanceof, so an instance of a subclass never equals a
		// plain OnlineDevice.
		if (obj == null || OnlineDevice.class != obj.getClass()) {
			return false;
		}
		final OnlineDevice other = (OnlineDevice) obj;
		// Null-aware comparison on deviceId only: a null id equals only another null id.
		return this.deviceId == null ? other.deviceId == null : this.deviceId.equals(other.deviceId);
	}

	@Override
	public int hashCode() {
		// Agrees with equals: a null id hashes to 0, and every other id uses String.hashCode.
		return deviceId == null ? 0 : deviceId.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OnlineDevice");
		builder.append("{");
		builder.append("deviceId=");
		// Each string field is quoted with single quotes, so a missing value prints as 'null'.
		builder.append("'" + deviceId + "'");
		builder.append(", ");
		builder.append("deviceName=");
		builder.append("'" + deviceName + "'");
		builder.append(", ");
		builder.append("deviceModel=");
		builder.append("'" + deviceModel + "'");
		builder.append(", ");
		builder.append("devicePlatform=");
		builder.append("'" + devicePlatform + "'");
		builder.append(", ");
		builder.append("deviceOs=");
		builder.append("'" + deviceOs + "'");
		builder.append(", ");
		builder.append("lastActiveTime=");
		builder.append(lastActiveTime);
		builder.append("}");
		return builder.toString();
	}

}
