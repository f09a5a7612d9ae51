/*
 * Turns a Base64-encoded protobuf record into a BaseMessage. It decodes the text, parses a
 * ProtoMessage, and then converts either its message or its receipt, based on the payload type.
 * Either result is marked as coming from the cloud store.
 */
package im.connector;

import android.text.TextUtils;
import android.util.Base64;

import im.proto.ProtoMessage;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iqiyi.hcim.entity.BaseMessage;

public class MessageParser {

    public static BaseMessage parse(String base64Data, String gid) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        // Only protobuf parse errors are caught below, so input that is not valid Base64 throws
        // out of this method.
        byte[] bytes = Base64.decode(base64Data, Base64.NO_PADDING);
        try {
            ProtoMessage protoMessage = ProtoMessage.parseFrom(bytes);
            int payloadType = protoMessage.getPayloadType();
            // 2: message payload, 8: receipt payload
            if (payloadType == 2) {
                return MessageConverter.fromProtoMessageWithGroup(protoMessage.getMessage(), gid).setFromCloudStore(true);
            } else if (payloadType == 8) {
                return MessageConverter.fromProtoReceipt(protoMessage.getReceipt()).setFromCloudStore(true);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }
        // Reached for bytes that fail to parse and for any payload type other than 2 or 8.
        return null;
    }
}
