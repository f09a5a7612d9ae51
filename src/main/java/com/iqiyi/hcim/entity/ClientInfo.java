/*
 * Plain value object for client identity: app id and version, channel, device model and brand, and
 * SDK and OS versions. Setters return this so calls can be chained.
 */
package com.iqiyi.hcim.entity;

public class ClientInfo {
	private String appId;
	private String appVersion;
	private String channel;

	private String deviceModel;
	private String deviceBrand;
	private String sdkVersion;
	private String osVersion;

	public String getDeviceBrand() {
		return deviceBrand;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Returning this lets a ClientInfo be built in one expression, e.g. new
	 * ClientInfo().setAppId(a).setChannel(c).setOsVersion(v).
	 */
	public ClientInfo setAppId(String appId) {
		this.appId = appId;
		return this;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public ClientInfo setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		return this;
	}

	public String getChannel() {
		return channel;
	}

	public ClientInfo setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public ClientInfo setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
		return this;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public ClientInfo setOsVersion(String osVersion) {
		this.osVersion = osVersion;
		return this;
	}

}
