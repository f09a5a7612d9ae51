/*
 * Builds protobuf-nano WrapperMessage packets for a push acknowledgement or a client-info
 * handshake and sends their serialized bytes through Connector.INSTANCE. Each public method checks
 * its required strings, fills one inner message, wraps it with createBasePacket, logs it and
 * returns whether sendBytes handed the bytes off. A failed check or a failed send gives false.
 */
package app.push.im;

import android.text.TextUtils;

import app.push.log.PushLogger;
import im.push.util.JsonUtils;
import im.connector.Connector;
import app.protocol.text.AckMessage;
import app.protocol.text.ClientInfoMessage;
import app.protocol.text.WrapperMessage;
import com.google.protobuf.nano.MessageNano;

public class ImPushMessageManager {

    private static final String TAG = "ImPushMessageManager";

    /**
     * Every packet carries sequence 1; nothing here increments it.
     */
    private WrapperMessage createBasePacket() {
        WrapperMessage packet = new WrapperMessage();
        packet.sequence = 1;

        return packet;
    }

    /**
     * Null or empty data is rejected before sending. The value 2 given to sendRaw is the same one
     * ImSocketListener.getType returns. true means only that sendRaw threw no exception.
     */
    private boolean sendBytes(byte[] data) {
        if (data == null || data.length == 0) {
            PushLogger.logDebugTagged(TAG, "sendMessage data = null");
            return false;
        }

        try {
            Connector.INSTANCE.sendRaw(2, data);
            return true;
        } catch (Exception e) {
            PushLogger.logDebugTagged(TAG, "sendMessage Exception e = " + e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Needs a non-empty token and a non-negative reserved value. reserved goes into timestamp and
     * pushType into status, and a null host or pushType becomes an empty string.
     */
    public boolean sendPushAck(String pushToken, long reserved, String host, String pushType) {
        if (!TextUtils.isEmpty(pushToken) && reserved >= 0) {
            AckMessage ackMessage = new AckMessage();
            ackMessage.tag = pushToken;
            ackMessage.timestamp = reserved;
            ackMessage.host = JsonUtils.nullToEmpty(host);
            ackMessage.status = JsonUtils.nullToEmpty(pushType);

            WrapperMessage packet = createBasePacket();
            packet.setAckMessage(ackMessage);

            PushLogger.logDebugTagged(TAG, "sendPushAck oneMessage = " + packet.toString());

            byte[] data = MessageNano.toByteArray(packet);
            return sendBytes(data);
        }
        else {
            PushLogger.logDebugTagged(TAG, "sendPushAck pushToken empty");
        }

        return false;
    }

    /**
     * Only token and version are checked. Several arguments land in fields with other names: token
     * in appId, appid in platform, platform in osVersion, resolution in sdkLevel, cid in locale
     * and deviceId in region.
     */
    public boolean sendConnect(String deviceId, String token, String version, int appid, String model, int platform, int resolution, long uid, String cid) {
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(version)) {
            ClientInfoMessage clientInfoMessage = new ClientInfoMessage();
            clientInfoMessage.sdkVersion = version;
            clientInfoMessage.appId = token;
            clientInfoMessage.platform = appid;
            clientInfoMessage.deviceModel = JsonUtils.nullToEmpty(model);
            clientInfoMessage.osVersion = platform;
            clientInfoMessage.sdkLevel = resolution;
            clientInfoMessage.locale = JsonUtils.nullToEmpty(cid);
            clientInfoMessage.region = JsonUtils.nullToEmpty(deviceId);
            clientInfoMessage.extraInfo = "";

            WrapperMessage packet = createBasePacket();
            packet.setClientInfo(clientInfoMessage);

            PushLogger.logDebugTagged(TAG, "sendConnectMessage oneMessage = " + packet.toString());

            byte[] data = MessageNano.toByteArray(packet);
            return sendBytes(data);
        }
        else {
            PushLogger.logDebugTagged(TAG , "sendConnectMessage deviceId empty");
        }

        return false;
    }

}
