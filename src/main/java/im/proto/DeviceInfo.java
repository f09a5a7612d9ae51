/*
 * Encodes seven text values about the device and app as protobuf-nano fields 1 to 7. Writing and
 * size counting skip every empty string, so an empty field and an absent one look the same on the
 * wire. Reading starts from the cleared defaults, overwrites only the fields it finds and drops
 * unknown ones. writeTo, computeSerializedSize and mergeFrom must change together for any new
 * field, or the counted size stops matching the bytes written.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 登录时上报的设备信息
 */
public final class DeviceInfo extends MessageNano {

    public String appId;
    public String appVersion;
    public String osVersion;
    public String deviceBrand;
    public String sdkVersion;
    public String channel;
    public String deviceModel;

    public DeviceInfo() {
        clear();
    }

    /**
     * Resets every field to its empty default and marks the cached size as unknown with -1, so the
     * next size query recounts. The constructor calls it so that no string field starts out null.
     */
    public DeviceInfo clear() {
        appId = "";
        appVersion = "";
        osVersion = "";
        deviceBrand = "";
        sdkVersion = "";
        channel = "";
        deviceModel = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field is compared with equals, so none may be null when the message is written or
        // sized.
        if (!appId.equals("")) {
            output.writeString(1, appId);
        }
        if (!appVersion.equals("")) {
            output.writeString(2, appVersion);
        }
        if (!osVersion.equals("")) {
            output.writeString(3, osVersion);
        }
        if (!deviceBrand.equals("")) {
            output.writeString(4, deviceBrand);
        }
        if (!sdkVersion.equals("")) {
            output.writeString(5, sdkVersion);
        }
        if (!channel.equals("")) {
            output.writeString(6, channel);
        }
        if (!deviceModel.equals("")) {
            output.writeString(7, deviceModel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must add exactly what writeTo emits; a field written there but not counted here
        // would give a wrong length prefix when this message is nested in another.
        int size = super.computeSerializedSize();
        if (!appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }
        if (!appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
        }
        if (!osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, osVersion);
        }
        if (!deviceBrand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, deviceBrand);
        }
        if (!sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, sdkVersion);
        }
        if (!channel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, channel);
        }
        if (!deviceModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, deviceModel);
        }
        return size;
    }

    @Override
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number times 8 plus wire type 2 for length-delimited data:
                // appId is field 1, so 1*8+2 = 10, and deviceModel, field 7, gives 58.
                case 10:
                    appId = input.readString();
                    break;
                case 18:
                    appVersion = input.readString();
                    break;
                case 26:
                    osVersion = input.readString();
                    break;
                case 34:
                    deviceBrand = input.readString();
                    break;
                case 42:
                    sdkVersion = input.readString();
                    break;
                case 50:
                    channel = input.readString();
                    break;
                case 58:
                    deviceModel = input.readString();
                    break;
                default:
                    // Skips any field this class does not know; false means an end-group tag,
                    // which ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges into a fresh instance, so fields missing from the bytes stay empty; malformed input
     * throws.
     */
    public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInfo(), data);
    }
}
