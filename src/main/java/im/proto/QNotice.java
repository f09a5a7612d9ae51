/*
 * Models a notice with ten protobuf fields: id, business, body, messageId and customType strings,
 * int64 date and groupId, two QJid addresses and an int32 noticeType. Fields whose names also
 * appear in QMessage use other numbers here (date is field 2 here and field 4 in QMessage), so
 * bytes of one type do not parse correctly as the other. Defaults are not written: empty strings,
 * zeros and null addresses. mergeFrom reuses existing from and to objects and discards fields it
 * does not recognise.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 通知：正在输入、上下线等
 */
public final class QNotice extends MessageNano {

    /**
     * The string fields must stay non-null, since every one is tested with equals before it is
     * written or sized.
     */
    public String id;
    /**
     * int64 varint as field 2. A value of 0 is not sent, so 0 and no value read back alike.
     */
    public long date;
    public String business;
    public long groupId;
    /**
     * Both addresses are null after clear and are sent only when set.
     */
    public QJid from;
    public QJid to;
    public String body;
    public String messageId;
    /**
     * int32 varint as field 9, tag 72 = (9 << 3) | 0. A negative value takes ten bytes.
     */
    public int noticeType;
    public String customType;

    public QNotice() {
        clear();
    }

    public QNotice clear() {
        id = "";
        date = 0L;
        business = "";
        groupId = 0L;
        from = null;
        to = null;
        body = "";
        messageId = "";
        noticeType = 0;
        customType = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (date != 0L) {
            output.writeInt64(2, date);
        }
        if (!business.equals("")) {
            output.writeString(3, business);
        }
        if (groupId != 0L) {
            output.writeInt64(4, groupId);
        }
        if (from != null) {
            output.writeMessage(5, from);
        }
        if (to != null) {
            output.writeMessage(6, to);
        }
        if (!body.equals("")) {
            output.writeString(7, body);
        }
        if (!messageId.equals("")) {
            output.writeString(8, messageId);
        }
        if (noticeType != 0) {
            output.writeInt32(9, noticeType);
        }
        if (!customType.equals("")) {
            output.writeString(10, customType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Worked example: with only id = "n1" and noticeType = 3 set, the size is (1 + 1 + 2) + (1
        // + 1) = 6 bytes.
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (date != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, date);
        }
        if (!business.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, business);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, groupId);
        }
        if (from != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, from);
        }
        if (to != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, to);
        }
        if (!body.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, body);
        }
        if (!messageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, messageId);
        }
        if (noticeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, noticeType);
        }
        if (!customType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, customType);
        }
        return size;
    }

    @Override
    public QNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 16:
                    date = input.readInt64();
                    break;
                case 26:
                    business = input.readString();
                    break;
                case 32:
                    groupId = input.readInt64();
                    break;
                // Tag 42 is (5 << 3) | 2. A second occurrence merges into the same QJid, so its
                // node and domain keep values that the later bytes do not set.
                case 42:
                    if (from == null) {
                        from = new QJid();
                    }
                    input.readMessage(from);
                    break;
                case 50:
                    if (to == null) {
                        to = new QJid();
                    }
                    input.readMessage(to);
                    break;
                case 58:
                    body = input.readString();
                    break;
                case 66:
                    messageId = input.readString();
                    break;
                case 72:
                    noticeType = input.readInt32();
                    break;
                // Tag 82 is (10 << 3) | 2, the length-delimited customType.
                case 82:
                    customType = input.readString();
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
     * Parses into a fresh instance; a truncated or malformed buffer raises
     * InvalidProtocolBufferNanoException.
     */
    public static QNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QNotice(), data);
    }
}
