/*
 * Wraps one 64-bit number as protobuf-nano field 1. Zero is never written, so a parsed message
 * without the field and one whose type is 0 read the same.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 消息附带的动作
 */
public final class QAction extends MessageNano {

    public long type;

    public QAction() {
        clear();
    }

    public QAction clear() {
        type = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written as a varint; a negative value takes the full ten bytes, since int64 is not
        // zigzag encoded.
        if (type != 0L) {
            output.writeInt64(1, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, type);
        }
        return size;
    }

    @Override
    public QAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0: 1*8+0 = 8.
                case 8:
                    type = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped and lost; false signals an end-group tag and
                    // stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static QAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QAction(), data);
    }
}
