/*
 * Carries an error as an id, a numeric code and a text, and converts it to and from protobuf
 * bytes. Each field is written only when it differs from its default (empty string or 0), so a
 * code of 0 never reaches the wire and reads back as 0. mergeFrom loops until readTag returns 0.
 * It skips fields it does not know and does not keep them.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 错误：错误码和说明
 */
public final class QError extends MessageNano {

    public String id;
    /**
     * Written as an int32 varint. A negative code such as -1 is sign-extended and takes ten bytes
     * after the tag, while a code of 5 takes one.
     */
    public int code;
    public String info;

    public QError() {
        clear();
    }

    public QError clear() {
        id = "";
        code = 0;
        info = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (code != 0) {
            output.writeInt32(2, code);
        }
        if (!info.equals("")) {
            output.writeString(3, info);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check here must match the one in writeTo; if only one side changes, the reported
        // size no longer agrees with the bytes written.
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, code);
        }
        if (!info.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, info);
        }
        return size;
    }

    @Override
    public QError mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                // Tag 16 is (2 << 3) | 0, a varint field. Tag 26 below is (3 << 3) | 2, the
                // length-delimited info field.
                case 16:
                    code = input.readInt32();
                    break;
                case 26:
                    info = input.readString();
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
     * Parses into a fresh instance, so no value from an earlier message remains; bytes that cannot
     * be parsed raise InvalidProtocolBufferNanoException.
     */
    public static QError parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QError(), data);
    }
}
