/*
 * Carries the inputs for one login attempt. Account, token and login type are fixed by the
 * constructor, and password, extra and option are added with chained setters. Client id, client
 * token and SASL auth type are not stored: each getter reads them from the ImSdk singleton's
 * config on every call, so they reflect that config at call time. toString joins the fields into
 * one space-separated line.
 */
package com.iqiyi.hcim.entity;

import com.iqiyi.hcim.core.im.ImSdk;

import im.connector.Connector;

public class LoginInfo {
	private String account;

	private String token;

	private String password;

	private LoginType loginBy;

	private LoginOption option;

	private String extra;

	public enum LoginType {
		manual, auto, other
	}

	/**
	 * Mutable options holder whose defaults are zero retries, an empty session tag and mode 0.
	 */
	public static class LoginOption {
		public int retryCount = 0;

		public String sessionTag = "";

		public int mode = 0;
	}

	public LoginInfo(String account, String token, LoginType loginBy) {
		this.account = account;
		this.token = token;
		this.loginBy = loginBy;
	}

	public LoginInfo setOption(LoginOption option) {
		this.option = option;
		return this;
	}

	public LoginInfo setPassword(String password) {
		this.password = password;
		return this;
	}

	public String getAccount() {
		return this.account;
	}

	public LoginInfo setExtra(String extra) {
		this.extra = extra;
		return this;
	}

	/**
	 * Not a field: read from the ImSdk config each time it is called, as are getClientToken and
	 * getSaslType.
	 */
	public String getClientId() {
		return ImSdk.INSTANCE.getConfig().getClientId();
	}

	public String getPassword() {
		return this.password;
	}

	public String getClientToken() {
		return ImSdk.INSTANCE.getConfig().getClientToken();
	}

	public String getExtra() {
		return this.extra;
	}

	public LoginType getLoginBy() {
		return this.loginBy;
	}

	public LoginOption getOption() {
		return option;
	}

	public Connector.AuthType getSaslType() {
		return ImSdk.INSTANCE.getConfig().getAuthType();
	}

	public String getToken() {
		return this.token;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("account: ").append(account);
		builder.append(" ");

		builder.append("token: ").append(token);
		builder.append(" ");

		builder.append("loginBy: ").append(loginBy);
		builder.append(" ");

		// Goes through getSaslType, so building this string also reads the ImSdk config.
		builder.append("saslType: ").append(getSaslType());
		builder.append(" ");

		builder.append("extra: ").append(extra);
		builder.append(" ");

		// LoginOption does not override toString, so this prints the default Object form, or
		// "null" when no option was set.
		builder.append("option: ").append(option);

		return builder.toString();
	}
}
