/*
 * Describes a message type with an int32 code, a string name and an int32 privacy value, each
 * written as a protobuf field only when it is not the default. QMessage holds it as field 6, and
 * QMessage's mergeFrom fills it through readMessage. Because defaults are not written, a freshly
 * cleared instance encodes to zero bytes.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 消息类型：类型码、名称和是否私密
 */
public final class QMessageType extends MessageNano {

    /**
     * Field 1, varint, so its tag is 8 = (1 << 3) | 0. A code of 0 is not written and cannot be
     * told apart from no code.
     */
    public int code;
    /**
     * Must not be null; equals is called on it when writing and sizing.
     */
    public String name;
    /**
     * Held as an int, not a boolean. Any non-zero value is written, so 2 reads back as 2.
     */
    public int privacy;

    public QMessageType() {
        clear();
    }

    public QMessageType clear() {
        code = 0;
        name = "";
        privacy = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (privacy != 0) {
            output.writeInt32(3, privacy);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        // computeInt32Size(3, 1) is 2 bytes: the one-byte tag 24 plus a one-byte varint.
        if (privacy != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, privacy);
        }
        return size;
    }

    @Override
    public QMessageType mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
                    break;
                // Tag 18 is (2 << 3) | 2 for the name string; 24 is (3 << 3) | 0 for privacy.
                case 18:
                    name = input.readString();
                    break;
                case 24:
                    privacy = input.readInt32();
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
     * Decodes into a new instance; bytes that cannot be parsed raise
     * InvalidProtocolBufferNanoException.
     */
    public static QMessageType parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QMessageType(), data);
    }
}
