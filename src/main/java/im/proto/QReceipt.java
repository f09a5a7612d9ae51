/*
 * Records a receipt as a messageId string and six int64 values, written as protobuf fields 1 to 7;
 * QMessage holds it as field 13. Each field is written only when it is not empty or 0. writeTo and
 * computeSerializedSize check the same conditions in the same order, so the computed size matches
 * the written bytes. mergeFrom overwrites each field it finds and skips unknown tags without
 * keeping them.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 回执：被回执的消息和送达/已读人数
 */
public final class QReceipt extends MessageNano {

    /**
     * Must not be null: writeTo and computeSerializedSize call equals on it.
     */
    public String messageId;
    public long storeId;
    /**
     * An int64 like the other numbers here, so any long value fits. As with every number in this
     * class, 0 is not written and reads back as 0.
     */
    public long receiptType;
    public long groupId;
    /**
     * The three counters are independent int64 values; nothing in this class checks how total,
     * sendTotal and readTotal relate, so any such rule depends on the code that fills them.
     */
    public long total;
    public long sendTotal;
    public long readTotal;

    public QReceipt() {
        clear();
    }

    public QReceipt clear() {
        messageId = "";
        storeId = 0L;
        receiptType = 0L;
        groupId = 0L;
        total = 0L;
        sendTotal = 0L;
        readTotal = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!messageId.equals("")) {
            output.writeString(1, messageId);
        }
        if (storeId != 0L) {
            output.writeInt64(2, storeId);
        }
        if (receiptType != 0L) {
            output.writeInt64(3, receiptType);
        }
        if (groupId != 0L) {
            output.writeInt64(4, groupId);
        }
        if (total != 0L) {
            output.writeInt64(5, total);
        }
        if (sendTotal != 0L) {
            output.writeInt64(6, sendTotal);
        }
        if (readTotal != 0L) {
            output.writeInt64(7, readTotal);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Worked example: readTotal = 300 adds computeInt64Size(7, 300) = 1 tag byte + 2 varint
        // bytes = 3, because 300 is above 127. Any negative count would take 11.
        if (!messageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        }
        if (storeId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, storeId);
        }
        if (receiptType != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, receiptType);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, groupId);
        }
        if (total != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, total);
        }
        if (sendTotal != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, sendTotal);
        }
        if (readTotal != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, readTotal);
        }
        return size;
    }

    @Override
    public QReceipt mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    messageId = input.readString();
                    break;
                // Every field after the first is a varint, so each tag is the field number times
                // 8; readTotal, field 7, arrives as 56.
                case 16:
                    storeId = input.readInt64();
                    break;
                case 24:
                    receiptType = input.readInt64();
                    break;
                case 32:
                    groupId = input.readInt64();
                    break;
                case 40:
                    total = input.readInt64();
                    break;
                case 48:
                    sendTotal = input.readInt64();
                    break;
                case 56:
                    readTotal = input.readInt64();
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
     * Decodes into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static QReceipt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QReceipt(), data);
    }
}
