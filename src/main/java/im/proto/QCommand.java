/*
 * Carries one command as protobuf-nano fields 1 to 10: strings for the ids, body, business and
 * custom type, two nested QJid addresses, two int32 codes and a 64-bit group id. Each field is
 * written and counted only when it differs from its cleared default. mergeFrom fills the fields it
 * finds and merges into an existing QJid instead of replacing it. writeTo, computeSerializedSize
 * and mergeFrom must stay in step field by field.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 指令：撤回、踢下线、查询、上传、删除等
 */
public final class QCommand extends MessageNano {

    /**
     * id is what ProtoMessage.setCommand copies into the frame's requestId.
     */
    public String id;
    public QJid from;
    public QJid to;
    public String body;
    public String messageId;
    public String business;
    public int commandType;
    public String customType;
    public int encryptType;
    public long groupId;

    public QCommand() {
        clear();
    }

    /**
     * from and to go back to null rather than to empty instances, so a cleared command writes
     * neither address.
     */
    public QCommand clear() {
        id = "";
        from = null;
        to = null;
        body = "";
        messageId = "";
        business = "";
        commandType = 0;
        customType = "";
        encryptType = 0;
        groupId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        // A nested message is written with a length prefix taken from its own computed size, so
        // the QJid's size must be right for the bytes after it to parse.
        if (from != null) {
            output.writeMessage(2, from);
        }
        if (to != null) {
            output.writeMessage(3, to);
        }
        if (!body.equals("")) {
            output.writeString(4, body);
        }
        if (!messageId.equals("")) {
            output.writeString(5, messageId);
        }
        if (!business.equals("")) {
            output.writeString(6, business);
        }
        if (commandType != 0) {
            output.writeInt32(7, commandType);
        }
        if (!customType.equals("")) {
            output.writeString(8, customType);
        }
        if (encryptType != 0) {
            output.writeInt32(9, encryptType);
        }
        // groupId is an int64 varint: a group id of 0 is not sent at all, and a receiver reads its
        // absence as 0.
        if (groupId != 0L) {
            output.writeInt64(10, groupId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (from != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, from);
        }
        if (to != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, to);
        }
        if (!body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, body);
        }
        if (!messageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, messageId);
        }
        if (!business.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, business);
        }
        if (commandType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, commandType);
        }
        if (!customType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, customType);
        }
        if (encryptType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, encryptType);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, groupId);
        }
        return size;
    }

    @Override
    public QCommand mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                // Tag 18 is field 2, length-delimited: 2*8+2 = 18. If from already exists,
                // readMessage merges the new bytes into it, so a repeated field 2 combines with
                // the earlier one rather than replacing it.
                case 18:
                    if (from == null) {
                        from = new QJid();
                    }
                    input.readMessage(from);
                    break;
                case 26:
                    if (to == null) {
                        to = new QJid();
                    }
                    input.readMessage(to);
                    break;
                case 34:
                    body = input.readString();
                    break;
                case 42:
                    messageId = input.readString();
                    break;
                case 50:
                    business = input.readString();
                    break;
                // Tag 56 is field 7 as a varint, 7*8+0; field 8 is length-delimited again, 8*8+2 =
                // 66.
                case 56:
                    commandType = input.readInt32();
                    break;
                case 66:
                    customType = input.readString();
                    break;
                case 72:
                    encryptType = input.readInt32();
                    break;
                case 80:
                    groupId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a new instance, so fields absent from the data keep their cleared defaults.
     */
    public static QCommand parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QCommand(), data);
    }
}
