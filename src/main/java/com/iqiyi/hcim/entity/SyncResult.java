/*
 * Top-level result of a sync call, parsed from JSON. fromJson reads protocol and receiver before
 * any list, because every nested parse receives result.getProtocol() and result.getReceiver(). If
 * those reads came later, the nested parsers would get nulls. Each list is parsed only when its
 * key is present and non-null.
 */
package com.iqiyi.hcim.entity;

import java.util.List;

import org.json.JSONObject;

public class SyncResult {

	private String protocol;

	private String receiver;

	private List<MessageRecord> messages;

	private List<SyncRecord> groupMessages;

	private List<SyncRecord> groupCommands;

	private List<SyncRecord> privateMessages;

	private List<SyncRecord> privateCommands;

	private String dateTag;

	public static SyncResult fromJson(JSONObject json) {
		SyncResult result = new SyncResult();

		// Must stay ahead of the list parses below, which read this value back through
		// getProtocol().
		if (!json.isNull("protocol")) {
			result.setProtocol(json.optString("protocol"));
		}

		if (!json.isNull("dateTag")) {
			result.setDateTag(json.optString("dateTag"));
		}

		if (!json.isNull("receiver")) {
			// receiver is given to the nested parsers as their sender argument.
			result.setReceiver(json.optString("receiver"));
		}

		// SyncRecord.fromJsonArray returns null for an empty array, so any of these four lists may
		// stay null even when its key exists.
		if (!json.isNull("groupMessages")) {
			result.setGroupMessages(SyncRecord.fromJsonArray(
				json.optJSONArray("groupMessages"), result.getProtocol(), result.getReceiver()));
		}

		if (!json.isNull("privateMessages")) {
			result.setPrivateMessages(SyncRecord.fromJsonArray(
				json.optJSONArray("privateMessages"), result.getProtocol(), result.getReceiver()));
		}

		if (!json.isNull("groupCommands")) {
			result.setGroupCommands(SyncRecord.fromJsonArray(
				json.optJSONArray("groupCommands"), result.getProtocol(), result.getReceiver()));
		}

		if (!json.isNull("privateCommands")) {
			result.setPrivateCommands(SyncRecord.fromJsonArray(
				json.optJSONArray("privateCommands"), result.getProtocol(), result.getReceiver()));
		}


		// A flat list of messages parsed straight into MessageRecord objects, with no SyncRecord
		// batch around them.
		if (!json.isNull("messages")) {
			result.setMessages(MessageRecord.parseList(
				json.optJSONArray("messages"), result.getProtocol(), result.getReceiver()));
		}

		return result;
	}

	public SyncResult() {

	}

	public String getDateTag() {
		return dateTag;
	}

	public SyncResult setDateTag(String dateTag) {
		this.dateTag = dateTag;
		return this;
	}

	public String getProtocol() {
		return protocol;
	}

	public SyncResult setProtocol(String protocol) {
		this.protocol = protocol;
		return this;
	}

	public String getReceiver() {
		return receiver;
	}

	public SyncResult setReceiver(String receiver) {
		this.receiver = receiver;
		return this;
	}

	public List<MessageRecord> getMessages() {
		return messages;
	}

	public SyncResult setMessages(List<MessageRecord> messages) {
		this.messages = messages;
		return this;
	}

	public SyncResult setGroupMessages(List<SyncRecord> groupMessages) {
		this.groupMessages = groupMessages;
		return this;
	}

	public SyncResult setPrivateMessages(List<SyncRecord> privateMessages) {
		this.privateMessages = privateMessages;
		return this;
	}

	public SyncResult setPrivateCommands(List<SyncRecord> privateCommands) {
		this.privateCommands = privateCommands;
		return this;
	}

	public SyncResult setGroupCommands(List<SyncRecord> groupCommands) {
		this.groupCommands = groupCommands;
		return this;
	}
}
