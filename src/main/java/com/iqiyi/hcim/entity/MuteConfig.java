/*
 * Maps a user's mute and push preferences to and from JSON in the shape shown in the doc comment.
 * fromJson reads only the non-null keys, and it strips the part from "@" on from every muted user
 * and group id. toJson writes only the fields that are not at their unset markers (null, or -1 for
 * the int fields). It adds "@domain" to users and "@muc.domain" to groups, so bare names go in and
 * out of the object.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {
 "userName": "string",
 "pushable": 0,
 "detail": 0,
 "muteTime": "string",
 "muteUsers": [
 "string"
 ],
 "muteGroups": [
 "string"
 ]
 }
 */
public class MuteConfig {
	private String userName;

	/**
	 * -1, set by the constructor, marks this as unset and keeps it out of toJson; detail uses the
	 * same marker.
	 */
	private int pushable;

	private int detail;

	private String muteTime;

	/**
	 * Holds bare names without any "@" part; toJson adds the domain back.
	 */
	private Collection<String> muteUsers;

	private Collection<String> muteGroups;

	public static MuteConfig fromJson(JSONObject json) {
		MuteConfig config = new MuteConfig();

		if (!json.isNull("userName")) {
			config.setUserName(json.optString("userName"));
		}

		if (!json.isNull("pushable")) {
			config.setPushable(json.optInt("pushable"));
		}

		if (!json.isNull("detail")) {
			config.setDetail(json.optInt("detail"));
		}

		if (!json.isNull("muteTime")) {
			config.setMuteTime(json.optString("muteTime"));
		}

		if (!json.isNull("muteUsers")) {
			JSONArray returnData = json.optJSONArray("muteUsers");
			config.setMuteUsers(parseUserNames(returnData));
		}

		if (!json.isNull("muteGroups")) {
			JSONArray returnData = json.optJSONArray("muteGroups");
			config.setMuteGroups(parseUserNames(returnData));
		}

		return config;
	}
	
	private static Collection<String> parseUserNames(JSONArray data) {
		List<String> muteUsers = new ArrayList<String>();
		for (int i = 0; i < data.length(); ++i) {
            String fullName = data.optString(i);
			int index = fullName.indexOf("@");
            muteUsers.add(index < 0 ? fullName : fullName.substring(0, index));
        }
		return muteUsers;
	}

	public MuteConfig() {
		pushable = -1;
		detail = -1;
	}

	public void setDetail(int detail) {
		this.detail = detail;
	}

	public void setMuteTime(String muteTime) {
		this.muteTime = muteTime;
	}

	public void setMuteGroups(Collection<String> muteGroups) {
		this.muteGroups = muteGroups;
	}

	public MuteConfig setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public void setPushable(int pushable) {
		this.pushable = pushable;
	}

	public void setMuteUsers(Collection<String> muteUsers) {
		this.muteUsers = muteUsers;
	}
	
	public String toJson(final String domain) {
		try {
			JSONObject json = new JSONObject();
			if (userName != null) {
				json.put("userName", userName);
			}

			if (pushable != -1) {
				json.put("pushable", pushable);
			}

			if (detail != -1) {
				json.put("detail", detail);
			}

			if (muteTime != null) {
				json.put("muteTime", muteTime);
			}

			if (muteUsers != null) {
				List<String> users = new ArrayList<String>();
				for (String user : muteUsers) {
					// With domain "host", user "alice" is written as "alice@host".
					users.add(user + "@" + domain);
				}
				json.put("muteUsers", new JSONArray(users));
			}

			if (muteGroups != null) {
				List<String> groups = new ArrayList<String>();
				for (String group : muteGroups) {
					groups.add(group + "@muc." + domain);
				}
				json.put("muteGroups", new JSONArray(groups));
			}

			return json.toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
