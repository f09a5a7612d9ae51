/*
 * Models a chat message with fifteen protobuf fields: string ids, text and int64 or int32 scalars,
 * plus nested QMessageType, QJid, QPushOptions, QReceipt and QAction messages. Scalars are written
 * only when they differ from their default, and nested messages only when they are non-null.
 * writeTo and computeSerializedSize use the same order and the same checks, so the computed size
 * matches the bytes written. mergeFrom creates a nested object the first time its field appears
 * and merges into the existing object after that. Unknown fields are skipped and not stored, so
 * parsing a message and writing it back drops them.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 聊天消息
 */
public final class QMessage extends MessageNano {

    /**
     * All string fields must stay non-null; writeTo and computeSerializedSize call equals on each
     * of them.
     */
    public String id;
    public String messageId;
    /**
     * The int64 fields are varints. A value of 0 is not written, and any negative value takes ten
     * bytes after its tag.
     */
    public long groupId;
    public long date;
    public long storeId;
    /**
     * Nested messages are null after clear and are written only when set. An empty instance still
     * costs two bytes: its tag and a zero length.
     */
    public QMessageType type;
    public QJid from;
    public QJid to;
    /**
     * Both fields are int32 varints; 0 is the default and is not written.
     */
    public int encryptType;
    public int sessionType;
    public QPushOptions pushOptions;
    public String business;
    public QReceipt receipt;
    public String body;
    public QAction action;

    public QMessage() {
        clear();
    }

    public QMessage clear() {
        id = "";
        messageId = "";
        groupId = 0L;
        date = 0L;
        storeId = 0L;
        // clear drops the nested references without clearing those objects, so instances handed
        // out earlier keep their contents.
        type = null;
        from = null;
        to = null;
        encryptType = 0;
        sessionType = 0;
        pushOptions = null;
        business = "";
        receipt = null;
        body = "";
        action = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!messageId.equals("")) {
            output.writeString(2, messageId);
        }
        if (groupId != 0L) {
            output.writeInt64(3, groupId);
        }
        if (date != 0L) {
            output.writeInt64(4, date);
        }
        if (storeId != 0L) {
            output.writeInt64(5, storeId);
        }
        if (type != null) {
            output.writeMessage(6, type);
        }
        if (from != null) {
            output.writeMessage(7, from);
        }
        if (to != null) {
            output.writeMessage(8, to);
        }
        if (encryptType != 0) {
            output.writeInt32(9, encryptType);
        }
        if (sessionType != 0) {
            output.writeInt32(10, sessionType);
        }
        if (pushOptions != null) {
            output.writeMessage(11, pushOptions);
        }
        if (!business.equals("")) {
            output.writeString(12, business);
        }
        if (receipt != null) {
            output.writeMessage(13, receipt);
        }
        if (!body.equals("")) {
            output.writeString(14, body);
        }
        if (action != null) {
            output.writeMessage(15, action);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Every condition below mirrors one in writeTo; changing only one side makes the size
        // disagree with the bytes written.
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!messageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, groupId);
        }
        if (date != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, date);
        }
        if (storeId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, storeId);
        }
        if (type != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, type);
        }
        if (from != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, from);
        }
        if (to != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, to);
        }
        if (encryptType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, encryptType);
        }
        if (sessionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, sessionType);
        }
        if (pushOptions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, pushOptions);
        }
        if (!business.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, business);
        }
        if (receipt != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, receipt);
        }
        if (!body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, body);
        }
        if (action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, action);
        }
        return size;
    }

    @Override
    public QMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    messageId = input.readString();
                    break;
                // Tags 24, 32 and 40 are fields 3 to 5 with wire type 0, for example (3 << 3) | 0
                // = 24.
                case 24:
                    groupId = input.readInt64();
                    break;
                case 32:
                    date = input.readInt64();
                    break;
                case 40:
                    storeId = input.readInt64();
                    break;
                // Tag 50 is (6 << 3) | 2. When this field appears again, it merges into the
                // existing type object instead of replacing it.
                case 50:
                    if (type == null) {
                        type = new QMessageType();
                    }
                    input.readMessage(type);
                    break;
                case 58:
                    if (from == null) {
                        from = new QJid();
                    }
                    input.readMessage(from);
                    break;
                case 66:
                    if (to == null) {
                        to = new QJid();
                    }
                    input.readMessage(to);
                    break;
                // Tags 72 and 80 are the varint fields 9 and 10.
                case 72:
                    encryptType = input.readInt32();
                    break;
                case 80:
                    sessionType = input.readInt32();
                    break;
                case 90:
                    if (pushOptions == null) {
                        pushOptions = new QPushOptions();
                    }
                    input.readMessage(pushOptions);
                    break;
                case 98:
                    business = input.readString();
                    break;
                case 106:
                    if (receipt == null) {
                        receipt = new QReceipt();
                    }
                    input.readMessage(receipt);
                    break;
                case 114:
                    body = input.readString();
                    break;
                // Tag 122 is (15 << 3) | 2 and still fits in one varint byte; a field number of 16
                // or more would need a two-byte tag.
                case 122:
                    if (action == null) {
                        action = new QAction();
                    }
                    input.readMessage(action);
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
     * Starts from a new instance, so no field keeps a value from an earlier parse; broken input
     * raises InvalidProtocolBufferNanoException.
     */
    public static QMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QMessage(), data);
    }
}
