/*
 * One batch of synced data parsed from JSON. It holds numeric fields (count, max store id, viewed
 * id, group and user ids), a business type, and lists of messages and commands. fromJson sets only
 * the keys that are present and non-null, so the numeric fields stay 0 when their key is absent.
 * Messages are parsed with the caller's protocol and sender. fromJsonArray runs fromJson on each
 * element of an array.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncRecord {

	private List<MessageRecord> messages;

	private List<MessageEnvelope> commands;

	private String businessType;

	private long maxStoreId;

	private long num;

	private long uid;

	private long gid;

	private long viewedId;

	public static SyncRecord fromJson(JSONObject json, String protocol, String sender) {
		SyncRecord record = new SyncRecord();

		if (!json.isNull("num")) {
			record.setNum(json.optLong("num"));
		}

		// The wire key is snake_case "max_store_id", unlike the camelCase keys around it.
		if (!json.isNull("max_store_id")) {
			record.setMaxStoreId(json.optLong("max_store_id"));
		}

		if (!json.isNull("viewedId")) {
			record.setViewedId(json.optLong("viewedId"));
		}

		if (!json.isNull("gid")) {
			record.setGid(json.optLong("gid"));
		}

		if (!json.isNull("uid")) {
			record.setUid(json.optLong("uid"));
		}

		if (!json.isNull("businessType")) {
			record.setBusinessType(json.optString("businessType"));
		}

		if (!json.isNull("message")) {
			List<MessageRecord> records = MessageRecord.parseList(
				json.optJSONArray("message"), protocol, sender);
			record.setMessages(records);
		}

		if (!json.isNull("command")) {
			List<MessageEnvelope> envelopes = MessageEnvelope.parseList(
				json.optJSONArray("command"), "qim", sender);
			record.setCommands(envelopes);
		}

		return record;
	}

	/**
	 * Returns null, not an empty list, for a null or zero-length array, so callers must check for
	 * null. Otherwise the list keeps the order of the array.
	 */
	public static List<SyncRecord> fromJsonArray(JSONArray json, String protocol, String sender) {
		if (json == null || json.length() == 0) {
			return null;
		}

		List<SyncRecord> records = new ArrayList<SyncRecord>();

		for (int i = 0; i < json.length(); i++) {
			records.add(fromJson(json.optJSONObject(i), protocol, sender));
		}

		return records;
	}

	public SyncRecord() {

	}

	public SyncRecord setMaxStoreId(long maxStoreId) {
		this.maxStoreId = maxStoreId;
		return this;
	}

	public SyncRecord setNum(long num) {
		this.num = num;
		return this;
	}

	public SyncRecord setUid(long uid) {
		this.uid = uid;
		return this;
	}

	public SyncRecord setGid(long gid) {
		this.gid = gid;
		return this;
	}

	public SyncRecord setBusinessType(String businessType) {
		this.businessType = businessType;
		return this;
	}

	public SyncRecord setViewedId(long viewedId) {
		this.viewedId = viewedId;
		return this;
	}

	public SyncRecord setMessages(List<MessageRecord> messages) {
		this.messages = messages;
		return this;
	}

	public SyncRecord setCommands(List<MessageEnvelope> commands) {
		this.commands = commands;
		return this;
	}
}
