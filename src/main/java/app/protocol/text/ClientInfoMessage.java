/*
 * Carries client details in nine string and 32-bit integer fields and encodes them in protocol
 * buffers wire format with the nano runtime. Fields left at the defaults set by clear() (empty
 * string or 0) are neither counted nor written, so a reader sees them as absent and gets those
 * same defaults back. computeSerializedSize() must cover exactly the fields writeTo() writes, with
 * the same field numbers, because the runtime uses that size as the length prefix when this
 * message is nested in WrapperMessage. mergeFrom() assigns each field it reads, so a later
 * occurrence of a field replaces an earlier one.
 */
package app.protocol.text;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ClientInfoMessage extends
        MessageNano {

    public String sdkVersion;

    public String appId;

    public int platform;

    public String deviceModel;

    public int osVersion;

    public int sdkLevel;

    public String locale;

    public String region;

    public String extraInfo;

    public ClientInfoMessage() {
        clear();
    }

    public ClientInfoMessage clear() {
        sdkVersion = "";
        appId = "";
        platform = 0;
        deviceModel = "";
        osVersion = 0;
        sdkLevel = 0;
        locale = "";
        region = "";
        extraInfo = "";
        // Invalidates any cached size so the next size request reflects the cleared fields.
        cachedSize = -1;
        return this;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.sdkVersion);
        }
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.appId);
        }
        // Int32 values are varint-encoded; a negative value is sign-extended and takes ten bytes,
        // while a small positive one such as 3 takes one byte after the one-byte tag.
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.platform);
        }
        if (!this.deviceModel.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.deviceModel);
        }
        if (this.osVersion != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.osVersion);
        }
        if (this.sdkLevel != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.sdkLevel);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.locale);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.region);
        }
        if (!this.extraInfo.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(9, this.extraInfo);
        }
        return size;
    }

    @Override
    public ClientInfoMessage mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags combine field number and wire type: 24 is field 3 as a varint (3<<3|0), 34 is
            // field 4 length-delimited (4<<3|2), and 74 is field 9 length-delimited (9<<3|2). A
            // tag of 0 signals end of input and returns the message as filled so far.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.sdkVersion = input.readString();
                    break;
                case 18:
                    this.appId = input.readString();
                    break;
                case 24:
                    this.platform = input.readInt32();
                    break;
                case 34:
                    this.deviceModel = input.readString();
                    break;
                case 40:
                    this.osVersion = input.readInt32();
                    break;
                case 48:
                    this.sdkLevel = input.readInt32();
                    break;
                case 58:
                    this.locale = input.readString();
                    break;
                case 66:
                    this.region = input.readString();
                    break;
                case 74:
                    this.extraInfo = input.readString();
                    break;
                default:
                    // Any other tag is skipped and its value discarded; only an end-group tag
                    // makes parsing return here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.sdkVersion.equals("")) {
            output.writeString(1, this.sdkVersion);
        }
        if (!this.appId.equals("")) {
            output.writeString(2, this.appId);
        }
        if (this.platform != 0) {
            output.writeInt32(3, this.platform);
        }
        if (!this.deviceModel.equals("")) {
            output.writeString(4, this.deviceModel);
        }
        if (this.osVersion != 0) {
            output.writeInt32(5, this.osVersion);
        }
        if (this.sdkLevel != 0) {
            output.writeInt32(6, this.sdkLevel);
        }
        if (!this.locale.equals("")) {
            output.writeString(7, this.locale);
        }
        if (!this.region.equals("")) {
            output.writeString(8, this.region);
        }
        if (!this.extraInfo.equals("")) {
            output.writeString(9, this.extraInfo);
        }
        // The base class is delegated to last, matching the super call that starts
        // computeSerializedSize().
        super.writeTo(output);
    }
}
