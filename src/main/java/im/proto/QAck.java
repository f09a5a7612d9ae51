/*
 * Holds an id and a yes/no flag as protobuf-nano fields 1 and 2. Neither is written while it holds
 * its default, an empty id or false, so an ack whose ok is false carries only its id, and a parsed
 * ack without field 2 reads as false.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 应答；也用于协商请求
 */
public final class QAck extends MessageNano {

    public String id;
    public boolean ok;

    public QAck() {
        clear();
    }

    public QAck clear() {
        id = "";
        ok = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null id would throw here, since equals is called on it.
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (ok != false) {
            output.writeBool(2, ok);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (ok != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, ok);
        }
        return size;
    }

    @Override
    public QAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                // Tag 16 is field 2 with wire type 0, a varint: 2*8+0 = 16.
                case 16:
                    ok = input.readBool();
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
     * Parses a whole byte array into a fresh instance, so no earlier values carry over.
     */
    public static QAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QAck(), data);
    }
}
