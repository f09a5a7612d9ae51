/*
 * Parses a revoke instruction from the revoke object inside a JSON payload into a command carrying
 * the revoked message id, sender, target, group and privacy. Its store id and message id are
 * parcelled after the base command fields.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class RevokeCommand extends BaseCommand implements Parcelable {
    private long revokeStoreId;
    private String revokeMessageId;

    protected RevokeCommand(Parcel in) {
        super(in);
        revokeStoreId = in.readLong();
        revokeMessageId = in.readString();
    }

    // 消息撤回
    public RevokeCommand(String messageId) {
        super("");
        this.revokeMessageId = messageId;
    }

    /**
     * Returns null when the revoke object is missing or any other exception occurs, and also when
     * messageId is empty.
     */
    public static RevokeCommand parse(JSONObject jsonObject) {
        try {
            JSONObject revokeMsgBody = jsonObject.optJSONObject("revoke");
            int privacy = revokeMsgBody.optInt("privacy");
            String from = revokeMsgBody.optString("from");
            String messageId = revokeMsgBody.optString("messageId");
            if (TextUtils.isEmpty(messageId)) {
                return null;
            }

            String to = "", groupId = "";
            // 有groupId时to和groupId都取groupId，否则to取userId
            if (!revokeMsgBody.isNull("groupId")) {
                groupId = String.valueOf(revokeMsgBody.optLong("groupId"));
                to = groupId;
            } else if (!revokeMsgBody.isNull("userId")) {
                to = String.valueOf(revokeMsgBody.optLong("userId"));
            }

            RevokeCommand revokeCommand = new RevokeCommand(messageId);
            revokeCommand.setFrom(from).setTo(to).setGroupId(groupId).setPrivacyType(toPrivacyType(privacy));
            return revokeCommand;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps by ordinal: 0 gives PUBLIC, 1 gives PRIVATE, and 2 or more gives null; a missing
     * privacy key reads as 0 and so maps to PUBLIC.
     */
    private static PrivacyType toPrivacyType(int privacy) {
        PrivacyType[] values = PrivacyType.values();
        if (privacy >= values.length) {
            return null;
        }
        return values[privacy];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(revokeStoreId);
        dest.writeString(revokeMessageId);
    }

    public static final Creator<RevokeCommand> CREATOR = new RevokeCommandCreator();
}
